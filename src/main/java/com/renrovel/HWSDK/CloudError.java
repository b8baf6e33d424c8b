/*
 * Maps fixed integer codes to enum constants. A static HashMap, filled once from every constant,
 * lets Companion.valueOf(int) find a code by lookup, and the static valueOf(int) forwards to it.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

import unnamed.Exported;
import unnamed.KotlinMetadata;
import unnamed.RawValue;

@KotlinMetadata
public enum CloudError {
    wrongJson(5102),
    userNeedAuthorization(5200),
    userExpiredAuthorization(5201),
    userNotExist(5203),
    userAlreadyExist(5204),
    userNotValidEmail(5205),
    userNotValidPassword(5206),
    promocodeAlreadyActivated(5230),
    promocodeNotValid(5232),
    purchaseAlreadyAdded(5233),
    premiumModeNotFound(5242),
    geoServiceNotAvailable(5250),
    geoServiceReturnEmptyData(5251),
    geoServiceInternalError(5252),
    serverObjectVersionIsHigher(5302);

    private final int rawValue;

    @Exported
    @NonNull
    public static final CloudError valueOf(int rawValue) {
        return Companion.valueOf(rawValue);
    }

    private CloudError(@RawValue int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * This field is declared before the static block so the map already exists when the loop fills
     * it, because static initializers run in textual order.
     */
    @NonNull
    static private final HashMap<Integer, CloudError> values = new HashMap<>();

    static {
        for (CloudError value : CloudError.values()) {
            values.put(value.getRawValue(), value);
        }
    }

    public final int getRawValue() {
        return rawValue;
    }

    @NonNull public static final Companion Companion = new Companion();
    public final static class Companion {
        private Companion() {}

        @Exported
        @NonNull
        public final CloudError valueOf(int rawValue) {
            // A code with no constant, such as 5000, gives null from the map, and checkNotNull
            // throws instead of returning. A code of 5201 returns userExpiredAuthorization.
            Object value = values.get(rawValue);
            Intrinsics.checkNotNull(value);
            return (CloudError)value;
        }
    };
}
