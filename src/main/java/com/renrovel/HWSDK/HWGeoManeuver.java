/*
 * Opaque native-backed maneuver handle: it shows no data to Java, and release is its only call.
 */
package com.renrovel.HWSDK;

import unnamed.SwiftClass;

@SwiftClass
public final class HWGeoManeuver {

    private long nativePointer;

    private HWGeoManeuver() {
        // Nothing to do here
    }

    public final native void release();
}
