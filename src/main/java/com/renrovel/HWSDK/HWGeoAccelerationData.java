/*
 * Wraps a native acceleration sample: the static native init builds one from an acceleration list,
 * a time and an accuracy, and the Java object keeps only a handle in nativePointer. The Companion
 * forwards to that init, and release is a native call on the same object.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.NativeStatic;
import unnamed.NativeType;
import unnamed.SwiftName;

@NativeType
public class HWGeoAccelerationData
{
    @NonNull
    public static final Companion Companion = new Companion();

    /**
     * Handle to the native object; no Java code here writes it.
     */
    private long nativePointer;

    /**
     * Private, so Java callers get instances only through init.
     */
    private HWGeoAccelerationData() {}

    @NonNull
    @NativeStatic
    @SwiftName( "init(acceleration:time:accuracy:)" )
    public static final native HWGeoAccelerationData init( @NonNull ArrayList<Double> acceleration, double time, double accuracy );

    public final native void release();

    public static final class Companion
    {
        private Companion() {}

        @NonNull
        @NativeStatic
        @SwiftName( "init(acceleration:time:accuracy:)" )
        public final HWGeoAccelerationData init( @NonNull ArrayList<Double> acceleration, double time, double accuracy )
        {
            return( HWGeoAccelerationData.init( acceleration, time, accuracy ) );
        }
    }
}
