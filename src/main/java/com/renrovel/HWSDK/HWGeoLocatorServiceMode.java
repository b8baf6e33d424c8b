/*
 * Maps the native integer codes 0 to 3 to locator service modes. getRawValue gives back a mode's
 * code, and valueOf(int) finds the mode in a static map that the static block fills once at class
 * load.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticMember;
import unnamed.SwiftEnum;

@SwiftEnum
public enum HWGeoLocatorServiceMode {
    map(0x0),
    routing(0x1),
    navigation(0x2),
    none(0x3);

    private final int rawValue;
    private static final @NonNull HashMap<Integer, HWGeoLocatorServiceMode> values = new HashMap<>();

    HWGeoLocatorServiceMode(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue(){
        return rawValue;
    }

    @StaticMember
    public static final @NonNull HWGeoLocatorServiceMode valueOf(int rawValue) {
        return  Companion.valueOf(rawValue);
    }

    public static final class Companion{
        private Companion() {
        }

        @StaticMember
        public final @NonNull HWGeoLocatorServiceMode valueOf(int rawValue) {
            // An unmapped code such as 4 yields null here, which checkNotNull turns into an
            // exception; 2 returns navigation.
            HWGeoLocatorServiceMode mode = values.get(rawValue);
            Intrinsics.checkNotNull(mode);
            return mode;
        }
    }

    public static final Companion Companion = new Companion();

    static {
        // Keyed by each constant's own code, so a second constant with the same code would replace
        // the first.
        for (HWGeoLocatorServiceMode item: HWGeoLocatorServiceMode.values()) {
            values.put(item.rawValue, item);
        }
    }
}
