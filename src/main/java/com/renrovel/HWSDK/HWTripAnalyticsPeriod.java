/*
 * Lists the analytics periods with raw ints 0 through 7. A lookup table from raw value back to
 * constant is built once when the enum class loads.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Objects;

import unnamed.StaticMember;
import unnamed.ValueClass;

/**
 * Периоды выбора аналитики: день, неделя, месяц, три месяца, полгода, год,
 * все время
 */
@ValueClass
public enum HWTripAnalyticsPeriod
{
    none    (0),
    day     (1),
    week    (2),
    month   (3),
    threeMonths (4),
    sixMonths (5),
    year   (6),
    allTime (7);

    private final int rawValue;

    HWTripAnalyticsPeriod(int value)
    {
        rawValue = value;
    }

    public int getRawValue() {
        return rawValue;
    }

    private static final @NonNull
    HashMap<Integer, HWTripAnalyticsPeriod> values;

    static {
        values = new HashMap<>();
        // All constants exist by the time the static block runs. Raw values are distinct, so no
        // map entry is overwritten.
        for (HWTripAnalyticsPeriod period : values())
            values.put(period.rawValue, period);
    }

    @StaticMember @NonNull
    public static HWTripAnalyticsPeriod valueOf(int index)
    {
        // This int overload sits beside the built-in valueOf(String) and simply forwards to the
        // companion.
        return Companion.valueOf(index);
    }

    @NonNull
    public static final Companion Companion = new Companion();

    public static final class Companion
    {
        private Companion() {}

        @StaticMember @NonNull
        public HWTripAnalyticsPeriod valueOf(int index)
        {
            // An unknown raw value such as 8 or -1 yields null from the map, and requireNonNull
            // turns that into a NullPointerException.
            return Objects.requireNonNull(values.get(index));
        }
    }
}
