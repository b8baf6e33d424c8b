package com.renrovel.HWSDK;

import unnamed.SwiftClass;

/**
 * Passes speed updates into native code as a plain double. After release, onSpeedUpdateCall must
 * not be called.
 */
@SwiftClass
public final class HWGeoSpeedCorrectorActionHandler {

    /**
     * The pointer to reachable data on the C level.
     * This parameter is declared and updated from C and CPP code.
     * Don't try to change the value of this number since it can cause crashes.
     */
    private long nativePointer;

    /**
     * Method called when speed was updated
     * @param speed - new speed
     */
    public final native void onSpeedUpdateCall(double speed);

    /**
     * Method release handler and it's impossible to use object of the class anymore after this method calling
     */
    public final native void release();

    private HWGeoSpeedCorrectorActionHandler() {
        // Nothing to do here
    }
}
