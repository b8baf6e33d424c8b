/*
 * Java handle for a native property object; its type string comes from the native getType, and the
 * private constructor keeps Java code from creating one.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.SwiftExport;
import unnamed.SwiftProperty;

@SwiftExport public final class HWProperty {

    private HWProperty() {}

    /**
     * The getter is native and does not read the type field below in Java.
     */
    @SwiftProperty public final native @NonNull String getType();

    public final native void release();

    private long nativePointer;

    private @NonNull String type;
}
