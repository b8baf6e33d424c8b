/*
 * Geocoding front end exported as HWGeoGeocodingService. Each makeTask method pairs a native task
 * with a bridge that runs Android's Geocoder on the stored context, and it returns only the task's
 * ID for the caller to track. Location searches and text searches use separate task and bridge
 * classes. Live text search follows the text path, and POI search returns HWTask's empty ID. The
 * HWLanguage argument is checked for null but never passed on.
 */
package com.renrovel.HWSDK;

import android.content.Context;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMember;
import unnamed.ExportedType;

@ExportedType(
   protocols = {"HWGeoGeocodingService"}
)
public final class GoogleGeocodingService {
   @NonNull
   private Context context;
   // Java code here never reads or writes this field.
   private long nativePointer;

   public final native void init();

   public final native void release();

   @NonNull
   @ExportedMember
   public final String getServiceName() {
      // The bridges label every HWGeoAddress they build with this same AndroidGeocoding name, so
      // the service and its results share one label.
      return AndroidGeocoding.Companion.getName();
   }

   @ExportedMember
   public final boolean isNeedConvertCoordinates() {
      return true;
   }

   @ExportedMember
   public final boolean isSupportLiveSearch() {
      return true;
   }

   @ExportedMember("makeTask(forSearch:with:)")
   public final long makeTaskForSearch(@NonNull HWLocation location, @NonNull HWLanguage language) {
      Intrinsics.checkNotNullParameter(location, "location");
      Intrinsics.checkNotNullParameter(language, "language");
      // The location goes both to the native task and to the bridge, and the bridge keeps the
      // context to build its Geocoder.
      return GoogleGetAddressByLocationTask.Companion.init(location, new GoogleGetAddressByLocationTaskBridgeImpl(location, this.context)).getTaskID();
   }

   @ExportedMember("makeTask(forSearchText:currentLocation:with:)")
   public final long makeTaskForSearchText(@NonNull String text, @NonNull HWLocation currentLocation, @NonNull HWLanguage language) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(currentLocation, "currentLocation");
      Intrinsics.checkNotNullParameter(language, "language");
      return GoogleGetAddressByNameTask.Companion.init(text, currentLocation, new GoogleGetAddressByNameTaskBridgeImpl(text, currentLocation, this.context)).getTaskID();
   }

   @ExportedMember("makeTask(forSearchPOI:type:with:)")
   public final long makeTaskForSearchPOI(@NonNull HWLocation location, @NonNull String typePOI, @NonNull HWLanguage language) {
      Intrinsics.checkNotNullParameter(location, "location");
      Intrinsics.checkNotNullParameter(typePOI, "typePOI");
      Intrinsics.checkNotNullParameter(language, "language");
      // No bridge or task is created, so a POI search never produces addresses.
      return HWTask.Companion.getEmptyTaskID();
   }

   @ExportedMember("makeTask(forLiveSearchText:currentLocation:with:)")
   public final long makeTaskForLiveSearchText(@NonNull String text, @NonNull HWLocation currentLocation, @NonNull HWLanguage language) {
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(currentLocation, "currentLocation");
      Intrinsics.checkNotNullParameter(language, "language");
      // Same calls as makeTaskForSearchText; nothing here treats live searches differently.
      return GoogleGetAddressByNameTask.Companion.init(text, currentLocation, new GoogleGetAddressByNameTaskBridgeImpl(text, currentLocation, this.context)).getTaskID();
   }

   public GoogleGeocodingService(@NonNull Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      this.init();
   }
}
