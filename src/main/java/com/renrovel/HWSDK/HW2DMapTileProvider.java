/*
 * Wraps a native tile source that loads tiles by x, y and z and reports each result through a
 * LoadTimeBlock callback. It also exposes a dark-mode flag and a style path looked up by location.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.BlockType;
import unnamed.Getter;
import unnamed.NativeClass;
import unnamed.SwiftName;

@NativeClass
public final class HW2DMapTileProvider {

    @BlockType("(HW2DMapTile?, HWError?) -> ()")
    public interface LoadTimeBlock {

        /**
         * Both arguments are nullable, so the callback has to check each one before use.
         */
        void call(@Nullable HW2DMapTile tile, @Nullable HWError error);

    }

    public native void free();

    @Nullable
    public native String getStylePath(@NonNull HWLocation hwLocation);

    private boolean isOnDarkMode;

    @Getter
    public native boolean isOnDarkMode();

    public native void load();

    private long nativePointer;

    public native void release();

    public native void setIsEnableDarkMode(boolean newValue);

    @SwiftName("loadTileAtPath(x:y:z:completion:)")
    public native void loadTileAtPath(int x, int y, int z, @NonNull @BlockType LoadTimeBlock block);

    private HW2DMapTileProvider(){

    }

}
