/*
 * Lists network task errors, each with a fixed integer code: 100, 101 and 102, read back through
 * getRawValue. The enum also holds one mutable static error-domain string, which starts as
 * "Network" and is read or replaced through the Companion.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public enum HWURLTaskError {
    InternalServerError(100),
    InternalClientError(101),
    EmptyResponse(102);

    @NonNull
    public static final Companion Companion = new Companion();
    private final int rawValue;
    @NonNull
    private static String ErrorDomain = "Network";

    public final int getRawValue() {
        return this.rawValue;
    }

    private HWURLTaskError(int rawValue) {
        this.rawValue = rawValue;
    }

    public static final class Companion {
        @NonNull
        public final String getErrorDomain() {
            return HWURLTaskError.ErrorDomain;
        }

        public final void setErrorDomain(@NonNull String value) {
            // A null value is rejected with an exception before the shared field changes, and any
            // later reader sees the new domain.
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            HWURLTaskError.ErrorDomain = value;
        }

        private Companion() {
        }

    }
}
