/*
 * Wraps a native stat report as a Java handle: nativePointer is its only state, the constructor is
 * private, and release is its only method.
 */
package com.renrovel.HWSDK;

import androidx.annotation.Keep;

@Keep
@SuppressWarnings({"SpellCheckingInspection", "JavadocReference"})
public final class StatReport {
    private long nativePointer;

    private StatReport() {}

    /**
     * -------------------------------------------------------------------------------------------------
     *                                           FREE
     * -------------------------------------------------------------------------------------------------
     */

    public final native void release();
}
