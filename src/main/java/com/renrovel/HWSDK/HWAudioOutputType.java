/*
 * Maps the audio output routes (phone speaker, bluetooth, headphones and Android Auto) to the raw
 * values 0 to 3 and back. A HashMap filled once in the static block serves every reverse lookup.
 * The static valueOf(int) delegates to Companion.valueOf, which reads that map.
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
@SourceMap("SMAP\nHWAudioOutputType.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWAudioOutputType.kt\ncom/renrovel/HWSDK/HWAudioOutputType\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,32:1\n13579#2,2:33\n*S KotlinDebug\n*F\n+ 1 HWAudioOutputType.kt\ncom/renrovel/HWSDK/HWAudioOutputType\n*L\n27#1:33,2\n*E\n")
@SuppressWarnings({"ALL"})
public enum HWAudioOutputType {
    phoneSpeaker(0),
    bluetooth(1),
    headphones(2),
    androidAuto(3);

    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private static final HashMap<Integer, HWAudioOutputType> values;
    private final int rawValue;


    HWAudioOutputType(int rawValue) {
        this.rawValue = rawValue;
    }

    @StaticBridge
    @NonNull
    public static final HWAudioOutputType valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    /**
     * Get attribute with name rawValue of type Int
     */
    public final int getRawValue() {
        return this.rawValue;
    }

    static {
        values = new HashMap();

        // The enum constants exist before this block runs, so all four are keyed here by raw
        // value; for example, 3 resolves to androidAuto.
        HWAudioOutputType[] types = values();

        for (int i = 0; i < types.length; ++i) {
            HWAudioOutputType type = types[i];
            values.put(type.rawValue, type);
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
        public final HWAudioOutputType valueOf(int rawValue) {
            // This is null for a rawValue outside 0 to 3; the result goes to Intrinsics.m
            // before it is returned.
            HWAudioOutputType type = (HWAudioOutputType) values.get(rawValue);
            // An unmapped raw value, such as 4, makes Kotlin's checkNotNull throw a
            // NullPointerException, so the method never returns null.
            Intrinsics.checkNotNull(type);
            return type;
        }
    }
}
