/*
 * Top-level debug presenter over native state: init builds it from an HWDataContext, and its
 * native getters hand out the debug manager, the track, manual and live sub-presenters, text
 * titles, flags and which provider button is selected. installActiveLocationProviderType takes a
 * provider type, changeDebugMode takes a flag, and getLogFilesPathes returns a StringArray. Unlike
 * the sub-presenters, its installUpdateHandler takes a non-null handler and always wraps it in
 * HWCore.MainThreadEmptyBlock.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.Escaping;
import unnamed.NativeGetter;
import unnamed.NativeStatic;
import unnamed.NativeType;
import unnamed.SwiftName;

@NativeType
public final class HWGeoDebugPresenter
{
    @NonNull
    public static final Companion Companion = new Companion();

    @NonNull
    private HWGeoDebugLocationProviderType activeLocationProviderType;
    @NonNull
    private String cloudInfoTitle;
    /**
     * Never assigned in Java; getDebugManager is native.
     */
    @NonNull
    private HWGeoDebugManager debugManager;
    private boolean isEnableMap;
    private boolean isEnabled;
    /**
     * Sub-presenter fields are never written in Java; the matching getters are native.
     */
    @NonNull
    private HWGeoDebugLiveLocationProviderPresenter liveLocationProviderPresenter;
    private boolean liveProviderButtonSelected;
    @NonNull
    private String locationInfoTitle;
    @NonNull
    private HWGeoDebugManualLocationProviderPresenter manualLocationProviderPresenter;
    private boolean manualProviderButtonSelected;
    private long nativePointer;
    private boolean realProviderButtonSelected;
    @NonNull
    private String speedLimitInfoTitle;
    @NonNull
    private HWGeoDebugTrackLocationProviderPresenter trackLocationProviderPresenter;
    private boolean trackProviderButtonSelected;

    private HWGeoDebugPresenter() {}

    @NativeStatic
    @NonNull
    public static final native HWGeoDebugPresenter init(  @NonNull HWDataContext context );

    public final native void load();

    public final native void free();

    // MARK: - Properties

    public final native void changeDebugMode( boolean state );

    /** Debug mode flag */
    @NativeGetter
    public final native boolean isEnabled();

    /** Map enabled flag */
    @NativeGetter
    public final native boolean isEnableMap();

    /** Information about speed limit */
    @NativeGetter
    public final native @NonNull String getSpeedLimitInfoTitle();

    /** Information about location */
    @NativeGetter
    public final native @NonNull String getLocationInfoTitle();

    /** Information about cloud */
    @NativeGetter
    public final native @NonNull String getCloudInfoTitle();

    /** Active provider type buttons state */

    @NativeGetter
    public final native boolean getRealProviderButtonSelected();

    @NativeGetter
    public final native boolean getTrackProviderButtonSelected();

    @NativeGetter
    public final native boolean getManualProviderButtonSelected();

    @NativeGetter
    public final native boolean getLiveProviderButtonSelected();

    public final native @NonNull StringArray getLogFilesPathes();

    /** Active location provider type */
    @NativeGetter
    public final native @NonNull HWGeoDebugLocationProviderType getActiveLocationProviderType();

    /**
     * Accepts any HWGeoDebugLocationProviderType constant, each carrying a raw value from 0 to 3.
     */
    public final native void installActiveLocationProviderType( @NonNull HWGeoDebugLocationProviderType locationProviderType );

    /** Track location provider presenter */
    @NativeGetter
    public final native @NonNull HWGeoDebugTrackLocationProviderPresenter getTrackLocationProviderPresenter();

    /** Manual location provider presenter */
    @NativeGetter
    public final native @NonNull HWGeoDebugManualLocationProviderPresenter getManualLocationProviderPresenter();

    /** Live location provider presenter */
    @NativeGetter
    public final native @NonNull HWGeoDebugLiveLocationProviderPresenter getLiveLocationProviderPresenter();

    /** Debug manager */
    @NativeGetter
    public final native @NonNull HWGeoDebugManager getDebugManager();

    /**
     * Native entry accepts null, but the public wrapper below always passes a wrapped handler.
     */
    @SwiftName( "installUpdateHandler(_:)" )
    public final native void _installUpdateHandler( @Nullable @Escaping HWCore.EmptyBlock handler );
    public final void installUpdateHandler( @NonNull @Escaping HWCore.EmptyBlock handler )
    {
        // No instanceof check here: a null argument would go to the MainThreadEmptyBlock
        // constructor instead of being passed on as null, as it is in the sub-presenters.
        _installUpdateHandler( new HWCore.MainThreadEmptyBlock( handler ) );
    }

    public final native void release();

    public static final class Companion
    {
        private Companion() {}

        @NativeStatic
        @NonNull
        public final HWGeoDebugPresenter init( @NonNull HWDataContext context )
        {
            // Forwards to the static native init, so the factory can also be reached through the
            // Companion instance.
            return( HWGeoDebugPresenter.init( context ) );
        }
    }
}
