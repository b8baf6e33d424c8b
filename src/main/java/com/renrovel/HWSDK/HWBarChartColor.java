/*
 * Names the five colour roles a bar chart uses and gives them the raw values 0 to 4 in declaration
 * order. A HashMap built once in the static block maps each raw value back to its role. Both the
 * static valueOf(int) and Companion.valueOf read that map.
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
@SourceMap("SMAP\nHWBarChartEngine.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWBarChartEngine.kt\ncom/renrovel/HWSDK/HWBarChartColor\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,98:1\n13579#2,2:99\n*S KotlinDebug\n*F\n+ 1 HWBarChartEngine.kt\ncom/renrovel/HWSDK/HWBarChartColor\n*L\n47#1:99,2\n*E\n")
@SuppressWarnings("ALL")
public enum HWBarChartColor {
     BAR_COLOR(0),
     SELECTED_BAR_COLOR(1),
     CHART_BORDER_LINE_COLOR(2),
     CHAR_LINE_COLOR(3),
     UNITS_TEXT_COLOR(4);

    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private static final HashMap<Integer, HWBarChartColor> values;
    private final int rawValue;


    HWBarChartColor(int rawValue) {
        this.rawValue = rawValue;
    }

    @StaticBridge
    @NonNull
    public static final HWBarChartColor valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public final int getRawValue() {
        return rawValue;
    }

    static {
        values = new HashMap();

        // The five constants are already built when this runs, and each is stored under its unique
        // raw value; for example, 4 maps to UNITS_TEXT_COLOR.
        HWBarChartColor[] colors = values();

        for (int i = 0; i < colors.length; ++i) {
            HWBarChartColor color = colors[i];
            values.put(color.rawValue, color);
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
        public final HWBarChartColor valueOf(int rawValue) {
            // This is null for a rawValue outside 0 to 4; the result goes to Intrinsics.m
            // before it is returned.
            HWBarChartColor color = (HWBarChartColor) values.get(rawValue);
            // Throws a NullPointerException through Kotlin's checkNotNull when the raw value has
            // no entry, such as 5.
            Intrinsics.checkNotNull(color);
            return color;
        }
    }
}
