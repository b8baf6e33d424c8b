/*
 * Read-only traffic data for a run of locations, held natively: a location list, a jam factor, and
 * current and default speeds. Native getters return all of them and release is native; Java code
 * here never reads the private fields.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.SwiftClass;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWGeoTrafficInfo {

    private long nativePointer;
    private @NonNull ArrayList<HWLocation> locations;
    private double jamFactor;
    private double currentSpeed;
    private double defaultSpeed;

    private HWGeoTrafficInfo() {
        // Nothing to do here
    }

    public final @SwiftProperty native @NonNull ArrayList<HWLocation> getLocations();

    public final @SwiftProperty native double getJamFactor();

    public final @SwiftProperty native double getCurrentSpeed();

    public final @SwiftProperty native double getDefaultSpeed();

    public final native void release();
}
