/*
 * Snapshot of the radio page that view state handlers receive as an old and new pair. It holds the
 * current station, the image-loaded, error and playing flags, and a tag, each read through a
 * native getter.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.SwiftExport;
import unnamed.SwiftProperty;

@SwiftExport public final class HWRadioPageViewState {

    private HWRadioPageViewState() {}

    /**
     * The getter is nullable, unlike the tag, so callers check for null before using the station.
     */
    @SwiftProperty public final native @Nullable HWRadioStation getCurrentRadioStation();
    @SwiftProperty public final native boolean getImageLoaded();
    @SwiftProperty public final native @NonNull String getTag();
    @SwiftProperty public final native boolean isError();
    @SwiftProperty public final native boolean isPlaying();

    public final native void release();

    private @Nullable HWRadioStation currentRadioStation;
    private boolean imageLoaded;
    private @NonNull String tag;
    private boolean isError;
    private boolean isPlaying;
    private long nativePointer;
}
