package com.renrovel.HWSDK;

import unnamed.SwiftExport;
import unnamed.SwiftProperty;
import unnamed.NonNull;
import unnamed.Nullable2;

/**
 * Snapshot passed as both the old and the new argument of HWRadioPageViewStateHandler.
 */
@SwiftExport public final class HWRadioPageViewState {

    private HWRadioPageViewState() {}

    /**
     * Only this getter may return null. The tag is declared non-null.
     */
    @SwiftProperty public final native @Nullable2 HWRadioStation getCurrentRadioStation();
    @SwiftProperty public final native boolean getImageLoaded();
    @SwiftProperty public final native @NonNull String getTag();
    @SwiftProperty public final native boolean isError();
    @SwiftProperty public final native boolean isPlaying();

    public final native void release();

    private @Nullable2 HWRadioStation currentRadioStation;
    private boolean imageLoaded;
    private @NonNull String tag;
    private boolean isError;
    private boolean isPlaying;
    private long nativePointer;
}
