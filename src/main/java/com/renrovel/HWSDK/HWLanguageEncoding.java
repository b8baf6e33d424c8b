/*
 * Lists five language code encodings, each tagged with an int raw value from 0 to 4, and maps a
 * raw value back to its constant through a static HashMap filled once at class load.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AnyObj;
import unnamed.FuckingKotlin;
import unnamed.DefaultConstructorMarker;

/**
 * Kind of language code encoding
 */
@FuckingKotlin
public enum HWLanguageEncoding {
    xx(0),
    xxx(1),
    xx_underline_XX(2),
    xx_dash_XX(3),
    country_code(4);

    @NonNull
    public static final HWLanguageEncoding.Companion Companion = new HWLanguageEncoding.Companion((DefaultConstructorMarker) null);

    @AnyObj
    @NonNull
    public static final HWLanguageEncoding valueOf(int rawValue) {
        return HWLanguageEncoding.Companion.valueOf(rawValue);
    }

    /**
     * Must be declared before the static block below, since static initialisers run in text order
     * and the block writes into this map.
     */
    @NonNull
    private static final HashMap<Integer, HWLanguageEncoding> values = new HashMap<>();
    private final int rawValue;

    private HWLanguageEncoding(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @NonNull
        public final HWLanguageEncoding valueOf(int rawValue) {
            Object encoding = HWLanguageEncoding.values.get(rawValue);
            // A raw value outside 0 to 4 finds no entry, so checkNotNull throws a
            // NullPointerException instead of returning null; valueOf(3) returns xx_dash_XX.
            Intrinsics.checkNotNull(encoding);
            return (HWLanguageEncoding) encoding;
        }
    }

    static {
        // Index every encoding by its raw value
        for (HWLanguageEncoding encoding : values()) {
            values.put(encoding.rawValue, encoding);
        }
    }
}
