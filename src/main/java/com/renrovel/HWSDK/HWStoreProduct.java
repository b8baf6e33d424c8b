/*
 * Holds the data of one store product: its identifier, localized and numeric price, currency,
 * subscription and trial flags, subscription dates and the purchase attached to it. Fields are
 * read and written through the plain Java getters and setters. Creation, the description and the
 * purchase checks cross into native code. The private constructor only fills defaults, so
 * instances come from the native static init, which the Companion object also exposes.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.NativeGetter;
import unnamed.StaticMember;
import unnamed.ValueClass;

/**
 * Обертка над продуктом
 */
@ValueClass
public final class HWStoreProduct
{
    /** Идентификатор продукта */
    @NonNull private String productIdentifier;
    /** Локализованая цена */
    @NonNull private String localizedPrice;
    /** Валюта локализованной цены */
    @NonNull private String currencyCode;
    /** Цена */
    private double          price;
    /** Описание */
    @NonNull private String description;
    /** Является ли продукт подпиской */
    private boolean isSubscription;
    /** Есть ли пробный период */
    private boolean isHaveTrial;
    /** Длительность пробного периода */
    @NonNull private HWDateTime trialDurationTime;
    /** Время продления подписки */
    @NonNull private HWDateTime durationTime;
    /** Дата старта подписки */
    @NonNull private HWDateTime startDate;
    /** Дата завершения подписки */
    @NonNull private HWDateTime finishDate;
    /** Активная подписка */
    @SuppressWarnings("MemberMayBeFinal")
    @Nullable private HWStorePurchase activePurchase;

    // C'tor
    private HWStoreProduct()
    {
        {
            // String fields start empty rather than null, so the @NonNull getters have a value
            // before native code or the setters fill them; price starts at zero (the float literal
            // widens to 0.0).
            this.productIdentifier  = "";
            this.localizedPrice     = "";
            this.currencyCode       = "";
            this.price              = 0.0f;
        }

        {
            // Every date field starts as the empty date from HWDateTime, so the date getters
            // return an object even before a subscription period is known.
            this.trialDurationTime = HWDateTime.Companion.dateTimeEmpty();
            this.durationTime      = HWDateTime.Companion.dateTimeEmpty();
            this.startDate         = HWDateTime.Companion.dateTimeEmpty();
            this.finishDate        = HWDateTime.Companion.dateTimeEmpty();
        }
    }

    // Init
    @StaticMember @NonNull
    public static native HWStoreProduct init();

    /** Описание объекта */
    @NativeGetter @NonNull
    public native String getDescription();

    /** Является ли покупка более свежей, чем активная */
    public native boolean isFresherPurchase(@Nullable final HWStorePurchase purchase);

    /** Подходит ли покупка для данного продукта */
    public native boolean isValidPurchaseForProduct(@NonNull final HWStorePurchase purchase);

    /** Активная подписка */
    @Nullable
    public HWStorePurchase getActivePurchase() {
        // Null means no purchase is attached; on the Java side, setActivePurchase is the only
        // writer.
        return activePurchase;
    }

    /** Валюта локализованной цены */
    @NonNull
    public String getCurrencyCode() {
        // The currency code is stored apart from the price fields and is not derived from them.
        return currencyCode;
    }

    /** Время продления подписки */
    @NonNull
    public HWDateTime getDurationTime() {
        return durationTime;
    }

    /** Дата завершения подписки */
    @NonNull
    public HWDateTime getFinishDate() {
        return finishDate;
    }

    /** Локализованая цена */
    @NonNull
    public String getLocalizedPrice() {
        return localizedPrice;
    }

    /** Цена */
    public double getPrice() {
        return price;
    }

    /** Идентификатор продукта */
    @NonNull
    public String getProductIdentifier() {
        return productIdentifier;
    }

    /** Дата старта подписки */
    @NonNull
    public HWDateTime getStartDate() {
        return startDate;
    }

    /** Длительность пробного периода */
    @NonNull
    public HWDateTime getTrialDurationTime() {
        return trialDurationTime;
    }

    /** Есть ли пробный период */
    public boolean isHaveTrial() {
        return isHaveTrial;
    }

    /** Является ли продукт подпиской */
    public boolean isSubscription() {
        return isSubscription;
    }

    /**
     * Passing null detaches the active purchase.
     */
    public void setActivePurchase(@Nullable HWStorePurchase set) {
        activePurchase = set;
    }

    public void setCurrencyCode(@NonNull String set) {
        currencyCode = set;
    }

    public void setDurationTime(@NonNull HWDateTime set) {
        durationTime = set;
    }

    public void setFinishDate(@NonNull HWDateTime set) {
        finishDate = set;
    }

    public void setHaveTrial(boolean set) {
        isHaveTrial = set;
    }

    public void setLocalizedPrice(@NonNull String set) {
        localizedPrice = set;
    }

    /**
     * The numeric price is stored independently of localizedPrice; setting one does not update the
     * other, so callers must keep the two in step.
     */
    public void setPrice(double set) {
        price = set;
    }

    public void setProductIdentifier(@NonNull String set) {
        productIdentifier = set;
    }

    public void setStartDate(@NonNull HWDateTime set) {
        startDate = set;
    }

    /**
     * Trial and subscription flags are independent booleans; both default to false until set.
     */
    public void setSubscription(boolean set) {
        isSubscription = set;
    }

    public void setTrialDurationTime(@NonNull HWDateTime set) {
        trialDurationTime = set;
    }

    /** String Representation of Product */
    @Override
    @NonNull
    public String toString() {
        // toString goes through the native getDescription, so printing or logging an instance
        // calls into native code instead of reading the fields here.
        return getDescription();
    }

    /**
     * Companion instance created once at class load, giving object-style access to the static
     * init.
     */
    @NonNull
    public static final Companion Companion = new Companion();

    @SuppressWarnings("unused")
    public static final class Companion
    {
        private Companion() {}

        @StaticMember @NonNull
        public HWStoreProduct init()
        {
            // Delegates straight to the native static init and adds no logic of its own.
            return HWStoreProduct.init();
        }
    }
}
