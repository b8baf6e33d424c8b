/*
 * Java side of a native presenter for the live debug location provider: every getter and action is
 * native and works on the object behind nativePointer. Callers read titles and button flags to
 * draw controls, call the move actions, and register an update handler through
 * installUpdateHandler, which wraps it in HWCore.MainThreadEmptyBlock.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Escaping;
import unnamed.NativeGetter;
import unnamed.NativeType;
import unnamed.SwiftName;

@NativeType
public final class HWGeoDebugLiveLocationProviderPresenter
{
    /**
     * Never assigned in Java code.
     */
    private boolean autoButtonSelected;
    private boolean backButtonSelected;
    private boolean buttonsEnabled;
    @NonNull
    private String infoTitle;
    @Nullable
    private HWGeoDebugTrack liveTrack;
    /**
     * Handle to the native presenter object.
     */
    private long nativePointer;
    private boolean nextButtonSelected;
    private boolean pauseButtonSelected;
    private boolean playButtonSelected;
    @NonNull
    private String playSpeedTitle;
    private boolean stopButtonSelected;

    private HWGeoDebugLiveLocationProviderPresenter() {}

    @NativeGetter
    @Nullable
    public final native HWGeoDebugTrack getLiveTrack();

    @NativeGetter
    @NonNull
    public final native String getPlaySpeedTitle();

    @NativeGetter
    @NonNull
    public final native String getInfoTitle();

    @NativeGetter
    public final native boolean getButtonsEnabled();

    @NativeGetter
    public final native boolean getStopButtonSelected();

    @NativeGetter
    public final native boolean getBackButtonSelected();

    @NativeGetter
    public final native boolean getPlayButtonSelected();

    @NativeGetter
    public final native boolean getPauseButtonSelected();

    @NativeGetter
    public final native boolean getNextButtonSelected();

    @NativeGetter
    public final native boolean getAutoButtonSelected();

    // MARK: - Actions

    public final native void startMove();
    public final native void stopMove();
    public final native void backMove();
    public final native void pauseMove();
    public final native void nextMove();

    public final native void startAutoMove();

    public final native void selectLocation(  @NonNull String locationIdentifier );

    /**
     * Native entry takes the handler exactly as given; installUpdateHandler is the path that
     * applies the wrapping.
     */
    @SwiftName( "installUpdateHandler(_:)" )
    public final native void _installUpdateHandler( @Nullable @Escaping HWCore.EmptyBlock handler );
    public final void installUpdateHandler( @Nullable @Escaping HWCore.EmptyBlock handler )
    {
        // A non-null handler is wrapped in HWCore.MainThreadEmptyBlock before reaching native
        // code; null fails the instanceof test and is passed on as null.
        _installUpdateHandler( handler instanceof HWCore.EmptyBlock ? new HWCore.MainThreadEmptyBlock( handler ) : null );
    }

    public final native void release();
}
