/*
 * Lists the kinds of permission the SDK can request, with integer codes shared with native code; a
 * table filled when the enum class initializes maps a code back to its constant, and looking up a
 * code with no constant throws NullPointerException.
 */
package com.renrovel.HWSDK;

import java.util.HashMap;
import java.util.Objects;

import unnamed.NativeEnum;

@NativeEnum
public enum HWPermissionRequestType {
    LOCATIONS(0),
    NOTIFICATIONS(1),
    CAMERA(2),
    AUDIO(3),
    EXTERNAL_STORAGE(4),
    BACKGROUND_LOCATION(5),
    RENDER_OVERLAY(6);

    public static final Companion Companion = new Companion();
    private static final HashMap<Integer, HWPermissionRequestType> values = new HashMap<>();
    private final int rawValue;

    static {
        HWPermissionRequestType[] types = values();
        for (HWPermissionRequestType type : types) {
            values.put(type.rawValue, type);
        }
    }

    HWPermissionRequestType(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Overloads the generated valueOf(String) by taking the integer code.
     */
    public static final HWPermissionRequestType valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public final int getRawValue() {
        return rawValue;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * valueOf(6) gives RENDER_OVERLAY; valueOf(9) finds no entry and requireNonNull throws.
         */
        public final HWPermissionRequestType valueOf(int rawValue) {
            HWPermissionRequestType type = HWPermissionRequestType.values.get(rawValue);
            return Objects.requireNonNull(type);
        }
    }
}
