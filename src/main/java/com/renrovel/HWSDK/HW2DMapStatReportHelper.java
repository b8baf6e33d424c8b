/*
 * Wraps a helper whose every operation is native. It is created from a map provider, an optional
 * tile provider and a data context, then takes a track, placemarks and a bounding rectangle
 * through addTrackAndPlacemarks. Java adds only a private constructor and a Companion singleton
 * that forwards to the static init overloads.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import unnamed.NativeClass;
import unnamed.StaticMember;

@NativeClass
public final class HW2DMapStatReportHelper {

    @StaticMember
    @NonNull
    public native static HW2DMapStatReportHelper init(@NonNull Android2DMapVectorProvider hwmvp, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext hdctx);

    /**
     * The compiler picks this overload or the one above by the static type of the first argument.
     * tileProvider may be null in both.
     */
    @StaticMember
    @NonNull
    public native static HW2DMapStatReportHelper init(@NonNull AndroidHW2DMapProvider hwmvp, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext hdctx);

    /**
     * Start, finish and locationArray may be null, while hwLocations and hwRect must be supplied.
     * isAddImage is passed through as a plain flag.
     */
    public native void addTrackAndPlacemarks(@Nullable HWLocation hwStartLocation, @Nullable HWLocation hwFinishLocation, @Nullable ArrayList<HWLocation> locationArray, @NonNull ArrayList<HWLocation> hwLocations, @NonNull HWRect hwRect, boolean isAddImage);

    public native void free();

    public native void load();

    private long nativePointer;

    public native void release();

    private HW2DMapStatReportHelper(){

    }

    public static final class Companion {

        private Companion() {

        }

        @StaticMember
        @NonNull
        public final HW2DMapStatReportHelper init(@NonNull Android2DMapVectorProvider hwmvp, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext hdctx) {
            return HW2DMapStatReportHelper.init(hwmvp, tileProvider, hdctx);
        }

        @StaticMember
        @NonNull
        public final HW2DMapStatReportHelper init(@NonNull AndroidHW2DMapProvider hwmvp, @Nullable HW2DMapTileProvider tileProvider, @NonNull HWDataContext hdctx) {
            return HW2DMapStatReportHelper.init(hwmvp, tileProvider, hdctx);
        }

    }

    @NonNull
    public final static HW2DMapStatReportHelper.Companion Companion = new HW2DMapStatReportHelper.Companion();

}
