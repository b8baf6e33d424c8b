package com.renrovel.HWSDK;

import java.util.ArrayList;

import unnamed.ExportedMember;
import unnamed.ExportedType;
import unnamed.NonNull;

/**
 * Exposes a track's locations under the HWGeoTrack protocol.
 */
@ExportedType(
   protocols = {"HWGeoTrack"}
)
public interface GeoTrack {
   @NonNull
   @ExportedMember
   ArrayList<HWLocation> getLocations();
}
