/*
 * Natively backed error carrying a domain string, an integer code and a reason. The static native
 * factory creates it, and the getters read from native. toString asks AndroidCore for a
 * description keyed by the native pointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.DefaultConstructorMarker;
import unnamed.Factory;
import unnamed.NativeClass;
import unnamed.NativeGetter;
import unnamed.NativeInt;
import unnamed.SwiftName;

@NativeClass
public final class HWError {
    @NonNull
    public static final Companion Companion = new Companion(null);
    private long nativePointer;
    @NonNull
    private String domain;
    @NativeInt
    private int code;
    @NonNull
    private String reason;

    /**
     * Private; instances come only from the native factory.
     */
    private HWError() {

    }

    /**
     * The code is passed through unchanged as a native int; domain and reason must be non-null.
     */
    @Factory
    @NonNull
    @SwiftName("error(withDomain:code:reason:) -> HWError")
    public static final native HWError error(
            @NonNull String domain,
            @NativeInt int code,
            @NonNull String reason);

    @NativeGetter
    @NonNull
    public final native String getDomain();

    @NativeGetter
    public final native int getCode();

    @NativeGetter
    @NonNull
    public final native String getReason();

    public final native void release();

    @Override
    @NonNull
    public String toString() {
        // The text is derived from the native pointer alone, not from the Java fields.
        return AndroidCore.Companion.descriptionOfObject(this.nativePointer);
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(
                DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Forwards to the static factory, so either call form gives the same error.
         */
        @Factory
        @NonNull
        @SwiftName("error(withDomain:code:reason:) -> HWError")
        public final HWError error(
                @NonNull String domain,
                @NativeInt int code,
                @NonNull String reason) {
            return HWError.error(domain, code, reason);
        }
    }
}
