package com.renrovel.HWSDK;

import unnamed.NativeClass;
import unnamed.NativeProperty;
import unnamed.NonNull;
import unnamed.Nullable2;

@NativeClass
public final class HW2DMapCursor {
    @NonNull
    private String mapKey;
    @Nullable2
    private String imageName;
    @Nullable2
    private String darkImageName;
    /**
     * Kept purely in Java: the getter and setter touch no native code.
     */
    @Nullable2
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
    public final native @Nullable2 String getImageName();

    @NativeProperty
    public final native @Nullable2 String getDarkImageName();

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
