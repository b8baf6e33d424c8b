/*
 * Holds the two fonts a bar chart uses, one for the columns and one for the units, inside a native
 * object. The object is created only by the native static init, called directly or through
 * Companion.init. The getters read from native code rather than from the private fields.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeGetter;
import unnamed.StaticBridge;
import unnamed.NativeHandle;
import unnamed.DefaultConstructorMarker;

@NativeHandle
@SuppressWarnings("ALL")
public final class HWBarChartConfiguration {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    private HWFont columnFont;
    @NonNull
    private HWFont unitsFont;
    private long nativePointer;


    private HWBarChartConfiguration() {}

    @NativeGetter
    @NonNull
    public final native HWFont getColumnFont();

    @NativeGetter
    @NonNull
    public final native HWFont getUnitsFont();

    @StaticBridge
    @NonNull
    public static final native HWBarChartConfiguration init(
            @NonNull HWFont columnFont, @NonNull HWFont unitsFont
    );

    public final native void release();


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @StaticBridge
        @NonNull
        public final HWBarChartConfiguration init(
                @NonNull HWFont columnFont, @NonNull HWFont unitsFont
        ) {
            // Passes both fonts through unchanged, so a caller that uses the companion gets the
            // same native construction as one that calls the static init.
            return HWBarChartConfiguration.init(columnFont, unitsFont);
        }
    }
}
