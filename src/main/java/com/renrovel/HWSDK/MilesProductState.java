/*
 * Maps miles product purchase states to integer raw values and back through a static HashMap
 * filled at class initialization; valueOf(int) forwards to the Companion lookup.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticFactory;
import unnamed.KotlinMetadata;

@KotlinMetadata
public enum MilesProductState {
    readyToPurchase(0),
    readyToPurchaseWithDiscount(1),
    purchased(2);

    @NonNull
    private static final HashMap<Integer, MilesProductState> values = new HashMap<>();
    private final int rawValue;

    private MilesProductState(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue() {
        return rawValue;
    }

    @StaticFactory
    public static final @NonNull
    MilesProductState valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public static final class Companion {

        private Companion() {
        }

        @StaticFactory
        public final @NonNull
        MilesProductState valueOf(int rawValue) {
            // Example: valueOf(1) returns readyToPurchaseWithDiscount, while valueOf(3) has no
            // entry and checkNotNull throws a NullPointerException.
            Object state = MilesProductState.values.get(rawValue);
            Intrinsics.checkNotNull(state);
            return (MilesProductState) state;
        }
    }

    // Index all constants by their raw value for lookup
    static {
        // This block runs after the map field's initializer, which precedes it in the file, so
        // each put goes into an existing map.
        for (MilesProductState item : MilesProductState.values()) {
            values.put(item.rawValue, item);
        }
    }

    @NonNull
    public static final Companion Companion = new Companion();
}
