/*
 * Opaque handle object for a native debug track, exposing only release.
 */
package com.renrovel.HWSDK;

import unnamed.NativeType;

@NativeType
public final class HWGeoDebugTrack
{
    private long nativePointer;

    private HWGeoDebugTrack() {}

    public final native void release();
}
