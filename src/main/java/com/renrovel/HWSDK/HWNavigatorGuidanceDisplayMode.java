/*
 * Maps the five guidance display modes to integer codes and back. Each constant stores its code,
 * and a static map built once at class load indexes the constants by code. valueOf(int) resolves a
 * code through that map.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.DefaultConstructorMarker;
import unnamed.ExportedEnum;
import unnamed.ExportedMethod;
import unnamed.SourceDebugExtension;

@ExportedEnum
@SourceDebugExtension("SMAP\nHWGeoManeuverPresenter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 HWGeoManeuverPresenter.kt\ncom/renrovel/HWSDK/HWNavigatorGuidanceDisplayMode\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,124:1\n13579#2,2:125\n*S KotlinDebug\n*F\n+ 1 HWGeoManeuverPresenter.kt\ncom/renrovel/HWSDK/HWNavigatorGuidanceDisplayMode\n*L\n27#1:125,2\n*E\n")
public enum HWNavigatorGuidanceDisplayMode {
    NONE(0),
    TURN(1),
    CIRCLE(2),
    POINT(3),
    HIGHWAY(4);

    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private static final HashMap<Integer, HWNavigatorGuidanceDisplayMode> values = new HashMap<>();
    private final int rawValue;

    static {
        for (HWNavigatorGuidanceDisplayMode entry : values()) {
            values.put(Integer.valueOf(entry.rawValue), entry);
        }
    }

    HWNavigatorGuidanceDisplayMode(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return this.rawValue;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @ExportedMethod
        @NonNull
        public final HWNavigatorGuidanceDisplayMode valueOf(int rawValue) {
            // Looks the code up in the map, for example 3 gives POINT. A code with no constant,
            // such as 7, yields null, and checkNotNull then throws, so an unknown code never comes
            // back as null.
            HWNavigatorGuidanceDisplayMode mode = HWNavigatorGuidanceDisplayMode.values.get(Integer.valueOf(rawValue));
            Intrinsics.checkNotNull(mode);
            return mode;
        }
    }

    @ExportedMethod
    @NonNull
    public static final HWNavigatorGuidanceDisplayMode valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }
}
