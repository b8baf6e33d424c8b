/*
 * Native handle for one miles history record, passed into HWMilesHistoryRecordPresenter.init.
 */
package com.renrovel.HWSDK;

import unnamed.NativeClass;

@NativeClass
public final class HWMilesHistoryRecord {

    private long nativePointer;

    private HWMilesHistoryRecord() {
    }

    public final native void release();
}
