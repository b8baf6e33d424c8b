/*
 * Snapshot of the navigation helper's view state, read through native getters. It tells whether
 * the helper is loaded, gives the scale caption and computed scale value, and says whether the
 * zoom-in, zoom-out, location and heading buttons and the scale may be shown. The Java fields
 * mirror these names, but the values come through native calls.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.NativeClass;
import unnamed.NativeProperty;

@NativeClass
public final class HW2DMapNavigationHelperViewState {
    private long nativePointer;
    private boolean isLoad;
    @NonNull
    private String scaleTitle;
    private double calculatedScale;
    private boolean isCanShowZoomInButton;
    private boolean isCanShowZoomOutButton;
    private boolean isCanShowLocationButton;
    private boolean isCanShowHeadingButton;
    private boolean isCanShowScale;

    private HW2DMapNavigationHelperViewState() {
    }

    @NativeProperty
    public final native boolean isLoad();

    @NativeProperty
    public final native @NonNull String getScaleTitle();

    @NativeProperty
    public final native double getCalculatedScale();

    @NativeProperty
    public final native boolean isCanShowZoomInButton();

    @NativeProperty
    public final native boolean isCanShowZoomOutButton();

    @NativeProperty
    public final native boolean isCanShowLocationButton();

    @NativeProperty
    public final native boolean isCanShowHeadingButton();

    @NativeProperty
    public final native boolean isCanShowScale();

    public final native void release();
}
