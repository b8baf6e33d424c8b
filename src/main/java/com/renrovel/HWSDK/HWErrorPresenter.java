/*
 * Natively backed presentation data for an HWError, built from an error and a display flag. It
 * exposes an alert title, an optional alert message, an optional toast message and the current
 * display flag, and has native calls that request toast or alert display. All reads go through
 * native getters.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.DefaultConstructorMarker;
import unnamed.Factory;
import unnamed.NativeClass;
import unnamed.NativeGetter;

@NativeClass
public final class HWErrorPresenter {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private long nativePointer;
    @NonNull
    private String alertTitle;
    @Nullable
    private String alertMessage;
    @Nullable
    private String toastMessage;
    private boolean isNeedDisplay;

    private HWErrorPresenter() {

    }

    @Factory
    @NonNull
    public static final native HWErrorPresenter init(@NonNull HWError error, boolean needDisplay);

    @NativeGetter
    @NonNull
    public final native String getAlertTitle();

    /**
     * Both messages may be null while the title never is, so callers must check them before use.
     */
    @NativeGetter
    @Nullable
    public final native String getAlertMessage();

    @NativeGetter
    @Nullable
    public final native String getToastMessage();

    @NativeGetter
    public final native boolean isNeedDisplay();

    public final native void needDisplayToast();

    public final native void needDisplayAlert();

    public final native void release();

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Forwards to the static native factory.
         */
        @Factory
        @NonNull
        public final HWErrorPresenter init(@NonNull HWError error, boolean needDisplay) {
            return HWErrorPresenter.init(error, needDisplay);
        }
    }
}
