/*
 * Native handle exposing the navigation page's map mode as an HWNavigationPageViewMode and whether
 * HUD mode is on.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Accessor;
import unnamed.NativeClass;

@NativeClass
public final class HWNavigationPageViewState {

    private boolean isOnHUDMode;
    @NonNull
    private HWNavigationPageViewMode mapMode;
    private long nativePointer;

    private HWNavigationPageViewState() {
    }

    @Accessor
    @NonNull
    public final native HWNavigationPageViewMode getMapMode();

    @Accessor
    public final native boolean isOnHUDMode();

    public final native void release();
}
