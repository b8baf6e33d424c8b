/*
 * Maps maneuver directions to integer raw values and back. The constructor stores each raw value,
 * a static block indexes every constant in a HashMap, and valueOf(int) resolves through the
 * Companion lookup.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticFactory;
import unnamed.KotlinMetadata;

@KotlinMetadata
public enum ManeuverDirectionType {
    UNKNOWN(0),
    LEFT(1),
    RIGHT(2),
    STRAIGHT(3),
    UTURN(4),
    TRANSIT(5);

    @NonNull
    private static final HashMap<Integer, ManeuverDirectionType> values = new HashMap<>();
    private final int rawValue;

    ManeuverDirectionType(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return rawValue;
    }

    @StaticFactory
    public static final @NonNull
    ManeuverDirectionType valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    // Index all constants by their raw value for lookup
    static {
        // Raw values are distinct, so no put overwrites another; if two constants shared a raw
        // value, the constant declared later would win.
        for (ManeuverDirectionType item : ManeuverDirectionType.values()) {
            values.put(item.rawValue, item);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        @StaticFactory
        public final @NonNull
        ManeuverDirectionType valueOf(int rawValue) {
            // Example: valueOf(4) returns UTURN, while valueOf(6) has no entry, so checkNotNull
            // throws a NullPointerException.
            Object type = ManeuverDirectionType.values.get(rawValue);
            Intrinsics.checkNotNull(type);
            return (ManeuverDirectionType) type;
        }
    }

    @NonNull
    public static final Companion Companion = new Companion();
}
