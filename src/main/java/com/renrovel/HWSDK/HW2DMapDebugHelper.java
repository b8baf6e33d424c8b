/*
 * Native debug overlay for a 2D map, created by the native init factory from a map provider and a
 * data context; load, free, showTrack and release are all native calls. The Companion forwards to
 * the same factory.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.NativeClass;
import unnamed.DefaultConstructorMarker;
import unnamed.StaticFactory;

@NativeClass
public final class HW2DMapDebugHelper {
    @NonNull
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    private long nativePointer;

    @StaticFactory
    public static final native @NonNull HW2DMapDebugHelper init(@NonNull AndroidHW2DMapProvider mapProvider, @NonNull HWDataContext dataContext);

    public final native void load();

    public final native void free();

    /**
     * Accepts null as the track.
     */
    public final native void showTrack(@Nullable HWGeoDebugTrack track);

    public final native void release();

    private HW2DMapDebugHelper() {
    }

    public static final class Companion {
        public final @StaticFactory @NonNull HW2DMapDebugHelper init(@NonNull AndroidHW2DMapProvider mapProvider, @NonNull HWDataContext dataContext) {
            return HW2DMapDebugHelper.init(mapProvider, dataContext);
        }

        private Companion() {
        }

        /**
         * Public constructor taking an unused marker; it only delegates to the private one and is
         * how the static Companion field is built.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
