/*
 * Maps the voice rate levels low, normal and high to the raw values 0, 1 and 2. A HashMap built
 * once in the static block turns a raw value back into its case. Both the static valueOf(int) and
 * Companion.valueOf use that map.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticBridge;
import unnamed.KotlinClass;
import unnamed.SourceMap;
import unnamed.DefaultConstructorMarker;

@KotlinClass
@SourceMap("SMAP\nHWAudioHelperVoiceRate.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWAudioHelperVoiceRate.kt\ncom/renrovel/HWSDK/HWAudioHelperVoiceRate\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,25:1\n13579#2,2:26\n*S KotlinDebug\n*F\n+ 1 HWAudioHelperVoiceRate.kt\ncom/renrovel/HWSDK/HWAudioHelperVoiceRate\n*L\n20#1:26,2\n*E\n")
@SuppressWarnings("ALL")
public enum HWAudioHelperVoiceRate {
    VoiceRateLow(0),
    VoiceRateNorma(1),
    VoiceRateHigh(2);

    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private static final HashMap<Integer, HWAudioHelperVoiceRate> values;
    private final int rawValue;


    HWAudioHelperVoiceRate(int rawValue) {
        this.rawValue = rawValue;
    }

    @StaticBridge
    @NonNull
    public static final HWAudioHelperVoiceRate valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public final int getRawValue() {
        return rawValue;
    }

    static {
        values = new HashMap();

        // This loop runs after all three constants are built, and it keys each one by its raw
        // value; for example, 1 maps to VoiceRateNorma.
        HWAudioHelperVoiceRate[] rates = values();

        for (int i = 0; i < rates.length; ++i) {
            HWAudioHelperVoiceRate rate = rates[i];
            values.put(rate.rawValue, rate);
        }
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @StaticBridge
        @NonNull
        public final HWAudioHelperVoiceRate valueOf(int rawValue) {
            // This is null for a rawValue outside 0 to 2; the result goes to Intrinsics.m
            // before it is returned.
            HWAudioHelperVoiceRate rate = (HWAudioHelperVoiceRate) values.get(rawValue);
            // Throws a NullPointerException for any unmapped raw value, such as -1 or 3, so
            // callers never receive null.
            Intrinsics.checkNotNull(rate);
            return rate;
        }
    }
}
