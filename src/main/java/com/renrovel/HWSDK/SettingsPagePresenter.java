/*
 * Backs the settings page with native code: Companion.init and the static init return instances,
 * and all getters and most actions are native. Among the outer class's methods, only clearMapsData
 * has a Java body. It null-checks the caller's completion, wraps it in HWCore.MainThreadErrorBlock
 * and passes that to swiftClearMapsData. findCurrencyVariants and selectVariant hand their blocks
 * to native code unchanged, so Java adds no thread switch for them.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BlockType;
import unnamed.DefaultConstructorMarker;
import unnamed.Getter;
import unnamed.JvmStatic;
import unnamed.SwiftName;

@SuppressWarnings({"SpellCheckingInspection", "JavadocReference"})
    @Keep
public final class SettingsPagePresenter {

    /**
     * -------------------------------------------------------------------------------------------------
     *                                        STATIC SECTION
     * -------------------------------------------------------------------------------------------------
     */

    @NonNull
    public static final Companion Companion   = new Companion(null);

    public static final class  Companion {
        private Companion() {}

        /**
         * The marker is ignored; the static Companion field passes null for it.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @JvmStatic
        @NonNull
        public final SettingsPagePresenter init(@NonNull HWDataContext dataContext) {
            // The same call as SettingsPagePresenter.init, reached through the companion.
            return SettingsPagePresenter.init(dataContext);
        }
    }

    /**
     * -------------------------------------------------------------------------------------------------
     *                                         BLOCK INTERFACE
     * -------------------------------------------------------------------------------------------------
     */

    @BlockType("(HWSettingsVariantPresenterArray, HWError?) -> ()")
    public interface FindCurrencyBlock {
        /**
         * currencyVariants is declared non-null alongside a nullable error, so a call that reports
         * e still passes an array object.
         */
        void call(@NonNull HWSettingsVariantPresenterArray currencyVariants, @Nullable HWError e);
    }

    /**
     * -------------------------------------------------------------------------------------------------
     *                                         PUBLIC SECTION
     * -------------------------------------------------------------------------------------------------
     */

    @Getter
    @NonNull
    public final native String getMapDataInfoTitle();

    @Getter
    public final native boolean isNeedLogin();

    // type is a plain string key handed to native code, and the returned presenter is declared
    // non-null.
    @NonNull
    public final native HWSettingsPresenter getSettingsForType(@NonNull String type);

    public final native void findCurrencyVariants(@NonNull @BlockType FindCurrencyBlock block);

    public final native void load();
    // variant may be null; completion goes to native code as given, with no main-thread wrapper
    // added in Java.
    public final native void selectVariant(@Nullable HWSettingsVariantPresenter variant,
                                                     @NonNull @BlockType HWCore.EmptyBlock completion);

    public final void clearMapsData(@NonNull @BlockType HWCore.ErrorBlock completion) {
        // Throws on a null completion before any native work starts.
        Intrinsics.checkNotNullParameter(completion, "completion");

        swiftClearMapsData(new HWCore.MainThreadErrorBlock(completion));
    }

    /**
    * -------------------------------------------------------------------------------------------------
    *                                       SWIFT SECTION
    * -------------------------------------------------------------------------------------------------
    */

    @SwiftName("clearMapsData(_:)")
    public final native void swiftClearMapsData(@NonNull @BlockType HWCore.ErrorBlock completion);

    /**
     * -------------------------------------------------------------------------------------------------
     *                                           PRIVATE
     * -------------------------------------------------------------------------------------------------
     */

    private long nativePointer;

    // isNeedLogin() and getMapDataInfoTitle() are native and do not read these private fields from
    // Java.
    private boolean isNeedLogin;

    @NonNull
    private String mapDataInfoTitle;

    private SettingsPagePresenter() {}

    /**
     * -------------------------------------------------------------------------------------------------
     *                                            FREE
     * -------------------------------------------------------------------------------------------------
     */

    @JvmStatic
    @NonNull
    public static final native SettingsPagePresenter init(@NonNull HWDataContext context);

    public final native void release();

    public final native void free();
}
