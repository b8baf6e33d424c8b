/*
 * Exposes premium-mode settings whose values live in a native object. The object is created only
 * through init with an HWDataContext, each getter reads its value from native code, and release
 * frees the native object. The Companion offers the same init for Kotlin-style callers.
 */
package com.renrovel.HWSDK;

import unnamed.HWRetainedByNative;
import unnamed.NativeGetter;

@HWRetainedByNative
public final class HWPremiumModePresenter {
    public static final Companion Companion = new Companion();
    private String finishDateTitle;
    private boolean isDisableAd;
    private boolean isEnableBackgroundWorking;
    private boolean isEnableDrivingIndex;
    private boolean isEnableEcoIndex;
    private boolean isEnableFuelInfo;
    private boolean isEnableLifetime;
    private boolean isEnablePremiumMode;
    private boolean isEnableRoadCameras;
    private boolean isEnableSpeedLimits;
    private boolean isEnableTrafficInfo;
    private boolean isEnableTransitLocations;
    private boolean isEnableTurnNotifications;
    private boolean isTemporaryPremiumEnabled;
    private long nativePointer;

    private HWPremiumModePresenter() {
    }

    /**
     * The only way to get an instance, because the constructor is private.
     */
    public static final native HWPremiumModePresenter init(HWDataContext dataContext);

    @NativeGetter
    public final native String getFinishDateTitle();

    /**
     * These boolean getters return native state, not the Java fields of the same names.
     */
    @NativeGetter
    public final native boolean isDisableAd();

    @NativeGetter
    public final native boolean isEnableBackgroundWorking();

    @NativeGetter
    public final native boolean isEnableDrivingIndex();

    @NativeGetter
    public final native boolean isEnableEcoIndex();

    @NativeGetter
    public final native boolean isEnableFuelInfo();

    @NativeGetter
    public final native boolean isEnableLifetime();

    @NativeGetter
    public final native boolean isEnablePremiumMode();

    @NativeGetter
    public final native boolean isEnableRoadCameras();

    @NativeGetter
    public final native boolean isEnableSpeedLimits();

    @NativeGetter
    public final native boolean isEnableTrafficInfo();

    @NativeGetter
    public final native boolean isEnableTransitLocations();

    @NativeGetter
    public final native boolean isEnableTurnNotifications();

    @NativeGetter
    public final native boolean isTemporaryPremiumEnabled();

    /**
     * Frees the native object; the getters are not meant to be used after this.
     */
    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the static native init.
         */
        public final HWPremiumModePresenter init(HWDataContext dataContext) {
            return HWPremiumModePresenter.init(dataContext);
        }
    }
}
