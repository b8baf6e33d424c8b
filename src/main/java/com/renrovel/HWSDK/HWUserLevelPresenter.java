/*
 * Read-only, native-backed view of one user level and its reward state. It exposes titles,
 * progress, trip count, activation date, unlock and receipt flags, and promocode and help details.
 * Each instance is built from a UserLevel and a data context by the native init. Every getter is
 * native, and the private fields only mirror those properties.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.JvmStatic;
import unnamed.SwiftGetter;
import unnamed.SwiftReference;

@SwiftReference
public final class HWUserLevelPresenter {
    @NonNull
    public static final Companion Companion = new Companion();
    private long nativePointer;
    /**
     * The getters below are native and return values from the native side, not from these fields.
     */
    @NonNull
    private UserLevel userLevel;
    @NonNull
    private String userLevelTitle;
    @NonNull
    private String progressTitle;
    @NonNull
    private String earnedTitle;
    @NonNull
    private String desc;
    /**
     * Trip count kept as a 32-bit int.
     */
    private int userTripCount;
    @NonNull
    private HWDateTime activatedDateTime;
    @Nullable
    private String productUrl;
    /**
     * Progress is a double; no range is enforced on the Java side.
     */
    private double progress;
    private boolean isUnlocked;
    private boolean isNeedShowPromocode;
    private boolean isNeedGetButton;
    private boolean isReceived;
    private boolean isRewardHardwarePromocode;
    @NonNull
    private String promocode;
    @NonNull
    private String helpUrl;
    @NonNull
    private String rewardType;

    private HWUserLevelPresenter() {
    }

    /**
     * Both the level and the context are required, and Companion.init forwards here unchanged.
     */
    @JvmStatic
    @NonNull
    public static native HWUserLevelPresenter init(@NonNull UserLevel level, @NonNull HWDataContext context);

    @SwiftGetter
    @NonNull
    public native UserLevel getUserLevel();

    @SwiftGetter
    @NonNull
    public native String getUserLevelTitle();

    @SwiftGetter
    @NonNull
    public native String getProgressTitle();

    @SwiftGetter
    @NonNull
    public native String getEarnedTitle();

    @SwiftGetter
    @NonNull
    public native String getDesc();

    @SwiftGetter
    public native int getUserTripCount();

    @SwiftGetter
    @NonNull
    public native HWDateTime getActivatedDateTime();

    @SwiftGetter
    @Nullable
    public native String getProductUrl();

    @SwiftGetter
    public native double getProgress();

    @SwiftGetter
    public native boolean isUnlocked();

    @SwiftGetter
    public native boolean isNeedShowPromocode();

    @SwiftGetter
    public native boolean isNeedGetButton();

    @SwiftGetter
    public native boolean isReceived();

    @SwiftGetter
    public native boolean isRewardHardwarePromocode();

    @SwiftGetter
    @NonNull
    public native String getPromocode();

    @SwiftGetter
    @NonNull
    public native String getHelpUrl();

    @SwiftGetter
    @NonNull
    public native String getRewardType();

    /**
     * Builds a styled date string from a size, a font and an optional color. A null color is
     * allowed by the signature.
     */
    @NonNull
    public native HWDesignedString attributedActivatedDate(double size, @NonNull HWFont font, @Nullable HWColor color);

    public native void release();

    public static final class Companion {

        @JvmStatic
        @NonNull
        public final HWUserLevelPresenter init(@NonNull UserLevel level, @NonNull HWDataContext context) {
            return HWUserLevelPresenter.init(level, context);
        }

        private Companion() {
        }

    }

}
