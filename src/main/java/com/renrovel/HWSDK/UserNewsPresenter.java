/*
 * Wraps a native news presenter that the static init creates from a data context and that is then
 * queried for news. checkNews takes a completion block marked as escaping, so native code may keep
 * it and run it after the call has returned. The getters for the active news, the new-news flag
 * and the data context are native calls.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Escaping;
import unnamed.JvmStatic;
import unnamed.ObjCSelector;
import unnamed.SwiftName;
import unnamed.DefaultConstructorMarker;

@Keep
public final class UserNewsPresenter {
   @Nullable
   private CloudNews activeNews;
   private boolean isNewNews;
   @NonNull
   private HWDataContext commonDataContext;
   @NonNull
   public static final UserNewsPresenter.Companion Companion = new UserNewsPresenter.Companion((DefaultConstructorMarker)null);
   private long nativePointer;

   private UserNewsPresenter() {
   }

   /**
    * This is the only way to obtain an instance, since the constructor is private; the Companion's
    * init forwards here.
    */
   @JvmStatic
   @NonNull
   public static final native UserNewsPresenter init(@NonNull HWDataContext commonDataContext);

   @SwiftName
   @Nullable
   public final native CloudNews getActiveNews();

   @SwiftName
   public final native boolean isNewNews();

   @SwiftName
   @NonNull
   public final native HWDataContext getCommonDataContext();

   @ObjCSelector("checkNews(completion:)")
   public final native void checkNews(@NonNull @Escaping HWCore.EmptyBlock completion);

   public final native void release();

   public static final class Companion {
      private Companion() {
      }

      @JvmStatic
      @NonNull
      public final UserNewsPresenter init(@NonNull HWDataContext commonDataContext) {
         return UserNewsPresenter.init(commonDataContext);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
