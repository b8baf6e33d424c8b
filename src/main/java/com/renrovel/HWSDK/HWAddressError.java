/*
 * Maps integer error codes to enum constants. Each constant carries a raw value, a static table
 * keyed by that value is filled once when the enum class initializes, and valueOf(int) resolves
 * codes through it.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;

import unnamed.StaticMember;

public enum HWAddressError {
    EMPTY_ADDRESS(750),
    EMPTY_ADDRESS_LOCATION(751);

    private final int rawValue;

    HWAddressError(int val) { rawValue = val; }

    public final int getRawValue() { return rawValue; }

    @StaticMember
    @NonNull
    public static final HWAddressError valueOf(int intValue) {
        return Companion.valueOf(intValue);
    }

    @NonNull
    private static final HashMap<Integer, HWAddressError> values = new HashMap<Integer, HWAddressError>();

    static {
        // values() returns constants in declaration order, so if two constants shared a raw value
        // the later one would own the table entry.
        for (HWAddressError error : HWAddressError.values()) {
            values.put(error.rawValue, error);
        }
    }

    public static final class Companion {

        private Companion() {

        }

        @StaticMember
        @NonNull
        public final HWAddressError valueOf(int intValue) {

            HWAddressError object = values.get(intValue);

            if (object == null) {
                // Unknown codes fail here: valueOf(751) returns EMPTY_ADDRESS_LOCATION, while
                // valueOf(752) throws NullPointerException.
                throw new NullPointerException();
            }

            return object;
        }

    }

    @NonNull
    public final static HWAddressError.Companion Companion = new HWAddressError.Companion();

}
