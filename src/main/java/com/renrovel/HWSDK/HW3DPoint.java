/*
 * Represents a three-dimensional point with double x, y and z coordinates. Points are created by
 * the native static init and read back through native getters, and the Companion singleton
 * forwards init unchanged.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Getter;
import unnamed.NativeClass;
import unnamed.StaticMember;

@NativeClass
public final class HW3DPoint {

    private double x;

    @Getter
    public native double getX();

    private double y;

    @Getter
    public native double getY();

    private double z;

    @Getter
    public native double getZ();

    public native void release();

    private long nativePointer;

    /**
     * Private, so Java callers obtain points through init rather than new.
     */
    private HW3DPoint(){

    }

    @StaticMember
    @NonNull
    public native static HW3DPoint init(double x, double y, double z);

    public static final class Companion {

        private Companion() {

        }

        @StaticMember
        @NonNull
        public final HW3DPoint init(double x, double y, double z) {
            return HW3DPoint.init(x, y, z);
        }

    }

    @NonNull
    public final static HW3DPoint.Companion Companion = new HW3DPoint.Companion();

}
