/*
 * Collects driving-behaviour points on the native side and exposes them as five
 * DrivingIndexPointArray values: acceleration, braking, eco, speed and turning. An instance is
 * made by init, given an HWNavigatorPresenter and an HWDataContext by start, halted by stop, and
 * ended with release. The getters read each array through native code.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.AnyObj;
import unnamed.CStruct;
import unnamed.CVar;
import unnamed.DefaultConstructorMarker;

/**
 * Index collector is driver behavior collector (eco, acceleration, breaking, speed levels, etc.)
 */
@CStruct
public final class HWIndexCollector {
    @NonNull
    public static final HWIndexCollector.Companion Companion = new HWIndexCollector.Companion((DefaultConstructorMarker) null);

    private HWIndexCollector() {
    }

    private long nativePointer;
    @NonNull
    private DrivingIndexPointArray accelerationPoints;
    @NonNull
    private DrivingIndexPointArray brakingPoints;
    @NonNull
    private DrivingIndexPointArray ecoPoints;
    @NonNull
    private DrivingIndexPointArray speedPoints;
    @NonNull
    private DrivingIndexPointArray turningPoints;

    /**
     * The getter is native, and no Java code here assigns the private field of the same name.
     */
    @CVar
    @NonNull
    public final native DrivingIndexPointArray getAccelerationPoints();

    @CVar
    @NonNull
    public final native DrivingIndexPointArray getBrakingPoints();

    @CVar
    @NonNull
    public final native DrivingIndexPointArray getEcoPoints();

    @CVar
    @NonNull
    public final native DrivingIndexPointArray getSpeedPoints();

    @CVar
    @NonNull
    public final native DrivingIndexPointArray getTurningPoints();

    @AnyObj
    @NonNull
    public static final native HWIndexCollector init();

    public final native void release();

    /**
     * Takes the presenter and data context as arguments, while stop takes none.
     */
    public final native void start(@NonNull HWNavigatorPresenter presenter, @NonNull HWDataContext context);

    public final native void stop();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @AnyObj
        @NonNull
        public final HWIndexCollector init() {
            return HWIndexCollector.init();
        }
    }
}
