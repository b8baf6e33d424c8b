/*
 * Builds a native-backed magnetic reading from a list of Double components plus time and accuracy
 * values. Java code only creates it through the static native init or its Companion forwarder and
 * then releases it, since the class has no getters.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.StaticMember;
import unnamed.SwiftClass;
import unnamed.SwiftSignature;

@SwiftClass
public class HWGeoMagneticData {

    private long nativePointer;

    private HWGeoMagneticData() {
        // Nothing to do here
    }

    /**
     * The Swift signature gives the native argument labels magnetic, time and accuracy, in the
     * same order as the Java parameters.
     */
    @StaticMember
    @SwiftSignature("init(magnetic:time:accuracy:)")
    public static final native @NonNull HWGeoMagneticData init(@NonNull ArrayList<Double> magnetic, double time, double accuracy);

    public final native void release( );

    public static final class Companion {
        private Companion() {
        }

        @StaticMember
        @SwiftSignature("init(magnetic:time:accuracy:)")
        public final @NonNull HWGeoMagneticData init(@NonNull ArrayList<Double> magnetic, double time, double accuracy) {
            return HWGeoMagneticData.init(magnetic, time, accuracy);
        }
    }

    public static final Companion Companion = new Companion();
}
