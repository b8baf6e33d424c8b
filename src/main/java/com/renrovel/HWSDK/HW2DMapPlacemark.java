package com.renrovel.HWSDK;

import unnamed.NativeClass;
import unnamed.NativeProperty;
import unnamed.NonNull;
import unnamed.Nullable2;

@NativeClass
public final class HW2DMapPlacemark {
    @NonNull
    private String mapKey;
    @Nullable2
    private String imageName;
    /**
     * Kept separate from imageName; either may be null.
     */
    @Nullable2
    private String darkImageName;
    /**
     * Java-only slot: the getter and setter bypass native code.
     */
    @Nullable2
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
    public final native @Nullable2 String getImageName();

    @NativeProperty
    public final native @Nullable2 String getDarkImageName();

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

    public final @Nullable2 Object getMapObject() {
        return mapObject;
    }

    public final void setMapObject(@Nullable2 Object mapObject) {
        this.mapObject = mapObject;
    }

    @Override
    public @NonNull String toString() {
        return AndroidCore.Companion.descriptionOfObject(nativePointer);
    }
}
