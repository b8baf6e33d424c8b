/*
 * Exposes two native color lookups for drawn routes: one for a built route and one for a selected
 * route, each chosen by a dark-mode flag. The static natives do the work, and the Companion
 * singleton forwards to them unchanged. Instances carry only a native handle, which release frees.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import unnamed.JvmStatic;
import unnamed.ObjCSelector;
import unnamed.DefaultConstructorMarker;

@Keep
public final class UIRoute {
   @NonNull
   public static final UIRoute.Companion Companion = new UIRoute.Companion((DefaultConstructorMarker)null);
   /**
    * Handle to the native object. The constructor is private, so other Java code cannot create an
    * instance.
    */
   private long nativePointer;

   private UIRoute() {
   }

   public final native void release();

   @JvmStatic
   @NonNull
   @ObjCSelector("colorForBuildedRoute(onDarkMode:)")
   public static final native HWColor colorForBuildedRoute(boolean onDarkMode);

   @JvmStatic
   @NonNull
   @ObjCSelector("colorForSelectedRoute(onDarkMode:)")
   public static final native HWColor colorForSelectedRoute(boolean onDarkMode);

   public static final class Companion {
      private Companion() {
      }

      @JvmStatic
      @NonNull
      @ObjCSelector("colorForBuildedRoute(onDarkMode:)")
      public final HWColor colorForBuildedRoute(boolean onDarkMode) {
         return UIRoute.colorForBuildedRoute(onDarkMode);
      }

      @JvmStatic
      @NonNull
      @ObjCSelector("colorForSelectedRoute(onDarkMode:)")
      public final HWColor colorForSelectedRoute(boolean onDarkMode) {
         return UIRoute.colorForSelectedRoute(onDarkMode);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
