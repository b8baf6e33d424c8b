/*
 * Holds four device-status flags: network, location and battery warnings, and GPS. Each flag is
 * read through a native getter. There is no callable constructor, so instances come from native
 * code, for example the presenter's getPublicState and the arguments passed to its handlers.
 */
package com.renrovel.HWSDK.Presenters;

import unnamed.SwiftClass;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWDeviceStatusViewState {
    private HWDeviceStatusViewState() {}

    @SwiftProperty
    public native boolean isEnableNetworkWarning();

    @SwiftProperty
    public native boolean isEnableLocationWarning();

    @SwiftProperty
    public native boolean isEnableBatteryWarning();

    @SwiftProperty
    public native boolean isEnableGPS();

    public native void release();

    private boolean isEnableNetworkWarning;
    private boolean isEnableLocationWarning;
    private boolean isEnableBatteryWarning;
    private boolean isEnableGPS;
    private long nativePointer;
}
