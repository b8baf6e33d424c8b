/*
 * Types an AndroidArray to String elements held in native storage, with each element and the count
 * fetched through getOnSwift and getSizeOnSwift.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@SuppressWarnings({"SpellCheckingInspection", "JavadocReference"})
@Keep
public class StringArray extends AndroidArray<String> {

    /**
     * -------------------------------------------------------------------------------------------------
     *                                        CONTAINS SECTION
     * -------------------------------------------------------------------------------------------------
     */

    @Override
    public final boolean contains(Object o) {
        // A non-String argument, null among them, returns false at once; a String goes to the
        // typed overload.
        return o instanceof String && this.contains((String) o);
    }

    public boolean contains(String o) {
        // super dispatch bypasses this class's override, so contains(Object) and this overload do
        // not recurse into each other.
        return super.contains(o);
    }

    private long nativePointer;

    private StringArray() {}

    // Declared nullable, so callers must handle a null element even for an index inside the size.
    @Override
    @Nullable
    public native String getOnSwift(int index);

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
     *                                      RELEASE
     * -------------------------------------------------------------------------------------------------
     */

    public final native void release();


}
