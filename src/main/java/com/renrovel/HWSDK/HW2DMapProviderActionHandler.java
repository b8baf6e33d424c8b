/*
 * Native sink for map provider events: calls report a display region about to change and having
 * changed, a scale update, and a placemark selected or deselected, with the placemark required to
 * be non-null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeClass;

@NativeClass
public final class HW2DMapProviderActionHandler {
    private long nativePointer;

    public final native void mapProviderWillChangeDisplayRegion();

    public final native void mapProviderDidChangeDisplayRegion();

    public final native void mapProviderUpdateScale();

    public final native void mapProviderDidSelectMapPlacemark(@NonNull HW2DMapPlacemark placemark);

    public final native void mapProviderDidDeselectMapPlacemark(@NonNull HW2DMapPlacemark placemark);

    public final native void release();

    private HW2DMapProviderActionHandler() {
    }
}
