package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwiftClass;
import unnamed.SwiftSignature;

/**
 * HWGeoLocationCorrector
 * Object converts real locations to corrected ones and back.
 * Call release when the object is not needed anymore.
 */
@SwiftClass
public class HWGeoLocationCorrector {

    /**
     * The pointer to reachable data on the C level.
     * This parameter is declared and updated from C and CPP code.
     * Don't try to change the value of this number since it can cause crashes.
     */
    private long nativePointer;

    /**
     * Private and empty, so Java code cannot create a corrector with new, and nativePointer stays
     * 0 until native code sets it. The list methods take ArrayList, not List, so a caller holding
     * another List type must copy it first. No method may be called after release.
     */
    private HWGeoLocationCorrector() {
        // Nothing to do here
    }

    /**
     * Method converts a real location to a corrected one
     */
    @SwiftSignature("getCorrectedLocation(fromRealLocation:)")
    public final native @NonNull HWLocation getCorrectedLocation(@NonNull HWLocation location);

    /**
     * Method converts real locations to corrected ones
     */
    @SwiftSignature("getCorrectedLocations(fromRealLocations:)")
    public final native @NonNull List<HWLocation> getCorrectedLocations(@NonNull ArrayList<HWLocation> locations);

    /**
     * Method converts a corrected location back to the real one
     */
    @SwiftSignature("getRealLocation(fromCorrectedLocation:)")
    public final native @NonNull HWLocation getRealLocation(@NonNull HWLocation location);

    /**
     * Method converts corrected locations back to the real ones
     */
    @SwiftSignature("getRealLocations(fromCorrectedLocations:)")
    public final native @NonNull List<HWLocation> getRealLocations(@NonNull ArrayList<HWLocation> locations);

    /**
     * Method release the object and after the method you can't use this object
     */
    public final native void release();
}
