/*
 * Lists three navigation page view modes with raw values 0, 1 and 2. A HashMap built in the static
 * initialiser resolves a raw integer back to its constant. The static valueOf(int) delegates to
 * Companion.valueOf, which throws when the integer has no constant.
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
@SourceMap({"SMAP\nNavigationPagePresenter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 NavigationPagePresenter.kt\ncom/renrovel/HWSDK/HWNavigationPageViewMode\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,109:1\n13579#2,2:110\n*S KotlinDebug\n*F\n+ 1 NavigationPagePresenter.kt\ncom/renrovel/HWSDK/HWNavigationPageViewMode\n*L\n25#1:110,2\n*E\n"})
public enum HWNavigationPageViewMode {
    MAP_3D(0),
    MAP_2D(1),
    HUD(2);

    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    @NonNull
    private static final HashMap<Integer, HWNavigationPageViewMode> values;
    // Set for each constant by the constructor; the lookup map uses it, not the ordinal, as key.
    private final int rawValue;

    private HWNavigationPageViewMode(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    @StaticMethod
    @NonNull
    public static final HWNavigationPageViewMode valueOf(int rawValue) {
        return HWNavigationPageViewMode.Companion.valueOf(rawValue);
    }

    // Index the constants by their raw value.
    static {
        HWNavigationPageViewMode[] listOfValues = values();
        HashMap<Integer, HWNavigationPageViewMode> map = new HashMap<>();
        // Walks the constants in declaration order; a repeated raw value would leave the later
        // constant in the map.
        for (HWNavigationPageViewMode it : listOfValues) {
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
        public final HWNavigationPageViewMode valueOf(int rawValue) {
            // valueOf(1) returns MAP_2D; valueOf(3) finds null, and checkNotNull throws
            // NullPointerException.
            Object mode = values.get(rawValue);
            Intrinsics.checkNotNull(mode);
            return (HWNavigationPageViewMode)mode;
        }
    }
}
