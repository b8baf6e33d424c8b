/*
 * Enumerates five loader states, each with a fixed integer rawValue from 0 to 4. Integers map back
 * to constants through a HashMap filled once during class initialisation. valueOf(int) and
 * Companion.valueOf share that map, and an integer with no constant throws rather than yielding
 * null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;
import unnamed.KotlinEnum;
import unnamed.SourceMap;
import unnamed.StaticMethod;

@KotlinEnum
@SourceMap({"SMAP\nHWOfflineSourceLoader.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWOfflineSourceLoader.kt\ncom/renrovel/HWSDK/HWMapServerSourceLoaderState\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,33:1\n13579#2,2:34\n*S KotlinDebug\n*F\n+ 1 HWOfflineSourceLoader.kt\ncom/renrovel/HWSDK/HWMapServerSourceLoaderState\n*L\n20#1:34,2\n*E\n"})
public enum HWMapServerSourceLoaderState {
    standby(0),
    loadingMap(1),
    processMaps(2),
    cancellation(3),
    loadingBuildings(4);

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    @NonNull
    private static final HashMap<Integer, HWMapServerSourceLoaderState> values;
    // Set by each constant's constructor and used as the lookup key instead of the ordinal.
    private final int rawValue;

    private HWMapServerSourceLoaderState(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    // Overloads Enum.valueOf(String) by parameter type, so both stay available.
    @StaticMethod
    @NonNull
    public static final HWMapServerSourceLoaderState valueOf(int rawValue) {
        return HWMapServerSourceLoaderState.Companion.valueOf(rawValue);
    }

    // Index the constants by their raw value.
    static {
        HWMapServerSourceLoaderState[] listOfValues = values();
        HashMap<Integer, HWMapServerSourceLoaderState> map = new HashMap<>();
        for (HWMapServerSourceLoaderState it : listOfValues) {
            // Keyed by rawValue; if two constants ever shared a raw value, the later one in
            // declaration order would replace the earlier.
            map.put(it.rawValue, it);
        }
        values = map;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @StaticMethod
        @NonNull
        public final HWMapServerSourceLoaderState valueOf(int rawValue) {
            // The int is boxed to Integer for the lookup. valueOf(2) returns processMaps, while
            // valueOf(7) gets null and checkNotNull throws NullPointerException.
            Object state = values.get(rawValue);
            Intrinsics.checkNotNull(state);
            return (HWMapServerSourceLoaderState)state;
        }
    }
}
