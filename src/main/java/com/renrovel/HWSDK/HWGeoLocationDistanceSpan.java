/*
 * A separate type with the same shape as the degrees span: a native-backed pair of latitude and
 * longitude deltas. It is created by the static native init or its Companion forwarder, read
 * through native getters and released natively. Java code here never touches the private fields,
 * so only the native side sets them.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.StaticMember;
import unnamed.SwiftClass;
import unnamed.SwiftProperty;

@SwiftClass
public final class HWGeoLocationDistanceSpan {

    private long nativePointer;
    private double latitudeDelta;
    private double longitudeDelta;

    private HWGeoLocationDistanceSpan() {
        // Just nothing to do here
    }

    @StaticMember
    public static final native @NonNull HWGeoLocationDistanceSpan init(double latitudeDelta, double longitudeDelta);

    public final @SwiftProperty native double getLatitudeDelta();

    public final @SwiftProperty native double getLongitudeDelta();

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        @StaticMember
        public final @NonNull HWGeoLocationDistanceSpan init(double latitudeDelta, double longitudeDelta) {
            return HWGeoLocationDistanceSpan.init(latitudeDelta, longitudeDelta);
        }
    }

    public static final Companion Companion = new Companion();
}
