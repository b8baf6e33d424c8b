/*
 * Java face of a natively backed currency record holding a name, a display title and a conversion
 * value. Instances come only from the native init factory, and every value is read through native
 * getters.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.DefaultConstructorMarker;
import unnamed.Factory;
import unnamed.NativeClass;
import unnamed.NativeGetter;
import unnamed.SwiftName;

@NativeClass
public final class HWCurrencyInfo {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private long nativePointer;
    @NonNull
    private String name;
    @NonNull
    private String titleWithSymbolic;
    private double conversion;

    /**
     * Private, so the only way to get an instance is the native factory.
     */
    private HWCurrencyInfo() {

    }

    @Factory
    @NonNull
    @SwiftName("init(name:conversion:)")
    public static final native HWCurrencyInfo init(@NonNull String name, double conversion);

    @NativeGetter
    @NonNull
    public final native String getTitleWithSymbolic();

    @NativeGetter
    @NonNull
    public final native String getName();

    @NativeGetter
    public final native double getConversion();

    public final native void release();

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Forwards to the static native factory, so Companion.init and the static call give the
         * same result.
         */
        @Factory
        @NonNull
        @SwiftName("init(name:conversion:)")
        public final HWCurrencyInfo init(@NonNull String name, double conversion) {
            return HWCurrencyInfo.init(name, conversion);
        }
    }
}
