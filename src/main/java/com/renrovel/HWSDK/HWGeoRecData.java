/*
 * Wraps record data that native code parses from a JSON string. Java code creates it through the
 * static native init or its Companion forwarder and can only release it, since the class has no
 * getters.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.StaticMember;
import unnamed.SwiftClass;
import unnamed.SwiftSignature;

@SwiftClass
public final class HWGeoRecData {

    private long nativePointer;

    private HWGeoRecData() {
        // Nothing to do here
    }

    @StaticMember
    @SwiftSignature("init(fromJSONString:)")
    public static final native @NonNull HWGeoRecData init(@NonNull String json);

    public final native void release();

    public static final class Companion {
        private Companion() {
        }

        @StaticMember
        @SwiftSignature("init(fromJSONString:)")
        public final @NonNull HWGeoRecData init(@NonNull String json) {
            return HWGeoRecData.init(json);
        }
    }

    public static final Companion Companion = new Companion();
}
