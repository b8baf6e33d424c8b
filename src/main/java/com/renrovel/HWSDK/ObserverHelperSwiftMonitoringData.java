/*
 * Same shape as the Android variant, but the watched object is a SwiftObject. The constructor
 * rejects null for either argument, keeps the object here and stores the key through the inherited
 * setter; setMonitoringObject later replaces the object under the same non-null rule.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;


final class ObserverHelperSwiftMonitoringData extends ObserverHelperMonitoringData {
    /**
     * Swift object, that was observed
     */
    @NonNull
    private SwiftObject monitoringObject;

    public ObserverHelperSwiftMonitoringData(
            @NonNull SwiftObject monitoringObject,
            @NonNull String propertyKey
    ) {
        super();
        Intrinsics.checkNotNullParameter(monitoringObject, "monitoringObject");
        Intrinsics.checkNotNullParameter(propertyKey, "propertyKey");

        this.monitoringObject = monitoringObject;
        setPropertyKey(propertyKey);
    }

    @NonNull
    public final SwiftObject getMonitoringObject() {
        return monitoringObject;
    }

    public final void setMonitoringObject(@NonNull SwiftObject monitoringObject) {
        Intrinsics.checkNotNullParameter(monitoringObject, "<set-?>");
        this.monitoringObject = monitoringObject;
    }
}
