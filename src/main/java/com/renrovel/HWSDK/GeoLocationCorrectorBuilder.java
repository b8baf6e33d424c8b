/*
 * Handle to a native builder; build returns a corrector and release frees it.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedClass;

@ExportedClass
public class GeoLocationCorrectorBuilder {
  private long nativePointer;

  private GeoLocationCorrectorBuilder() {}

  public final native void release();
  @NonNull
  public final native HWGeoLocationCorrector build();
}
