/*
 * Java face of a native 3D map renderer. Instances come only from the native init because the
 * constructor is private. Every property, rendering and camera call is a native method. The flags
 * and track colors are read and written through native getters and setters, and isPaused has only
 * a getter. The only Java logic is free, which wraps the caller's block before it reaches the
 * native side.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.JvmStatic;
import unnamed.SwiftBlock;
import unnamed.SwiftFunc;
import unnamed.SwiftGetter;
import unnamed.SwiftReference;
import unnamed.SwiftSetter;

@SwiftReference
public final class HWUI3DMapHelper {
    @NonNull
    public static final Companion Companion = new Companion();
    /**
     * Long handle to the native object; no Java code in this class reads or writes it.
     */
    private long nativePointer;
    /**
     * These fields mirror the native properties, but the getters below are native and do not read
     * them.
     */
    private boolean isOnHUDMode;
    private boolean isNeedShowTrafficLights;
    private boolean isNeedShowStopSigns;
    private boolean isNeedShowTurnNotifications;
    private boolean isNeedShowRadars;
    private boolean isNeedShowParkings;
    private boolean isEnableDarkMode;
    private boolean isPaused;
    @Nullable
    private HWColor onTrackColor;
    @Nullable
    private HWColor outOfTrackColor;

    private HWUI3DMapHelper() {
    }

    /**
     * Static native factory. Companion.init forwards here, so both ways of calling give the same
     * object.
     */
    @JvmStatic
    @NonNull
    public static native HWUI3DMapHelper init(@NonNull HWDataContext context, boolean isDarkMode);

    /**
     * Accepts a null block. Callers use free, which adds the main-thread wrapper first.
     */
    @SwiftFunc("free(_:)")
    private native void swiftFree(@SwiftBlock HWCore.EmptyBlock block);

    /**
     * All three callbacks go to the native side as given, with no main-thread wrapper, unlike
     * free.
     */
    @SwiftFunc("configureRunThread(startHandler:runHandler:finishHandler:)")
    public native void configureRunThread(@NonNull @SwiftBlock HWCore.EmptyBlock startHandler,
                                          @NonNull @SwiftBlock HWCore.EmptyBlock runHandler,
                                          @NonNull @SwiftBlock HWCore.EmptyBlock finishHandler);

    public native void release();

    public final void free(@SwiftBlock @Nullable HWCore.EmptyBlock block) {
        // A null block stays null. Any other block is wrapped in MainThreadEmptyBlock, so the
        // native side only ever calls the wrapper, never the caller's block directly.
        swiftFree(block == null
                ? null : new HWCore.MainThreadEmptyBlock(block));
    }

    @SwiftGetter
    @Nullable
    public native HWColor getOnTrackColor();

    @SwiftSetter
    public native void setOnTrackColor(@Nullable HWColor value);

    @SwiftGetter
    @Nullable
    public native HWColor getOutOfTrackColor();

    @SwiftSetter
    public native void setOutOfTrackColor(@Nullable HWColor value);

    @SwiftGetter
    public native boolean isOnHUDMode();

    /**
     * The setter's Java name drops the "is" prefix, so the annotation names the native property
     * explicitly. The same pattern holds for each boolean setter below.
     */
    @SwiftSetter("isOnHUDMode")
    public native void setOnHUDMode(boolean value);

    @SwiftGetter
    public native boolean isNeedShowTrafficLights();

    @SwiftSetter("isNeedShowTrafficLights")
    public native void setNeedShowTrafficLights(boolean value);

    @SwiftGetter
    public native boolean isNeedShowStopSigns();

    @SwiftSetter("isNeedShowStopSigns")
    public native void setNeedShowStopSigns(boolean value);

    @SwiftGetter
    public native boolean isNeedShowTurnNotifications();

    @SwiftSetter("isNeedShowTurnNotifications")
    public native void setNeedShowTurnNotifications(boolean value);

    @SwiftGetter
    public native boolean isNeedShowRadars();

    @SwiftSetter("isNeedShowRadars")
    public native void setNeedShowRadars(boolean value);

    @SwiftGetter
    public native boolean isNeedShowParkings();

    @SwiftSetter("isNeedShowParkings")
    public native void setNeedShowParkings(boolean value);

    @SwiftGetter
    public native boolean isEnableDarkMode();

    @SwiftSetter("isEnableDarkMode")
    public native void setEnableDarkMode(boolean value);

    @SwiftGetter
    public native boolean isPaused();

    public native void onStep(@NonNull HWRect rect);

    /**
     * The completion is passed through unwrapped, so which thread runs it depends on the native
     * side.
     */
    public native void loadWithCompletion(@SwiftBlock @Nullable HWCore.EmptyBlock completion);

    public native void startRendering();

    public native void stopRendering();

    /**
     * The second argument lets the caller ask for the zoom change without its animation.
     */
    public native void setCameraZoom(double index, boolean skipAnimation);

    public native void setCameraArea(@Nullable HWInsets value);

    /**
     * Takes two pairs of doubles, an x/y offset and a location x/y, all handed to native code
     * together.
     */
    public native void setCameraOffset(double x, double y, double locX, double locY);

    public native void reloadMapData();

    public static final class Companion {

        @JvmStatic
        @NonNull
        public final HWUI3DMapHelper init(@NonNull HWDataContext context, boolean isDarkMode) {
            return HWUI3DMapHelper.init(context, isDarkMode);
        }

        private Companion() {
        }

    }
}
