/*
 * Opaque handle to native bar chart data. The constructor is private, so this class offers nothing
 * beyond release.
 */
package com.renrovel.HWSDK;

import unnamed.NativeHandle;

@NativeHandle
@SuppressWarnings("ALL")
public final class HWBarChartDataCollection {
    private long nativePointer;


    private HWBarChartDataCollection() {}

    public final native void release();


}
