/*
 * Types an AndroidArray to StatReport elements held in native storage. Size and element reads go
 * through getSizeOnSwift and getOnSwift, and the pointer accessors give the base class access to
 * nativePointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
@SuppressWarnings({"SpellCheckingInspection", "JavadocReference"})
public class StatReportArray extends AndroidArray<StatReport> {

    /**
     * -------------------------------------------------------------------------------------------------
     *                                        Compare SECTION
     * -------------------------------------------------------------------------------------------------
     */

    @Override
    public final boolean contains(Object o) {
        // Any argument that is not a StatReport, null included, yields false without a lookup; a
        // StatReport goes to the typed overload below.
        return o instanceof StatReport && this.contains((StatReport) o);
    }

    public boolean contains(StatReport o) {
        // The super call binds to AndroidArray's contains, so it does not loop back into the
        // override above.
        return super.contains(o);
    }

    private long nativePointer;

    private StatReportArray() {}


    @Override
    @Nullable
    public native StatReport getOnSwift(int index);

    @Override
    public native int getSizeOnSwift();

    @Override
    public long getNativePointer() {
        return this.nativePointer;
    }

    @Override
    public void setNativePointer(long ptr) {
        this.nativePointer = ptr;
    }

    /**
     * -------------------------------------------------------------------------------------------------
     *                                        FREE SECTION
     * -------------------------------------------------------------------------------------------------
     */

    public final native void release();

}
