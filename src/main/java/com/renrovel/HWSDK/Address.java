/*
 * Wraps a native address object. userType is the only property with a setter, while location,
 * label, coordinate and emptiness come from native getters. release is native as well, and the
 * private constructor leaves creation to native code.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeGetter;
import unnamed.NativeClass;
import unnamed.NativeSetter;

@NativeClass
public final class Address {
    @NonNull
    private String userType;
    @NonNull
    private HWLocation location;
    @NonNull
    private AddressLabel label;
    @NonNull
    private HWLocationCoordinate coordinate;
    private boolean isEmpty;
    /**
     * Pointer value for the native counterpart; no Java code in this class reads or writes it.
     */
    private long nativePointer;

    private Address() {
    }

    @NativeSetter(value="userType")
    public final native void setUserType(@NonNull String userType);

    @NativeGetter
    @NonNull
    public final native String getUserType();

    @NativeGetter
    @NonNull
    public final native HWLocation getLocation();

    @NativeGetter
    @NonNull
    public final native AddressLabel getLabel();

    @NativeGetter
    @NonNull
    public final native HWLocationCoordinate getCoordinate();

    @NativeGetter
    public final native boolean isEmpty();

    public final native void release();
}
