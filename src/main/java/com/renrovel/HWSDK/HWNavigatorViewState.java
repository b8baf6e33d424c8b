/*
 * Exposes the street name and two status flags, bad GPS and route rebuild, through native getters;
 * Java never sets the private fields.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.ExportedClass;
import unnamed.ExportedProperty;

@ExportedClass
public final class HWNavigatorViewState {
    /**
     * Private, so other classes cannot create instances with new.
     */
    private HWNavigatorViewState() {
    }

    private boolean isBadGPS;
    private boolean isOnRebuildRoute;
    private long nativePointer;
    @NonNull
    private String streetName;

    public final native void release();

    @ExportedProperty
    @NonNull
    public final native String getStreetName();

    @ExportedProperty
    public final native boolean isBadGPS();

    @ExportedProperty
    public final native boolean isOnRebuildRoute();
}
