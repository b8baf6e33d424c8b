/*
 * Opaque wrapper holding a native handle, freed only by calling release.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;

@Keep
public final class UserLevel {
   private long nativePointer;

   private UserLevel() {
   }

   public final native void release();
}
