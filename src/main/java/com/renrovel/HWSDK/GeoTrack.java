/*
 * Interface exported as HWGeoTrack; its one member returns a track's locations as an ArrayList.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.ExportedMember;
import unnamed.ExportedType;

@ExportedType(
   protocols = {"HWGeoTrack"}
)
public interface GeoTrack {
   @NonNull
   @ExportedMember
   ArrayList<HWLocation> getLocations();
}
