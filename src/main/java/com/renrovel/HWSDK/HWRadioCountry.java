/*
 * Read-only Java handle for a radio country entry. Its count, id and name come from native
 * getters, and the private constructor keeps Java code from creating one.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.SwiftExport;
import unnamed.SwiftProperty;

@SwiftExport public final class HWRadioCountry {

    private HWRadioCountry() {}

    @SwiftProperty public final native int getCount();
    @SwiftProperty public final native @NonNull String getId();
    @SwiftProperty public final native @NonNull String getName();

    public final native void release();

    private long nativePointer;
    private int count;
    private @NonNull String id;
    private @NonNull String name;
}
