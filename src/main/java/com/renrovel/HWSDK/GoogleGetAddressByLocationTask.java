/*
 * Java handle for a native reverse-geocoding task. The static native init takes a location and a
 * GoogleGetAddressByLocationTaskBridgeImpl and returns the handle. getTaskID and release are also
 * native, and the Companion's init only forwards to the static factory.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedFactory;
import unnamed.ExportedClass;
import unnamed.ExportedGetter;
import unnamed.DefaultConstructorMarker;

@ExportedClass
public final class GoogleGetAddressByLocationTask {
   /**
    * Neither field is read in Java; getTaskID takes its value from native code.
    */
   private long taskID;
   private long nativePointer;
   @NonNull
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   private GoogleGetAddressByLocationTask() {
   }

   @ExportedGetter
   public final native long getTaskID();

   @ExportedFactory
   @NonNull
   public static final native GoogleGetAddressByLocationTask init(@NonNull HWLocation location, @NonNull GoogleGetAddressByLocationTaskBridgeImpl bridge);

   public final native void release();

   public static final class Companion {
      @ExportedFactory
      @NonNull
      public final GoogleGetAddressByLocationTask init(@NonNull HWLocation location, @NonNull GoogleGetAddressByLocationTaskBridgeImpl bridge) {
         return GoogleGetAddressByLocationTask.init(location, bridge);
      }

      private Companion() {
      }

      /**
       * The marker argument is ignored; this only calls the private constructor so the static
       * Companion field can be built.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
