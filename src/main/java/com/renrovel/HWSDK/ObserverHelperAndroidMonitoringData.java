/*
 * Pairs a java.util.Observable with the key of the property being watched, adding the observed
 * object to the key held by ObserverHelperMonitoringData. Both constructor arguments are checked
 * for null.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import java.util.Observable;
import kotlin.jvm.internal.Intrinsics;


final class ObserverHelperAndroidMonitoringData extends ObserverHelperMonitoringData {
    /**
     * Java object, that was observed
     */
    @NonNull
    private Observable monitoringObject;

    public ObserverHelperAndroidMonitoringData(
            @NonNull Observable monitoringObject,
            @NonNull String propertyKey
    ) {
        super();
        Intrinsics.checkNotNullParameter(monitoringObject, "monitoringObject");
        Intrinsics.checkNotNullParameter(propertyKey, "propertyKey");

        this.monitoringObject = monitoringObject;
        // The key is stored through the inherited setter because the base field is private.
        setPropertyKey(propertyKey);
    }

    @NonNull
    public final Observable getMonitoringObject() {
        return monitoringObject;
    }

    /**
     * Swaps the observed object for another; null is rejected.
     */
    public final void setMonitoringObject(@NonNull Observable monitoringObject) {
        Intrinsics.checkNotNullParameter(monitoringObject, "<set-?>");
        this.monitoringObject = monitoringObject;
    }
}
