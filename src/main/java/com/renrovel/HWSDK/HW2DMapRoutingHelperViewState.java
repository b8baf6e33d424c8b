/*
 * Native-backed routing view state with two flags, whether the helper is loaded and whether the
 * location button may be shown, both read through native getters.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;
import unnamed.NativeProperty;

@NativeClass
public final class HW2DMapRoutingHelperViewState {
    private long nativePointer;
    private boolean isCanShowLocationButton;
    private boolean isLoad;

    private HW2DMapRoutingHelperViewState() {
    }

    @NativeProperty
    public final native boolean isCanShowLocationButton();

    @NativeProperty
    public final native boolean isLoad();

    public final native void release();
}
