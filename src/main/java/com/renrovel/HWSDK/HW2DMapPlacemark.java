/*
 * Wraps a native map placemark: location, map key, light and dark image names, title, subtitle and
 * the tapping, draggable and centered flags are all read through native getters, and release is a
 * native call. Only mapObject is kept purely in Java, holding whatever object a caller attaches.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.NativeClass;
import unnamed.NativeProperty;

@NativeClass
public final class HW2DMapPlacemark {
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
    @NonNull
    private String title;
    @NonNull
    private String subtitle;
    private boolean isTapping;
    private boolean isDraggable;
    private boolean isCentered;
    private long nativePointer;

    private HW2DMapPlacemark() {
    }

    @NativeProperty
    public final native @NonNull HWLocation getLocation();

    @NativeProperty
    public final native @NonNull String getMapKey();

    @NativeProperty
    public final native @Nullable String getImageName();

    @NativeProperty
    public final native @Nullable String getDarkImageName();

    @NativeProperty
    public final native @NonNull String getTitle();

    @NativeProperty
    public final native @NonNull String getSubtitle();

    @NativeProperty
    public final native boolean isTapping();

    @NativeProperty
    public final native boolean isDraggable();

    @NativeProperty
    public final native boolean isCentered();

    public final native void release();

    public final @Nullable Object getMapObject() {
        return mapObject;
    }

    /**
     * The attached object is stored as given and held only in this Java field.
     */
    public final void setMapObject(@Nullable Object mapObject) {
        this.mapObject = mapObject;
    }

    @Override
    public @NonNull String toString() {
        // Text comes from AndroidCore's description of the native handle, not from the title or
        // subtitle.
        return AndroidCore.Companion.descriptionOfObject(nativePointer);
    }
}
