/*
 * Requests read access to shared images or storage through the SDK's permission store. start keeps
 * the completion handler and hands this object to HWPermissionRequestStore, and onCompleted later
 * marks the request as asked and passes the error on. The permission string depends on the Android
 * version the app runs on.
 */
package com.renrovel.HWSDK;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMember;

public final class ExternalStorageReadHWPermissionRequest implements AndroidPermissionRequest {

  /**
   * Set to true only inside onCompleted when a handler is stored; accessAsked also counts an
   * already granted permission as asked.
   */
  private boolean isAsked;

      @Nullable
      private ErrorActionHandler completion;

      @Override
      public void onCompleted(@Nullable HWError error) {
          // If start was never called there is no handler, so the call does nothing and isAsked
          // stays false.
          ErrorActionHandler completion = this.completion;
          if (completion != null) {
              isAsked = true;
              Intrinsics.checkNotNull(completion);
              completion.onCall(error);
          }
      }

      @ExportedMember
      @Override
      public void start(@NonNull ErrorActionHandler completion) {
          Intrinsics.checkNotNullParameter(completion, "completion");
          this.completion = completion;

          // start must run before onCompleted can reach a handler, because the handler is stored
          // here first.
          HWPermissionRequestStore.Companion.addPermissionForCallback((AndroidPermissionRequest)this);
      }

      @NonNull
      @ExportedMember
      @Override
      public HWPermissionRequestType getType() {
          return HWPermissionRequestType.EXTERNAL_STORAGE;
      }

      @NonNull
      @Override
      public String getPermissionCode() {
          // Android 13 (API 33) replaced broad storage reads with per-media permissions; SDK 34
          // yields READ_MEDIA_IMAGES and SDK 30 yields READ_EXTERNAL_STORAGE.
          if (Build.VERSION.SDK_INT >= 33) {
              return "android.permission.READ_MEDIA_IMAGES";
          } else {
              return "android.permission.READ_EXTERNAL_STORAGE";
          }
      }

      @ExportedMember
      @Override
      public boolean accessAsked() {
          return isAsked || HWPermissionRequestStore.Companion.isAccessGranted(this);
      }

      @ExportedMember
      @Override
      public boolean accessGranted() {
          return HWPermissionRequestStore.Companion.isAccessGranted(this);
      }

      @Override
      public int getCodeForCallback() {
          return 259;
      }

      public final boolean isAsked() {
          return this.isAsked;
      }

      public final void setAsked(boolean isAsked) {
          this.isAsked = isAsked;
      }

      @Nullable
      public final ErrorActionHandler getCompletion() {
          return this.completion;
      }

      public final void setCompletion(@Nullable ErrorActionHandler completion) {
          this.completion = completion;
      }
}
