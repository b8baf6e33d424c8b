package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticMember;
import unnamed.SwiftEnum;

@SwiftEnum
public enum HWGeoOverSpeedUnits {
    /**
     * SPEED is 0 and PERCENT is 1. The lookup map below is keyed by these raw values, so they must
     * stay unique.
     */
    SPEED(0x0),
    PERCENT(0x1);

    private final int rawValue;
    private static final @NonNull HashMap<Integer, HWGeoOverSpeedUnits> values = new HashMap<>();

    HWGeoOverSpeedUnits(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue(){
        return rawValue;
    }

    @StaticMember
    public static final @NonNull HWGeoOverSpeedUnits valueOf(int rawValue) {
        return  Companion.valueOf(rawValue);
    }

    public static final class Companion{
        private Companion() {
        }

        @StaticMember
        public final @NonNull HWGeoOverSpeedUnits valueOf(int rawValue) {
            // Any other raw value, such as 2, gives null and fails the check below.
            HWGeoOverSpeedUnits units = values.get(rawValue);
            Intrinsics.checkNotNull(units);
            return units;
        }
    }

    public static final Companion Companion = new Companion();

    static {
        for (HWGeoOverSpeedUnits item: HWGeoOverSpeedUnits.values()) {
            values.put(item.rawValue, item);
        }
    }
}
