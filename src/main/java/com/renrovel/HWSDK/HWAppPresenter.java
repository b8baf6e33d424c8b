/*
 * Wraps a native app presenter. The constructor is private, so instances come only from the native
 * static init, called directly or through Companion.init. The presenter builds the app title from
 * a title font and a subtitle font, and it reports the version string.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.StaticBridge;
import unnamed.NativeHandle;
import unnamed.DefaultConstructorMarker;

@NativeHandle
@SuppressWarnings("ALL")
public final class HWAppPresenter {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private long nativePointer;


    @NonNull
    public final native HWDesignedString getAppTitle(
            @NonNull HWFont titleFont, @NonNull HWFont subtitleFont
    );

    @NonNull
    public final native String getAppVersion();

    @StaticBridge
    @NonNull
    public static final native HWAppPresenter init();

    private HWAppPresenter() {}

    public final native void release();


    public static final class Companion {
        private Companion() {}

        /**
         * The marker argument is ignored; this public constructor only delegates to the private
         * one so that the static Companion field can be built.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @StaticBridge
        @NonNull
        public final HWAppPresenter init() {
            return HWAppPresenter.init();
        }
    }
}
