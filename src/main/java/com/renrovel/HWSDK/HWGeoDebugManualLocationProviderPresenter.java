/*
 * Java side of a native presenter for the manual debug location provider. Its getters expose
 * latitude and longitude text, selection flags for eight move buttons named by angle from 0 to 315
 * in steps of 45, and enable and selection flags for play, pause and next. Its actions start, stop
 * and step movement, while setLat, setLon and installCourse pass manual values to native code.
 * Every one of these members is native; the update handler goes through installUpdateHandler,
 * which wraps it in HWCore.MainThreadEmptyBlock.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Escaping;
import unnamed.NativeGetter;
import unnamed.NativeType;
import unnamed.SwiftName;

@NativeType
public final class HWGeoDebugManualLocationProviderPresenter
{
    /**
     * Coordinates are held as text, matching the String types of getManualLat and setLat.
     */
    @NonNull
    private String manualLat;
    @NonNull
    private String manualLon;
    /**
     * Selection flags for the eight angle buttons; none is written in Java.
     */
    private boolean move0ButtonSelected;
    private boolean move135ButtonSelected;
    private boolean move180ButtonSelected;
    private boolean move225ButtonSelected;
    private boolean move270ButtonSelected;
    private boolean move315ButtonSelected;
    private boolean move45ButtonSelected;
    private boolean move90ButtonSelected;
    private boolean moveButtonsEnabled;
    /**
     * Handle to the native presenter object.
     */
    private long nativePointer;
    private boolean nextButtonEnabled;
    private boolean nextButtonSelected;
    private boolean pauseButtonEnabled;
    private boolean pauseButtonSelected;
    private boolean playButtonEnabled;
    private boolean playButtonSelected;

    private HWGeoDebugManualLocationProviderPresenter() {}

    @NativeGetter
    public final native @NonNull String getManualLat();

    @NativeGetter
    public final native @NonNull String getManualLon();

    @NativeGetter
    public final native boolean getNextButtonEnabled();

    @NativeGetter
    public final native boolean getPauseButtonEnabled();

    @NativeGetter
    public final native boolean getPlayButtonEnabled();

    @NativeGetter
    public final native boolean getMove0ButtonSelected();

    @NativeGetter
    public final native boolean getMove45ButtonSelected();

    @NativeGetter
    public final native boolean getMove90ButtonSelected();

    @NativeGetter
    public final native boolean getMove135ButtonSelected();

    @NativeGetter
    public final native boolean getMove180ButtonSelected();

    @NativeGetter
    public final native boolean getMove225ButtonSelected();

    @NativeGetter
    public final native boolean getMove270ButtonSelected();

    @NativeGetter
    public final native boolean getMove315ButtonSelected();

    @NativeGetter
    public final native boolean getMoveButtonsEnabled();

    @NativeGetter
    public final native boolean getNextButtonSelected();

    @NativeGetter
    public final native boolean getPlayButtonSelected();

    @NativeGetter
    public final native boolean getPauseButtonSelected();

    // MARK: - Actions

    public final native void startMove();

    public final native void stopMove();

    public final native void nextMove();

    // MARK: - Manual changes

    public final native void installCourse( double course );

    /**
     * Latitude is passed as a String, the same type getManualLat returns.
     */
    public final native void setLat( @NonNull String lat );

    /**
     * Longitude is passed as a String, like latitude.
     */
    public final native void setLon( @NonNull String lon );

    @SwiftName( "installUpdateHandler(_:)" )
    public final native void _installUpdateHandler( @Nullable @Escaping HWCore.EmptyBlock handler );
    public final void installUpdateHandler( @Nullable @Escaping HWCore.EmptyBlock handler )
    {
        // Non-null handlers are wrapped in HWCore.MainThreadEmptyBlock; null stays null.
        _installUpdateHandler( handler instanceof HWCore.EmptyBlock ? new HWCore.MainThreadEmptyBlock( handler ) : null );
    }

    public final native void release();
}
