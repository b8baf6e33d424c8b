package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.SwiftClass;

/**
 * Feeds location and heading updates into native code through nativePointer. Both calls require a
 * non-null value.
 */
@SwiftClass
public final class HWGeoLocationProviderActionHandler {

    /**
     * The pointer to reachable data on the C level.
     * This parameter is declared and updated from C and CPP code.
     * Don't try to change the value of this number since it can cause crashes.
     */
    private long nativePointer;

    /**
     * Method called when location was updated
     * @param location - new location info
     */
    public final native void onLocationUpdateCall(@NonNull HWLocation location);

    /**
     * Method called when heading was updated
     * @param heading - new heading value
     */
    public final native void onHeadingUpdateCall(@NonNull HWHeading heading);

    /**
     * Method release handler and it's impossible to use object of the class anymore after this method calling
     */
    public final native void release();

    /**
     * Private, so no instance can be made with new outside this class.
     */
    private HWGeoLocationProviderActionHandler() {
        // Nothing to do here
    }
}
