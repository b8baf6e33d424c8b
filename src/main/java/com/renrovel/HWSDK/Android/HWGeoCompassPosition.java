/*
 * Maps the four screen positions to their int raw values and back. The static block fills a lookup
 * map once, after the constants exist, and both valueOf(int) entries read that map through
 * Companion.
 */
package com.renrovel.HWSDK.Android;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticMember;
import unnamed.SwiftEnum;

/**
 * Screen position of the device, as reported to the core by AndroidCompassProvider.compassPosition()
 * and AndroidLandmeterProvider.landmeterPosition() from the display rotation.
 */
@SwiftEnum
public enum HWGeoCompassPosition {
    portrait(0x0),
    landscapeLeft(0x1),
    portraitDown(0x2),
    landscapeRight(0x3);

    private final int rawValue;
    private static final @NonNull HashMap<Integer, HWGeoCompassPosition> values = new HashMap<>();

    HWGeoCompassPosition(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue(){
        return rawValue;
    }

    @StaticMember
    public static final @NonNull HWGeoCompassPosition valueOf(int rawValue) {
        return  Companion.valueOf(rawValue);
    }

    public static final class Companion{
        private Companion() {
        }

        @StaticMember
        public final @NonNull HWGeoCompassPosition valueOf(int rawValue) {
            // valueOf(3) gives landscapeRight; an unknown value such as 4 finds nothing here, and
            // checkNotNull then throws.
            HWGeoCompassPosition position = values.get(rawValue);
            Intrinsics.checkNotNull(position);
            return position;
        }
    }

    public static final Companion Companion = new Companion();

    static {
        // Runs after the constants and the map are created, so every raw value is present before
        // any lookup.
        for (HWGeoCompassPosition item: HWGeoCompassPosition.values()) {
            values.put(item.rawValue, item);
        }
    }
}
