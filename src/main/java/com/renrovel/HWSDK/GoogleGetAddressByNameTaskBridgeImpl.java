/*
 * Forward-geocodes a text query on the shared geo thread for a native task. start posts
 * performGeocoding as a Runnable that cancel can remove. The worker first asks Geocoder for up to
 * 5 matches inside a box around the current location, and only if that finds nothing it repeats
 * the query with no bounds. Matches become HWGeoAddress objects in returnedAddress and completion
 * receives null. No match or an exception sends an HWError. setData replaces the query and
 * location for later runs.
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
   protocols = {"GoogleGetAddressByNameTaskBridge"}
)
public final class GoogleGetAddressByNameTaskBridgeImpl {
   @NonNull
   private String _name;
   @NonNull
   private HWLocation _currentLocation;
   @Nullable
   private Geocoder _geocoder;
   @Nullable
   private ArrayList<HWGeoAddress> returnedAddress;
   @NonNull
   private String ErrorDomain;
   private long nativePointer;
   @Nullable
   private Runnable runnable;

   public final native void init();

   public final native void release();

   private static final void performGeocoding(GoogleGetAddressByNameTaskBridgeImpl bridge, ErrorActionHandler completion) {
      Intrinsics.checkNotNullParameter(bridge, "bridge");
      Intrinsics.checkNotNullParameter(completion, "completion");
      Log.v("Geocoding", "Start geocoding");
      // An empty query returns here without calling completion at all, so nothing reports back.
      if (!Intrinsics.areEqual(bridge._name, "")) {
         try {
            List<Address> addresses = null;
            List<Address> fallbackAddresses = null;
            Geocoder geocoder = bridge._geocoder;
            if (geocoder != null) {
               // First search within one degree around the current location
               double lowerLeftLatitude = bridge._currentLocation.getCoordinate().getLatitude() - 1.0D;
               // Example: a current location of 48.85, 2.35 gives a box from 47.85, 1.35 to 49.85,
               // 3.35. Near a pole, latitude 89.5 gives 90.5; Geocoder rejects latitudes above 90
               // with IllegalArgumentException, which the catch below turns into error 4000 with
               // no unbounded retry.
               double lowerLeftLongitude = bridge._currentLocation.getCoordinate().getLongitude() - 1.0D;
               double upperRightLatitude = bridge._currentLocation.getCoordinate().getLatitude() + 1.0D;
               double upperRightLongitude = bridge._currentLocation.getCoordinate().getLongitude() + 1.0D;
               // At most 5 matches.
               addresses = geocoder.getFromLocationName(bridge._name, 5, lowerLeftLatitude, lowerLeftLongitude, upperRightLatitude, upperRightLongitude);
            }

            if (addresses != null && !addresses.isEmpty()) {
               // A fresh list per success, so earlier results are dropped.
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
               // Nothing nearby, retry without bounds
               geocoder = bridge._geocoder;
               if (geocoder != null) {
                  // Reached only when the bounded query returned null or nothing. An exception
                  // from the bounded query skips this retry and goes to the catch.
                  fallbackAddresses = geocoder.getFromLocationName(bridge._name, 5);
               }

               if (fallbackAddresses != null && !fallbackAddresses.isEmpty()) {
                  bridge.returnedAddress = new ArrayList<>();
                  Iterator<Address> iterator = fallbackAddresses.iterator();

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
                  Log.v("Geocoding", "Address not found");
                  // Both queries came back empty: code 0 with an empty domain.
                  completion.onCall(HWError.Companion.error("", 0, "list Address not found"));
               }
            }
         } catch (Exception e) {
            Log.v("Geocoding", "error found = " + e.getLocalizedMessage());
            // An exception from either query reports 4000 under ErrorDomain, and returnedAddress
            // keeps whatever it held before.
            completion.onCall(HWError.Companion.error(bridge.ErrorDomain, 4000, ""));
         }
      }

   }

   @ExportedMember
   public final void cancel() {
      // Only asks the geo queue to drop the stored runnable; completion is not called.
      if (this.runnable != null) {
         HWCore.Companion.getGeoQueue().remove(this.runnable);
      }

   }

   @ExportedMember
   public final void setData(@NonNull HWLocation location, @NonNull String text) {
      Intrinsics.checkNotNullParameter(location, "location");
      Intrinsics.checkNotNullParameter(text, "text");
      // The worker reads these fields when it runs, so a call made after start but before the
      // runnable executes changes that search.
      this._currentLocation = location;
      this._name = text;
   }

   @ExportedMember
   public final void start(@NonNull ErrorActionHandler completion) {
      Intrinsics.checkNotNullParameter(completion, "completion");
      GoogleGetAddressByNameTaskBridgeImpl bridge = this;
      // Replaced on every start, so cancel reaches only the latest posted runnable.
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
      // Returns the stored list itself; before any success it returns a new empty list.
      if (this.returnedAddress != null) {
         ArrayList<HWGeoAddress> current = this.returnedAddress;
         Intrinsics.checkNotNull(current);
         addresses = current;
      } else {
         addresses = new ArrayList<>();
      }

      return addresses;
   }

   public GoogleGetAddressByNameTaskBridgeImpl(@NonNull String name, @NonNull HWLocation currentLocation, @NonNull Context context) {
      super();
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(currentLocation, "currentLocation");
      Intrinsics.checkNotNullParameter(context, "context");
      this._currentLocation = currentLocation;
      this._name = name;
      this.ErrorDomain = "GoogleGetAddressByNameTask";
      this.init();
      // The Geocoder uses the default locale at construction time.
      this._geocoder = new Geocoder(context, Locale.getDefault());
   }
}
