/*
 * Presents a native list of UserLevel through AndroidArray, with size and element access done in
 * native code and the handle kept in nativePointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class UserLevelArray extends AndroidArray<UserLevel> {
   private long nativePointer;

   private UserLevelArray() {
   }

   @Override
   public void setNativePointer(long value) {
      this.nativePointer = value;
   }

   @Override
   public long getNativePointer() {
      return this.nativePointer;
   }

   public final native void release();

   @Override
   public native int getSizeOnSwift();

   @Override
   @Nullable
   public native UserLevel getOnSwift(int index);

   public boolean contains(final UserLevel element) {
      return super.contains(element);
   }

   /**
    * Any argument that is not a UserLevel, null included, returns false before the base search
    * runs.
    */
   @Override
   public final boolean contains(Object element) {
      return element instanceof UserLevel ? this.contains((UserLevel)element) : false;
   }
}
