/*
 * Holds a point in time as seconds in a double, created by native factories, and converts to and
 * from java.util.Date in milliseconds. Converting toward Date truncates the seconds first.
 * Conversions from Date or millisecond longs truncate to whole seconds before reaching the native
 * factory, so sub-second precision is lost in both directions.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.Date;

import unnamed.DefaultConstructorMarker;
import unnamed.Factory;
import unnamed.ManagedClass;
import unnamed.NativeGetter;

@ManagedClass
public class HWDateTime {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private boolean isEmpty;
    private double seconds;

    /**
     * The cast applies to seconds before the multiply, so the fraction is dropped: 12.9 seconds
     * becomes 12, then 12000 ms.
     */
    @NonNull
    public final Date toDate() {
        return new Date((long) this.seconds * 1_000);
    }

    @Factory
    @NonNull
    public static final native HWDateTime dateTime();

    @Factory
    @NonNull
    public static final native HWDateTime dateTimeEmpty();

    @Factory
    @NonNull
    public static final native HWDateTime dateTimeFromTimeInterval(double time);

    public final double getSeconds() {
        return this.seconds;
    }

    public final void setSeconds(double seconds) {
        this.seconds = seconds;
    }

    @NativeGetter
    public final native boolean isEmpty();

    /**
     * Uses the same truncating conversion as toDate, so the printed time has whole-second
     * precision.
     */
    @Override
    @NonNull
    public String toString() {
        return "HWDateTime:" + new Date((long) this.seconds * 1_000);
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @Factory
        @NonNull
        public final HWDateTime dateTimeEmpty() {
            return HWDateTime.dateTimeEmpty();
        }

        @Factory
        @NonNull
        public final HWDateTime dateTime() {
            return HWDateTime.dateTime();
        }

        @Factory
        @NonNull
        public final HWDateTime dateTimeFromTimeInterval(double time) {
            return HWDateTime.dateTimeFromTimeInterval(time);
        }

        // Milliseconds are truncated to whole seconds.
        @NonNull
        public final HWDateTime dateTimeFromTimeInterval(long time) {
            // Integer division runs before the cast, so 1999 ms gives 1.0 and -1500 ms gives -1.0,
            // truncating toward zero.
            return this.dateTimeFromTimeInterval((double) (time / 1_000));
        }

        /**
         * Goes through the long overload, so a Date at 2500 ms becomes 2.0 seconds.
         */
        @NonNull
        public final HWDateTime dateTimeFromDate(@NonNull Date date) {
            return this.dateTimeFromTimeInterval(date.getTime());
        }
    }
}
