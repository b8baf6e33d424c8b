/*
 * Holds a latitude delta and a longitude delta that live on the native side. Java callers create
 * one through the static native init or its Companion forwarder, read both values back through
 * native getters and call the native release. No Java code here reads or writes the private
 * fields, so their values come only from the native side.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.StaticMember;
import unnamed.SwiftClass;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWGeoLocationDegreesSpan {

    private long nativePointer;
    private double latitudeDelta;
    private double longitudeDelta;

    private HWGeoLocationDegreesSpan() {
        // Nothing to do here
    }

    @StaticMember
    public static final native @NonNull HWGeoLocationDegreesSpan init(double latitudeDelta, double longitudeDelta);

    public final @SwiftProperty native double getLatitudeDelta();

    public final @SwiftProperty native double getLongitudeDelta();

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        @StaticMember
        public final @NonNull HWGeoLocationDegreesSpan init(double latitudeDelta, double longitudeDelta) {
            return HWGeoLocationDegreesSpan.init(latitudeDelta, longitudeDelta);
        }
    }

    public static final Companion Companion = new Companion();
}
