/*
 * Java handle for a native forward-geocoding task. The static native init takes the search text,
 * the current location and a GoogleGetAddressByNameTaskBridgeImpl, and returns the handle.
 * getTaskID and release are native, and the Companion's init forwards to the static factory.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedFactory;
import unnamed.ExportedClass;
import unnamed.ExportedGetter;
import unnamed.DefaultConstructorMarker;

@ExportedClass
public final class GoogleGetAddressByNameTask {
   /**
    * Neither field is read in Java; getTaskID is native.
    */
   private long nativePointer;
   private long taskID;
   @NonNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private GoogleGetAddressByNameTask() {
   }

   public final native void release();

   @ExportedGetter
   public final native long getTaskID();

   @ExportedFactory
   @NonNull
   public static final native GoogleGetAddressByNameTask init(@NonNull String text, @NonNull HWLocation currentLocation, @NonNull GoogleGetAddressByNameTaskBridgeImpl bridge);

   public static final class Companion {
      @ExportedFactory
      @NonNull
      public final GoogleGetAddressByNameTask init(@NonNull String text, @NonNull HWLocation currentLocation, @NonNull GoogleGetAddressByNameTaskBridgeImpl bridge) {
         return GoogleGetAddressByNameTask.init(text, currentLocation, bridge);
      }

      private Companion() {
      }

      /**
       * The marker is ignored; this only reaches the private constructor for the static Companion
       * field.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
