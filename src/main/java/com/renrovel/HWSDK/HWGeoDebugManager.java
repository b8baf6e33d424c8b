package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.NativeGetter;
import unnamed.NativeType;

/**
 *  HWGeoDebugManager controls the debug mode and the active debug location provider.
 */
@NativeType
public final class HWGeoDebugManager
{
    @NonNull
    private HWGeoDebugLocationProviderType activeLocationProviderType;
    /**
     * Java code never reads these fields; values come from the native getters.
     */
    private boolean isEnabled;
    private long nativePointer;
    @Nullable
    private String recorderDataPath;

    /**
     * The constructor is private. Instances come from native code, e.g. through
     * HWGeoDebugPresenter.getDebugManager().
     */
    private HWGeoDebugManager() {}

    // MARK: - Public properties

    /** Debug mode flag. */
    @NativeGetter
    public final native boolean isEnabled();

    /** Active location provider type */
    @NativeGetter
    public final native @NonNull HWGeoDebugLocationProviderType getActiveLocationProviderType();

    /** Path to the location recorder data */
    @NativeGetter
    public final native @Nullable String getRecorderDataPath();

    /** Change debug mode for the system */
    public final native void changeDebugMode( boolean enable );

    public final native void release();
}
