/*
 * Read-only view of a native point with a speed, a value and a long timestamp. All three getters
 * are native, and Java code outside the class cannot build one.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;
import unnamed.SwiftProperty;

@NativeClass
public final class DrivingIndexPoint {
    @SwiftProperty
    public final native double getSpeed();

    @SwiftProperty
    public final native double getValue();

    @SwiftProperty
    public final native long getTimestamp();


    private long nativePointer;
    private double speed;
    private double value;
    private long timestamp;

    private DrivingIndexPoint() {}

    public final native void release();
};
