/*
 * Read-only view of a route held in native code: the private constructor leaves creation to native
 * code, and the time, distance, addresses and list of locations all come from native methods.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import unnamed.Getter;
import unnamed.NativeClass;

@NativeClass
public final class Route {
    @NonNull
    private AddressArray addresses;
    @NonNull
    private HWDateTime distance;
    private long nativePointer;
    @NonNull
    private HWDateTime time;

    private Route() {}

    public final native void release();


    @Getter
    @NonNull
    public final native HWDateTime getTime();


    @Getter
    @NonNull
    public final native HWDateTime getDistance();

    @Getter
    @NonNull
    public final native AddressArray getAddresses();


    @NonNull
    public final native ArrayList<HWLocation> getLocations();
}
