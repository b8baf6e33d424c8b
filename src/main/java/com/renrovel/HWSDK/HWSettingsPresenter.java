/*
 * Read-only view of one settings entry held by native code. It exposes title and unit strings, the
 * current value as both a string and an int, the variant and custom-variant lists, auto-value
 * state and a pro flag, each read through a native getter. variantFromValue and
 * variantFromDividedValue map values back to a variant. setCustomVariants is the one setter.
 * isValidValueManuallyUpdate reports through an ErrorBlock callback instead of a return value.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Getter;
import unnamed.Bridged;
import unnamed.Escaping;
import unnamed.SwiftSignature;

@Bridged
public final class HWSettingsPresenter {

    @NonNull
    private String type;

    @NonNull
    private String stringValue;

    private int intValue;

    @NonNull
    private String propertyTitle;

    @NonNull
    private String formattedPropertyText;

    @NonNull
    private StringArray dividedValueTitles;

    @NonNull
    private HWSettingsVariantPresenterArray variants;

    @NonNull
    private HWSettingsVariantPresenterArray customVariants;

    @NonNull
    private String valueTitle;

    @NonNull
    private String unitsTitle;

    private int selectedVariantIndex;

    private boolean isAutoValue;

    @Nullable
    private HWSettingsVariantPresenter autoVariant;

    private boolean isNeedShowPro;

    private long nativePointer;

    /**
     * Private, so Java code outside cannot construct a presenter.
     */
    private HWSettingsPresenter() {
    }

    @Getter
    @NonNull
    public final native String getType();

    @Getter
    @NonNull
    public final native String getStringValue();

    @Getter
    public final native int getIntValue();

    @Getter
    @NonNull
    public final native String getPropertyTitle();

    @Getter
    @NonNull
    public final native String getFormattedPropertyText();

    @Getter
    @NonNull
    public final native StringArray getDividedValueTitles();

    @Getter
    @NonNull
    public final native HWSettingsVariantPresenterArray getVariants();

    @Getter
    @NonNull
    public final native HWSettingsVariantPresenterArray getCustomVariants();

    @Getter
    @NonNull
    public final native String getValueTitle();

    @Getter
    @NonNull
    public final native String getUnitsTitle();

    @Getter
    public final native int getSelectedVariantIndex();

    @Getter
    public final native boolean isAutoValue();

    @Getter
    @Nullable
    public final native HWSettingsVariantPresenter getAutoVariant();

    @Getter
    public final native boolean isNeedShowPro();

    @Nullable
    public final native HWSettingsVariantPresenter variantFromValue(@NonNull String value);

    /**
     * Two-string form of variantFromValue, taking first and second parts separately; both must be
     * non-null, but the result may be null.
     */
    @Nullable
    public final native HWSettingsVariantPresenter variantFromDividedValue(
            @NonNull String firstValue, @NonNull String secondValue);

    /**
     * HWSettingsVariantPresenterArray has only a private constructor, so the array passed here
     * must come from native code, for example getVariants() or getCustomVariants().
     */
    public final native void setCustomVariants(
            @NonNull HWSettingsVariantPresenterArray customVariants);

    /**
     * Void: the outcome arrives only through the ErrorBlock completion. The signature string gives
     * the first two arguments no labels, to match the two unnamed parameters.
     */
    @SwiftSignature("isValidValueManuallyUpdate(_:_:completion:)")
    public final native void isValidValueManuallyUpdate(@NonNull String type,
                                                        @NonNull String value,
                                                        @NonNull @Escaping HWCore.ErrorBlock completion);

    public final native void release();
}
