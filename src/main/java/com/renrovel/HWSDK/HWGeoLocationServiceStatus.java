/*
 * Maps the integer codes used on the native side to service status constants and back. Each
 * constant stores its code and getRawValue returns it. valueOf(int), an overload beside the enum's
 * built-in valueOf(String), looks the code up in a static map that is filled once when the enum
 * class loads.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.StaticMember;
import unnamed.SwiftEnum;

@SwiftEnum
public enum HWGeoLocationServiceStatus {
    unknown(0x0),
    enabled(0x1),
    disabledForThisDevice(0x2),
    disabledForThisApplication(0x3),
    enabledNotForAllSources(0x4);

    private final int rawValue;
    private static final @NonNull HashMap<Integer, HWGeoLocationServiceStatus> values = new HashMap<>();

    HWGeoLocationServiceStatus(int rawValue) {
        this.rawValue = rawValue;
    }

    public final int getRawValue(){
        return rawValue;
    }

    @StaticMember
    public static final @NonNull HWGeoLocationServiceStatus valueOf(int rawValue) {
        return  Companion.valueOf(rawValue);
    }

    public static final class Companion{
        private Companion() {
        }

        @StaticMember
        public final @NonNull HWGeoLocationServiceStatus valueOf(int rawValue) {
            // A code with no constant, such as 5, gets null from the map, and checkNotNull throws
            // instead of returning it; a code of 3 returns disabledForThisApplication.
            HWGeoLocationServiceStatus status = values.get(rawValue);
            Intrinsics.checkNotNull(status);
            return status;
        }
    }

    public static final Companion Companion = new Companion();

    static {
        // The map is filled here and not in the constructor because an enum constructor cannot use
        // a non-constant static field, which is only set up after every constant is built.
        for (HWGeoLocationServiceStatus item: HWGeoLocationServiceStatus.values()) {
            values.put(item.rawValue, item);
        }
    }
}
