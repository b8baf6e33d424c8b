/*
 * Base holder for a watched property key, extended by the Android and Swift monitoring data
 * classes; the key starts empty and its setter rejects null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


public class ObserverHelperMonitoringData {

    /**
     * Property key used in observation
     */
    @NonNull
    private String propertyKey = "";


    @NonNull
    public final String getPropertyKey() {
        return propertyKey;
    }

    public final void setPropertyKey(@NonNull String propertyKey) {
        Intrinsics.checkNotNullParameter(propertyKey, "<set-?>");
        this.propertyKey = propertyKey;
    }
}
