/*
 * Supplies four auth-type strings (email, Facebook, Twitter and Apple), each fetched from native
 * code by its own static native getter. The Companion singleton offers the same four getters as
 * instance methods that forward to the statics, so either route returns the same native value.
 * Instances only wrap a native handle, which release frees.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import unnamed.JvmStatic;
import unnamed.SwiftName;
import unnamed.DefaultConstructorMarker;

@Keep
public final class User {
   @NonNull
   private static final String AuthTypeByEmail = null;
   @NonNull
   private static final String AuthTypeByFacebook = null;
   @NonNull
   private static final String AuthTypeByTwitter = null;
   @NonNull
   private static final String AuthTypeByApple = null;
   @NonNull
   public static final User.Companion Companion = new User.Companion((DefaultConstructorMarker)null);
   private long nativePointer;

   private User() {
   }

   public final native void release();

   /**
    * Each call crosses into native code and returns its string; none of these getters caches the
    * value on the Java side.
    */
   @NonNull
   @SwiftName("AuthTypeByEmail")
   public static final native String getAuthTypeByEmail();

   @NonNull
   @SwiftName("AuthTypeByFacebook")
   public static final native String getAuthTypeByFacebook();

   @NonNull
   @SwiftName("AuthTypeByTwitter")
   public static final native String getAuthTypeByTwitter();

   @SwiftName("AuthTypeByApple")
   @NonNull
   public static final native String getAuthTypeByApple();

   public static final class Companion {
      private Companion() {
      }

      /**
       * These four methods have empty bodies and do nothing when called; the real lookups are the
       * getters below.
       */
      @JvmStatic
      public static void getAuthTypeByEmail$annotations() {
      }

      @JvmStatic
      public static void getAuthTypeByFacebook$annotations() {
      }

      @JvmStatic
      public static void getAuthTypeByTwitter$annotations() {
      }

      @JvmStatic
      public static void getAuthTypeByApple$annotations() {
      }

      @SwiftName("AuthTypeByEmail")
      @NonNull
      public final String getAuthTypeByEmail() {
         return User.getAuthTypeByEmail();
      }

      @SwiftName("AuthTypeByFacebook")
      @NonNull
      public final String getAuthTypeByFacebook() {
         return User.getAuthTypeByFacebook();
      }

      @SwiftName("AuthTypeByTwitter")
      @NonNull
      public final String getAuthTypeByTwitter() {
         return User.getAuthTypeByTwitter();
      }

      @SwiftName("AuthTypeByApple")
      @NonNull
      public final String getAuthTypeByApple() {
         return User.getAuthTypeByApple();
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
