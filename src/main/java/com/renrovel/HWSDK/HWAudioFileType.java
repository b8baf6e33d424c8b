/*
 * Maps audio file formats to the integer raw values 0 to 3 and back again. A static block fills a
 * HashMap from raw value to case once, at class load. Both valueOf(int) entry points read that map
 * through Companion.valueOf.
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
@SourceMap("SMAP\nHWAudioFile.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWAudioFile.kt\ncom/renrovel/HWSDK/HWAudioFileType\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,45:1\n13579#2,2:46\n*S KotlinDebug\n*F\n+ 1 HWAudioFile.kt\ncom/renrovel/HWSDK/HWAudioFileType\n*L\n21#1:46,2\n*E\n")
@SuppressWarnings("ALL")
public enum HWAudioFileType {
    mp3(0),
    caf(1),
    wav(2),
    m4a(3);

    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private static final HashMap<Integer, HWAudioFileType> values;
    private final int rawValue;


    HWAudioFileType(int rawValue) {
        this.rawValue = rawValue;
    }

    @StaticBridge
    @NonNull
    public static final HWAudioFileType valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public final int getRawValue() {
        return rawValue;
    }

    static {
        values = new HashMap();

        // The enum constants already exist when this block runs, so values() returns all four in
        // declaration order. The raw values are unique, so each put adds a new key and no case is
        // overwritten.
        HWAudioFileType[] types = values();

        for (int i = 0; i < types.length; ++i) {
            HWAudioFileType type = types[i];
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
        public final HWAudioFileType valueOf(int rawValue) {
            // This is null for any rawValue outside 0 to 3; the result goes to Intrinsics.m
            // before it is returned.
            HWAudioFileType type = (HWAudioFileType) values.get(rawValue);
            // Kotlin's checkNotNull throws a NullPointerException when the lookup misses; for
            // example, valueOf(7) throws instead of returning null.
            Intrinsics.checkNotNull(type);
            return type;
        }
    }
}
