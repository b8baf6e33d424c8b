/*
 * Sends app, purchase, login and navigation events through native methods, reached by the static
 * instance() accessor or its Companion forwarder. Every event method returns void, so a caller
 * learns nothing about whether reporting succeeded, and Java adds no checks or buffering.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.NativeClass;
import unnamed.StaticMember;
import unnamed.SwiftName;

@NativeClass
public final class HWAnalyticsPresenter {

    public native void start();

    public native void stop();

    /**
     * bIsOpen tells the event whether the menu is open.
     */
    public native void userTapOnOpenMenuOnTravelPage(boolean bIsOpen);

    public native void userTapOnPremiumAd();

    public native void userCancelWatchPremiumAd();

    public native void userCompleteWatchPremiumAd();

    public native void userTapOnOpen3DMapOnTravelPage();

    public native void userTapOnOpen2DMapOnTravelPage();

    public native void userTapOnEnableHUDOnTravelPage();

    public native void userTapOnDisableHUDOnTravelPage();

    public native void userTapOnAudioOutputOnTravelPage();

    public native void userTapOnOpenVoiceMenuOnTravelPage();

    public native void navigationStartFreeDrive();

    public native void navigationUserTapOnFreeDrive();

    /**
     * Three booleans are passed by position: premium state, minutes premium and free ride.
     */
    @SwiftName("navigationStartDrivingWithPremium(_:isAdReward:isFreeRide:)")
    public native void navigationStartDrivingWithPremium(boolean isPremium, boolean isMinutesPremium, boolean isFreeRide);

    public native void navigationAutoFinish();

    /**
     * The distance is a double passed through unchanged, with no unit or range check in Java.
     */
    public native void navigationEndDrivingWithDistance(double fDistance);

    /**
     * Start, finish and cancel for map-region loading and processing are separate events, so a
     * caller reports whichever outcome happened.
     */
    public native void navigationStartLoadMapRegions();

    public native void navigationFinishLoadMapRegions();

    public native void navigationCancelLoadMapRegions();

    public native void navigationStartProcessMapRegions();

    public native void navigationFinishProcessMapRegions();

    public native void navigationCancelProcessMapRegions();

    public native void navigationStartRestoreSession();

    /**
     * voiceMode and darkMode are raw ints, and no Java enum constrains their values.
     */
    public native void userTapOnChangeVoiceMode(int voiceMode);

    public native void userTapOnChangeDarkMode(int darkMode);

    public native void userTapOnRestorePurchases();

    public native void userTryActivatePromoCode();

    public native void userSuccessActivatePromoCode();

    public native void userTapOnPayPurchase(@NonNull String strPurchase);

    /**
     * Price and currency travel as a double and a string alongside the product id.
     */
    @SwiftName("storePayPurchaseSuccessProduct(_:withPrice:currency:)")
    public native void storePayPurchaseSuccessProduct(@NonNull String strProduct, double fPrice, @NonNull String strCurrency);

    public native void userOpenStorePage();

    public native void userSelectAddress();

    public native void userBuildRoute();

    public native void userTapOnRestorePassword();

    public native void userSuccessRestorePassword();

    public native void userTapOnSearchPOIWithType(@NonNull String strType);

    /**
     * Takes the destination type as a raw int.
     */
    public native void userMakeLongTapForDestinationType(int longTabDestinationType);

    /**
     * Accepts any HWAnalyticsServiceRealization and hands it to native code; it must not be null.
     */
    public native void installService(@NonNull HWAnalyticsServiceRealization service);

    public native void executeCloudTaskWithPath(@NonNull String strPath);

    /**
     * The news-page key here, and the message in the support call, may be null.
     */
    public native void userOpenNewsPageWithKey(@Nullable String strKey);

    public native void userCloseNewsPageWithKey(@Nullable String strKey);

    public native void userOpenSupportFromNewsPageWithKey(@Nullable String strMessage);

    public native void userLaunchApp();

    public native void userCallPageAction(@NonNull String strAction);

    /**
     * Login and registration successes have one method per sign-in route rather than a parameter.
     */
    public native void userSuccessLoginViaTwitter();

    public native void userSuccessLoginViaFacebook();

    public native void userSuccessLoginViaEmail();

    public native void userSuccessRegistrationViaTwitter();

    public native void userSuccessRegistrationViaFacebook();

    public native void userSuccessRegistrationViaEmail();

    public native void release();

    private long nativePointer;

    private HWAnalyticsPresenter(){

    }

    public static final class Companion {

        private Companion() {

        }

        @StaticMember
        @NonNull
        public final HWAnalyticsPresenter instance() {
            return HWAnalyticsPresenter.instance();
        }

    }

    @NonNull
    public final static HWAnalyticsPresenter.Companion Companion = new HWAnalyticsPresenter.Companion();

    /**
     * Static native accessor; the Companion's instance() calls it with no extra logic.
     */
    @StaticMember
    @NonNull
    public native static HWAnalyticsPresenter instance();

}
