/*
 * Gives access to a native string key through getCommonDataContextKey. Callers register a
 * GooglePlayHelper with an HWDataContext through registerStoreHelper. Both are static natives,
 * reached directly or through the Companion, whose methods forward unchanged.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.Bridged;
import unnamed.ExposedStatic;
import unnamed.DefaultConstructorMarker;

@Bridged
public final class HWStore {

    @NonNull
    private static final String CommonDataContextKey = null;

    @NonNull
    public static final Companion Companion = new Companion(null);

    private long nativePointer;

    private HWStore() {
    }

    /**
     * The name given to Getter matches the static field's exact spelling, which starts with a
     * capital letter.
     */
    @Getter("CommonDataContextKey")
    @NonNull
    public static final native String getCommonDataContextKey();

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @Getter("CommonDataContextKey")
        @NonNull
        public final String getCommonDataContextKey() {
            return HWStore.getCommonDataContextKey();
        }

        @ExposedStatic
        public final void registerStoreHelper(@NonNull GooglePlayHelper googlePlayHelper,
                                              @NonNull HWDataContext hwDataContext) {
            HWStore.registerStoreHelper(googlePlayHelper, hwDataContext);
        }
    }

    /**
     * Both arguments must be non-null; HWSDKCore.getCommonDataContext() returns an HWDataContext
     * that fits the second parameter.
     */
    @ExposedStatic
    public static final native void registerStoreHelper(
            @NonNull GooglePlayHelper googlePlayHelper, @NonNull HWDataContext hwDataContext);
}
