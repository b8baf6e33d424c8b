/*
 * Wraps a native map cursor: map key, location and optional light and dark image names are read
 * through native getters, and release is a native call. The one piece of state kept purely in Java
 * is mapObject, which a caller can attach and read back.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.NativeClass;
import unnamed.NativeProperty;

@NativeClass
public final class HW2DMapCursor {
    @NonNull
    private String mapKey;
    @Nullable
    private String imageName;
    @Nullable
    private String darkImageName;
    @Nullable
    private Object mapObject;
    @NonNull
    private HWLocation location;
    private long nativePointer;

    private HW2DMapCursor() {
    }

    @NativeProperty
    public final native @NonNull HWLocation getLocation();

    @NativeProperty
    public final native @NonNull String getMapKey();

    @NativeProperty
    public final native @Nullable String getImageName();

    @NativeProperty
    public final native @Nullable String getDarkImageName();

    public final native void release();

    public final @Nullable Object getMapObject() {
        return mapObject;
    }

    public final void setMapObject(@Nullable Object mapObject) {
        this.mapObject = mapObject;
    }

    @Override
    public @NonNull String toString() {
        // The description comes from AndroidCore, looked up by this object's native handle.
        return AndroidCore.Companion.descriptionOfObject(nativePointer);
    }
}
