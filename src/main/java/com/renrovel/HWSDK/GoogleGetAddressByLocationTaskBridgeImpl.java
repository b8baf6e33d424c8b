/*
 * Reverse-geocodes one location on the shared geo thread for a native task. start wraps
 * performGeocoding in a Runnable, keeps it so cancel can remove it from HWCore's geo queue, and
 * posts it. The worker asks Geocoder for up to 10 addresses, turns each into an HWGeoAddress and
 * reports through the completion handler. Results are read afterwards through
 * getReturnedAddresses. setLocation changes the point used by the next run.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMember;
import unnamed.ExportedType;

@ExportedType(
   protocols = {"GoogleGetAddressByLocationTaskBridge"}
)
public final class GoogleGetAddressByLocationTaskBridgeImpl {
   @Nullable
   private Geocoder _geocoder;
   @Nullable
   private HWLocation _location;
   @Nullable
   private ArrayList<HWGeoAddress> returnedAddress;
   @NonNull
   private final String ErrorDomain;
   private long nativePointer;
   @Nullable
   private Runnable runnable;

   public final native void init();

   public final native void release();

   // Runs on the geo thread. If no location is set it returns without calling completion.
   private static final void performGeocoding(GoogleGetAddressByLocationTaskBridgeImpl bridge, ErrorActionHandler completion) {
      Intrinsics.checkNotNullParameter(bridge, "bridge");
      Intrinsics.checkNotNullParameter(completion, "completion");
      HWLocation location = bridge._location;
      if (location != null) {
         try {
            List<Address> addresses = null;
            Geocoder geocoder = bridge._geocoder;
            // A null geocoder leaves addresses null, which leads to the not-found error below.
            if (geocoder != null) {
               Intrinsics.checkNotNull(location);
               double latitude = location.getCoordinate().getLatitude();
               HWLocation currentLocation = bridge._location;
               Intrinsics.checkNotNull(currentLocation);
               // At most 10 results; the latitude and longitude are both read from _location.
               addresses = geocoder.getFromLocation(latitude, currentLocation.getCoordinate().getLongitude(), 10);
            }

            if (addresses != null && !addresses.isEmpty()) {
               // A fresh list replaces any earlier result, so running start again does not add to
               // old addresses.
               bridge.returnedAddress = new ArrayList<>();
               Iterator<Address> iterator = addresses.iterator();

               while(iterator.hasNext()) {
                  Address address = iterator.next();
                  Log.v("Geocoding", "Address found = " + address.getCountryName() + " _ " + address.getFeatureName());
                  ArrayList<HWGeoAddress> result = bridge.returnedAddress;
                  if (result != null) {
                     HWGeoAddress.Companion companion = HWGeoAddress.Companion;
                     String serviceName = AndroidGeocoding.Companion.getName();
                     Intrinsics.checkNotNullExpressionValue(address, "address");
                     result.add(companion.init(serviceName, address));
                  }
               }

               completion.onCall((HWError)null);
            } else {
               Log.v("Geocoding", "Addresses not found");
               // An empty result reports code 0 with an empty domain. This is kept apart from
               // exceptions, which report 4000 in ErrorDomain; Geocoder can throw IOException when
               // the lookup service cannot be reached.
               completion.onCall(HWError.Companion.error("", 0, "list Address not found"));
            }
         } catch (Exception e) {
            Log.v("Geocoding", "error found = " + e.getLocalizedMessage());
            completion.onCall(HWError.Companion.error(bridge.ErrorDomain, 4000, ""));
         }
      }

   }

   @ExportedMember
   public final void cancel() {
      // This only asks the geo queue to drop the stored runnable. It does not call completion or
      // clear returnedAddress.
      if (this.runnable != null) {
         HWCore.Companion.getGeoQueue().remove(this.runnable);
      }

   }

   @ExportedMember
   public final void start(@NonNull ErrorActionHandler completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      GoogleGetAddressByLocationTaskBridgeImpl bridge = this;
      // The runnable captures this object and this completion; it is replaced on every start, so
      // cancel reaches only the latest one.
      this.runnable = () -> {
         performGeocoding(bridge, completion);
      };
      HWCore.GeoThread geoQueue = HWCore.Companion.getGeoQueue();
      Runnable task = this.runnable;
      Intrinsics.checkNotNull(task);
      geoQueue.post(task);
   }

   @NonNull
   @ExportedMember
   public final ArrayList<HWGeoAddress> getReturnedAddresses() {
      ArrayList<HWGeoAddress> addresses;
      // Returns the stored list itself, not a copy; before any success it returns a new empty list
      // each time.
      if (this.returnedAddress != null) {
         ArrayList<HWGeoAddress> current = this.returnedAddress;
         Intrinsics.checkNotNull(current);
         addresses = current;
      } else {
         addresses = new ArrayList<>();
      }

      return addresses;
   }

   @ExportedMember
   public final void setLocation(@NonNull HWLocation location) {
      Intrinsics.checkNotNullParameter(location, "location");
      this._location = location;
   }

   public GoogleGetAddressByLocationTaskBridgeImpl(@NonNull HWLocation location, @NonNull Context context) {
      super();
      Intrinsics.checkNotNullParameter(location, "location");
      Intrinsics.checkNotNullParameter(context, "context");
      // ErrorDomain is set before native init runs.
      this.ErrorDomain = "GoogleGetAddressByLocationTask";
      this.init();
      this._location = location;
      // The Geocoder uses the device's default locale at construction time; later locale changes
      // are not picked up.
      this._geocoder = new Geocoder(context, Locale.getDefault());
   }
}
