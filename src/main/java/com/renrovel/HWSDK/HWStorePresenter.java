package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.NativeGetter;
import unnamed.StaticMember;
import unnamed.NativeClass;
import unnamed.SwiftType;
import unnamed.SwiftName;

/**
 * All state lives behind nativePointer. Every getter is native and the private fields are never
 * assigned in Java, so nothing here reads them. The constructor is private, so instances come only
 * from init. No Java check stops native calls after release.
 */
@NativeClass
/** Представитель для взаимодействия с Store */
public final class HWStorePresenter
{
    /** Представитель нативного класса */
    private long nativePointer;

    /**
     * Нужно ли перезайти в приложение, чтобы продукт
     * отобразился
     */
    private boolean isNeedLogin;

    /** Готов ли к отображению */
    @SuppressWarnings("MemberMayBeFinal")
    private boolean isReadyForDisplay;

    /** Выбранный премиум продукт */
    @SuppressWarnings("MemberMayBeFinal") private int selectedProductIndex;
    /** Если ли режим отладки */
    @SuppressWarnings("MemberMayBeFinal") private boolean isDebugMode;
    /** Список премиум продуктов */
    @SuppressWarnings("MemberMayBeFinal") @NonNull
    private HWMilesProductPresenterArray premiumProducts;
    /** Цена продуктов */
    @SuppressWarnings("MemberMayBeFinal") @NonNull
    private StringArray productsPrices;
    /** Идентификаторы доступных продуктов */
    @SuppressWarnings("MemberMayBeFinal") @NonNull
    private StringArray availableProductsIDs;

    // C'tor
    private HWStorePresenter() {}

    // Init
    @StaticMember @NonNull
    public static native HWStorePresenter init(@NonNull final HWDataContext dataContext);

    /** ID доступных продуктов в сторе */
    @NativeGetter @NonNull
    public native StringArray getAvailableProductsIDs();

    /** Нужно ли перезайти в приложение (В случае, когда продукт не отобразился */
    @NativeGetter
    public native boolean isNeedLogin();

    /** Готов ли к отображению */
    @NativeGetter
    public native boolean isReadyForDisplay();

    /** Если ли режим отладки */
    @NativeGetter
    public native boolean isDebugMode();

    /** Выбранный премиум продукт */
    @NativeGetter
    public native int getSelectedProductIndex();

    /** Цена продуктов */
    @NativeGetter @NonNull
    public native StringArray getProductsPrices();

    /** Список премиум продуктов */
    @NativeGetter @NonNull
    public native HWMilesProductPresenterArray getPremiumProducts();

    /**
     * Функция отвечает за освобождение ранее созданного
     * {@link #nativePointer нативного указателя}
     * */
    public native void release();

    /**
     * Загружает отсутствующие цены продуктов
     *
     * @param availableProducts список доступных продуктов ID
     * @param availableTitles   список названий доступных продуктов
     */
    @SwiftName("loadPrices(availableProducts:availableTitles:completion:)")
    public native void loadPrices(@NonNull ArrayList<String> availableProducts,
                                  @NonNull ArrayList<String> availableTitles,
                                  @NonNull @SwiftType HWCore.ErrorBlock callback);


    /**
     * Загружает цены продуктов стора
     *
     * @param callback функция обратного вызова
     */
    @SwiftName("loadStoreProductsPrices(completion:)")
    public native void loadStoreProductsPrices(@NonNull
                                               @SwiftType HWCore.ErrorBlock callback);


    /**
     * Активация промокода
     *
     * @param promocode промокод, который мы пытаемся применить
     * @param callback  функция, вызываемая по завершению
     */
    @SwiftName("activatePromocode(_:completion:)")
    public native void activatePromocode(@NonNull final String promocode,
                                         @SwiftType @NonNull ActivatePromocodeCompletionBlock callback);

    // MARK: - Продукты

    /**
     * Возвращает продукт цену
     * премиум продукта
     *
     * @param productIdentifiers идентификатор продукта
     * @return цена премиум продукта
     */
    public native double getProductPrice(@NonNull final String productIdentifiers);

