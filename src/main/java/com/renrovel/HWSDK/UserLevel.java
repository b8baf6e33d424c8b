package com.renrovel.HWSDK;

import unnamed.Keep;

/**
 * Opaque native handle; from Java it exposes nothing but release().
 */
@Keep
public final class UserLevel {
   private long nativePointer;

   private UserLevel() {
   }

   public final native void release();
}
