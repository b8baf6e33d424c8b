/*
 * Maps maneuver difficulty levels to integer raw values and back through a static HashMap that is
 * filled once at class initialization; valueOf(int) delegates to the Companion, which does the
 * lookup.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticFactory;
import unnamed.KotlinMetadata;

@KotlinMetadata
public enum ManeuverDifficultType {
    UNKNOWN(0),
    EASY(1),
    NORMAL(2),
    HARD(3),
    DANGEROUS(4);

    @NonNull
    private static final HashMap<Integer, ManeuverDifficultType> values = new HashMap<>();
    private final int rawValue;

    ManeuverDifficultType(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return rawValue;
    }

    @StaticFactory
    public static final @NonNull
    ManeuverDifficultType valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    // Index all constants by their raw value for lookup
    static {
        // The map's initializer sits above this block, and static initializers run in textual
        // order after the constants, so the map exists when it is filled.
        for (ManeuverDifficultType item : ManeuverDifficultType.values()) {
            values.put(item.rawValue, item);
        }
    }

    public static final class Companion {

        private Companion() {
        }

        @StaticFactory
        public final @NonNull
        ManeuverDifficultType valueOf(int rawValue) {
            // Example: valueOf(4) returns DANGEROUS, while valueOf(-1) finds nothing and
            // checkNotNull throws a NullPointerException.
            Object type = ManeuverDifficultType.values.get(rawValue);
            Intrinsics.checkNotNull(type);
            return (ManeuverDifficultType) type;
        }
    }

    @NonNull
    public static final Companion Companion = new Companion();
}
