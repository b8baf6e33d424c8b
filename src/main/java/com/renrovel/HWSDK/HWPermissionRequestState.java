/*
 * Lists permission request outcomes with integer codes shared with native code; a table filled
 * when the enum class initializes maps each code back to its constant, and looking up a code with
 * no constant throws NullPointerException.
 */
package com.renrovel.HWSDK;

import java.util.HashMap;
import java.util.Objects;

import unnamed.NativeEnum;

@NativeEnum
public enum HWPermissionRequestState {
    NOT_ASKED(0),
    ACCEPTED(1),
    DENIED(2),
    NOT_AVAILABLE(3);

    public static final Companion Companion = new Companion();
    private static final HashMap<Integer, HWPermissionRequestState> values = new HashMap<>();
    private final int rawValue;

    static {
        HWPermissionRequestState[] states = values();
        for (HWPermissionRequestState state : states) {
            values.put(state.rawValue, state);
        }
    }

    HWPermissionRequestState(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Overloads the generated valueOf(String) by taking the integer code instead of a name.
     */
    public static final HWPermissionRequestState valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    public final int getRawValue() {
        return rawValue;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * valueOf(2) gives DENIED; valueOf(7) finds no entry and requireNonNull throws.
         */
        public final HWPermissionRequestState valueOf(int rawValue) {
            HWPermissionRequestState state = HWPermissionRequestState.values.get(rawValue);
            return Objects.requireNonNull(state);
        }
    }
}
