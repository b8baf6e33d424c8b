/*
 * Presents one miles product held on the native side. init builds it from a MilesProduct value or
 * from a product name string, plus an HWDataContext. After that, every accessor reads a native
 * value such as state, prices, titles, URLs, or premium and promocode flags.
 * isEnabledMilesProduct, setPurchasedDateTime and updateMilesProduct are native calls without a
 * backing field. buyMilesProduct reports progress through a DoubleBlock and its outcome through an
 * ErrorBlock.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Accessor;
import unnamed.BlockType;
import unnamed.DefaultConstructorMarker;
import unnamed.NativeClass;
import unnamed.StaticMethod;
import unnamed.SwiftName;

@NativeClass
public final class HWMilesProductPresenter {

    /**
     * Single Companion whose two init overloads forward to the matching static native factories.
     */
    @NonNull
    public static final HWMilesProductPresenter.Companion Companion = new HWMilesProductPresenter.Companion((DefaultConstructorMarker)null);
    @NonNull
    private String appUrl;
    @NonNull
    private String discountDescription;
    @NonNull
    private String discountDescriptionTitle;
    private int discountMilesPrice;
    @NonNull
    private HWDateTime discountPriceEndDateTime;
    @NonNull
    private String discountTimeTitle;
    @NonNull
    private String featureDescription;
    @NonNull
    private String finishDateTitle;
    @NonNull
    private String helpUrl;
    @NonNull
    private String icon;
    /**
     * The only nullable field; getImage may return null, so callers must check before use.
     */
    @Nullable
    private HWImage image;
    /**
     * Each boolean flag from here down to isSoftwarePromocode has a native accessor of matching
     * name.
     */
    private boolean isAppFeature;
    private boolean isEnableLifetime;
    private boolean isEnabledPremium;
    private boolean isHardwarePromocode;
    private boolean isNeedLogin;
    private boolean isPremiumAd;
    private boolean isPremiumMode;
    private boolean isPurchased;
    private boolean isReadyToPurchase;
    private boolean isSoftwarePromocode;
    private int milesPrice;
    @NonNull
    private MilesProduct milesProduct;
    @NonNull
    private String name;
    private long nativePointer;
    private int price;
    @NonNull
    private String productUrl;
    @NonNull
    private String promocode;
    @NonNull
    private String purchaseDateTitle;
    @NonNull
    private String purchasedDateTimeTitle;
    @NonNull
    private MilesProductState state;
    @NonNull
    private String titleDescription;
    @NonNull
    private String type;

    /**
     * Private constructor; Java code obtains instances through the init overloads.
     */
    private HWMilesProductPresenter() {
    }

    /**
     * The two native factories differ by the type of the first argument, a MilesProduct or a name
     * String; both take the data context second.
     */
    @StaticMethod
    @SwiftName("init(milesProduct:_:)")
    @NonNull
    public static final native HWMilesProductPresenter init(@NonNull MilesProduct milesProduct, @NonNull HWDataContext dataContext);

    @StaticMethod
    @SwiftName("init(milesProductName:_:)")
    @NonNull
    public static final native HWMilesProductPresenter init(@NonNull String milesProductName, @NonNull HWDataContext dataContext);

    @Accessor
    @NonNull
    public final native MilesProduct getMilesProduct();

    @Accessor
    @NonNull
    public final native MilesProductState getState();

    @Accessor
    public final native boolean isEnabledPremium();

    @Accessor
    public final native boolean isReadyToPurchase();

    @Accessor
    public final native boolean isPurchased();

    /**
     * milesPrice, discountMilesPrice and price are plain ints, so values are limited to the int
     * range.
     */
    @Accessor
    public final native int getMilesPrice();

    @Accessor
    public final native int getDiscountMilesPrice();

    @Accessor
    @NonNull
    public final native HWDateTime getDiscountPriceEndDateTime();

    @Accessor
    public final native int getPrice();

    @Accessor
    @Nullable
    public final native HWImage getImage();

    @Accessor
    @NonNull
    public final native String getName();

    @Accessor
    @NonNull
    public final native String getDiscountDescriptionTitle();

    @Accessor
    @NonNull
    public final native String getDiscountTimeTitle();

    @Accessor
    @NonNull
    public final native String getFeatureDescription();

    @Accessor
    @NonNull
    public final native String getDiscountDescription();

    @Accessor
    @NonNull
    public final native String getTitleDescription();

    @Accessor
    @NonNull
    public final native String getPromocode();

    @Accessor
    @NonNull
    public final native String getFinishDateTitle();

    @Accessor
    public final native boolean isNeedLogin();

    @Accessor
    @NonNull
    public final native String getHelpUrl();

    @Accessor
    @NonNull
    public final native String getAppUrl();

    @Accessor
    @NonNull
    public final native String getIcon();

    @Accessor
    public final native boolean isSoftwarePromocode();

    @Accessor
    public final native boolean isHardwarePromocode();

    @Accessor
    public final native boolean isPremiumMode();

    @Accessor
    public final native boolean isPremiumAd();

    @Accessor
    @NonNull
    public final native String getType();

    @Accessor
    @NonNull
    public final native String getProductUrl();

    @Accessor
    public final native boolean isEnableLifetime();

    @Accessor
    public final native boolean isAppFeature();

    @Accessor
    @NonNull
    public final native String getPurchaseDateTitle();

    @Accessor
    @NonNull
    public final native String getPurchasedDateTimeTitle();

    public final native boolean isEnabledMilesProduct();

    /**
     * Native setter with no Java field of its own; the related string field is
     * purchasedDateTimeTitle.
     */
    public final native void setPurchasedDateTime(@NonNull HWDateTime dateTime);

    /**
     * Takes no arguments and returns nothing, so any change shows only in later accessor reads.
     */
    public final native void updateMilesProduct();

    public final native void release();

    /**
     * progressHandler takes a double per progress report, and completion takes an error result.
     * Both blocks go straight to native code, so the thread they run on is not set here.
     * installViewStateHandler on the loader presenter, by contrast, re-posts to the main looper.
     */
    @SwiftName("buyMilesProduct(progressHandler:completion:)")
    public final native void buyMilesProduct(@NonNull @BlockType HWCore.DoubleBlock progressHandler, @NonNull @BlockType HWCore.ErrorBlock completion);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @StaticMethod
        @SwiftName("init(milesProduct:_:)")
        @NonNull
        public final HWMilesProductPresenter init(@NonNull MilesProduct milesProduct, @NonNull HWDataContext dataContext) {
            return HWMilesProductPresenter.init(milesProduct, dataContext);
        }

        @StaticMethod
        @SwiftName("init(milesProductName:_:)")
        @NonNull
        public final HWMilesProductPresenter init(@NonNull String milesProductName, @NonNull HWDataContext dataContext) {
            return HWMilesProductPresenter.init(milesProductName, dataContext);
        }
    }
}
