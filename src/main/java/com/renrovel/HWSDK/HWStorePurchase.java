package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

import unnamed.NativeGetter;
import unnamed.StaticMember;
import unnamed.ValueClass;

/**
 * Информация о покупке
 */
@ValueClass
public final class HWStorePurchase
{
    /** Идентификатор продукта */
    @NonNull private String    productIdentifier;
    /** Идентификатор транзакции */
    @NonNull private String    transactionIdentifier;
    /** Изначальный идентификатор транзакции */
    @NonNull private String    originalTransactionIdentifier;
    /** Описание */
    @NonNull private String    description;
    /** Данные транзакции */
    @Nullable private ByteBuffer      transactionData;
    /** Дата покупки */
    @NonNull private HWDateTime purchaseDate;
    /** Дата окончания срока действия */
    @NonNull private HWDateTime expirationDate;
    /** Дата окончания пробного периода */
    @NonNull private HWDateTime trialFinishDate;
    /** Валидны ли данные с сервера */
    @SuppressWarnings("MemberMayBeFinal")
    private boolean            isValidData;
    /** Валидны ли метаданные */
    @SuppressWarnings("MemberMayBeFinal")
    private boolean            isValidMetadata;

    // C'tor
    private HWStorePurchase()
    {
        // Init: Strings
        this.productIdentifier  = "";
        // Identifiers start empty to honour their @NonNull getters. description is left unset
        // because getDescription is native.
        this.transactionIdentifier = "";
        this.originalTransactionIdentifier = "";

        // Init: Dates
        this.purchaseDate        = HWDateTime.Companion.dateTimeEmpty();
        // Dates start as dateTimeEmpty, not null. transactionData stays null until
        // setTransactionData is called.
        this.expirationDate      = HWDateTime.Companion.dateTimeEmpty();
        this.trialFinishDate     = HWDateTime.Companion.dateTimeEmpty();
    }

    // Init
    @StaticMember @NonNull
    public static native HWStorePurchase init();

    /** Описание объекта */
    @NativeGetter @NonNull
    public native String getDescription();

    /**
     * Проверка на то, что эта покупка является более свежей,
     * чем другая
     */
    public native boolean isFresherThanAnotherPurchase(@NonNull final HWStorePurchase anotherPurchase);

    /** Валидны ли данные приходящие с сервера */
    @NativeGetter
    public native boolean isValidData();

    /** Валидны ли метаданные */
    @NativeGetter
    public native boolean isValidMetadata();

    /** Изначальный идентификатор транзакции подписки */
    @NonNull
    public String getOriginalTransactionIdentifier() {
        return originalTransactionIdentifier;
    }

    /** Данные транзакции */
    @Nullable
    public ByteBuffer getTransactionData() {
        // This returns null when no transaction data has been set.
        return transactionData;
    }

    /** Дата покупки */
    @NonNull
    public HWDateTime getPurchaseDate() {
        return purchaseDate;
    }

    /** Дата окончания подписки */
    @NonNull
    public HWDateTime getExpirationDate() {
        return expirationDate;
    }

    /** Идентификатор продукта */
    @NonNull
    public String getProductIdentifier() {
        return productIdentifier;
    }

    /** Идентификатор транзакции */
    @NonNull
    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    /** Дата окончания пробного периода */
    @NonNull
    public HWDateTime getTrialFinishDate() {
        return trialFinishDate;
    }

    public void setExpirationDate(@NonNull HWDateTime set) {
        expirationDate = set;
    }

    public void setOriginalTransactionIdentifier(@NonNull String set) {
        originalTransactionIdentifier = set;
    }

    public void setProductIdentifier(@NonNull String set) {
        productIdentifier = set;
    }

    public void setPurchaseDate(@NonNull HWDateTime set) {
        purchaseDate  = set;
    }

    /**
     * The buffer reference is stored as given, not copied. Later changes to its contents or
     * position show through getTransactionData.
     */
    public void setTransactionData(@Nullable ByteBuffer set) {
        transactionData = set;
    }

    public void setTransactionIdentifier(@NonNull String set) {
        transactionIdentifier = set;
    }

    public void setTrialFinishDate(@NonNull HWDateTime set) {
        trialFinishDate = set;
    }

    /**
     * Загрузка информации о покупке из другого экземпляра
     * {@code HWStorePurchase}
     *
     * @param anotherPurchase другая покупка
     */
    public native void loadFormAnotherPurchase(@NonNull final HWStorePurchase anotherPurchase);

    /** String Representation of Purchase */
    @Override
    @NonNull
    public String toString() {
        // The text comes from the native getDescription, not from the Java description field.
        return getDescription();
    }

    /**
     * This shared instance exposes the static init, so callers can write
     * HWStorePurchase.Companion.init().
     */
    @NonNull
    public static final Companion Companion = new Companion();

    @SuppressWarnings("unused")
    public static final class Companion
    {
        private Companion() {}

        @StaticMember @NonNull
        public HWStorePurchase init()
        {
            return HWStorePurchase.init();
        }
    }
}
