/*
 * Gives Java access to a native function that returns a string key for a given prefix. Callers
 * reach it statically, either directly or through Companion. Instances expose only release.
 */
package com.renrovel.HWSDK.Presenters;

import androidx.annotation.NonNull;

import unnamed.JvmStatic;
import unnamed.SwiftClass;

@SwiftClass
public final class ViewStateKey {
    @NonNull
    public static final Companion Companion = new Companion();

    @JvmStatic
    @NonNull
    public static native String generateUniqueKey(@NonNull String prefix);

    public native void release();

    private ViewStateKey() {}

    private long nativePointer;

    public static final class Companion {
        private Companion() {}

        @JvmStatic
        @NonNull
        public final String generateUniqueKey(@NonNull String prefix) {
            return ViewStateKey.generateUniqueKey(prefix);
        }
    }
}
