/*
 * Java handle for a native core object. Its Companion forwards descriptionOfObject to the static
 * native method, which returns a text description of the object at a given pointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeObject;
import unnamed.NativeStatic;
import unnamed.DefaultConstructorMarker;

@NativeObject
public final class AndroidCore {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private long nativePointer;

    public final native void release();

    public static final class Companion {

        /**
         * Forwards the pointer unchanged to the static native method.
         */
        @NativeStatic
        @NonNull
        public final String descriptionOfObject(long objectPointer){
            return AndroidCore.descriptionOfObject(objectPointer);
        }
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @NativeStatic
    @NonNull
    public static final native String descriptionOfObject(long objectPointer);

    private AndroidCore() {
    }
}