    /**
     * Возвращает валюту, в которой запрашивается
     * цена премиум продукта
     *
     * @param productIdentifiers идентификатор продукта
     * @return валюта, в которой запрашивается цена премиум продукта
     */
    @NonNull
    public native String getProductCurrencyCode(@NonNull final String productIdentifiers);

    /**
     * Возвращает цену глобального премиум продукта
     * в виде строки для пользователя
     *
     * @param productIdentifiers идентификатор продукта
     * @return цена продукта
     */
    @NonNull
    public native String getPrice(@NonNull final String productIdentifiers);

    /**
     * Цена для данного индекса
     *
     * @param productIndex индекс продукта
     * @return цена и описание типа подписки
     */
    @NonNull
    public native String getNewPriceForIndex(final int productIndex);

    // MARK: - Изменение выбранного продукта

    /**
     * Изменение выбранного продукта
     *
     * @param activeProductIndex index do active product that is need to be selected
     */
    public native void changeSelectedProductIndex(final int activeProductIndex);

    // MARK: - Покупка продукта

    /**
     * Функция вызывается для покупки продукта
     *
     * @param productIdentifier идентификатор продукта
     * @param completion        функция, вызываемая по завершению
     */
    @SwiftName("payProduct(name:completion:)")
    public native void payProduct(@NonNull final String productIdentifier,
                                  @SwiftType @NonNull PayProductCompletionBlock completion);


    /**
     * Функция вызывается для восстановления покупок
     *
     * @param completion функция, вызываемая по завершению
     */
    @SwiftName("restorePurchases(completion:)")
    public native void restorePurchases(@NonNull
                                        @SwiftType HWCore.ErrorBlock completion);

    /**
     * Функция вызывается для проверки на свежесть версии,
     * чтобы пользователя сразу вывести на страницу с обновлением
     */
    public native void checkNewVersion(@NonNull @SwiftType HWCore.BoolBlock callback);


    // MARK: - Work with titles

    /**
     * Возвращение стилизованного заголовка с ценой продукта
     *
     * @param title     заголовок
     * @param font      фонт для заголовка
     * @param priceFont фонт для цены
     * @return стилизованная строка
     */

    @NonNull
    public native HWDesignedString designedProductPriceTitle(@NonNull final String title,
                                                             @NonNull final HWFont font,
                                                             @NonNull final HWFont priceFont);

    // MARK: - Колбэки

    /**
     * Функция обратного вызова, возникающая после завершения
     * активации промокода, либо ошибка, либо ответ о его
     * успешности
     */
    @FunctionalInterface
    @SwiftType("(HWError?, Bool) -> ()")
    @SuppressWarnings("unused")
    public interface ActivatePromocodeCompletionBlock
    {
        /**
         * Событие возвращения результата активации промокода
         *
         * @param error   ошибка
         * @param success если активация прошла успешно
         */
        void call(@Nullable HWError error, boolean success);
    }

    @FunctionalInterface
    @SwiftType("(HWError?, Bool) -> ()")
    @SuppressWarnings("unused")
    public interface PayProductCompletionBlock
    {
        /**
         * Событие возвращения результата покупки
         *
         * @param error   ошибка
         * @param success если покупка прошла успешно
         */
        void call(@Nullable HWError error, boolean success);
    }

    /**
     * This single shared instance exposes the static init as an instance method, so callers can
     * write HWStorePresenter.Companion.init(dataContext).
     */
    @NonNull
    public static final Companion Companion = new Companion();

    @SuppressWarnings("unused")
    public static final class Companion
    {
        /**
         * The private constructor keeps Companion as the only instance.
         */
        private Companion() {}

        @StaticMember @NonNull
        public HWStorePresenter init(@NonNull final HWDataContext dataContext)
        {
            // This is pure delegation and adds no checks of its own. dataContext goes to the
            // native init unchanged.
            return HWStorePresenter.init(dataContext);
        }
    }
}
