/*
 * Pairs a notification object with the block to run when notifying. The constructor and each
 * setter reject null and throw naming the parameter, so neither field can become null through this
 * class.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

final class ObserverHelperNotificationData {

    /**
     * Notification object
     */
    @NonNull
    private Object notificationObject;

    /**
     * Block used for notifying
     */
    @NonNull
    private Function0<Unit> notifyHandler;

    public ObserverHelperNotificationData(
            @NonNull Object notificationObject,
            @NonNull Function0<Unit> notifyHandler
    ) {
        super();
        Intrinsics.checkNotNullParameter(notificationObject, "notificationObject");
        Intrinsics.checkNotNullParameter(notifyHandler, "notifyHandler");

        this.notificationObject = notificationObject;
        this.notifyHandler = notifyHandler;
    }

    @NonNull
    public final Object getNotificationObject() {
        return notificationObject;
    }

    @NonNull
    public final Function0<Unit> getNotifyHandler() {
        return notifyHandler;
    }

    public final void setNotificationObject(@NonNull Object notificationObject) {
        Intrinsics.checkNotNullParameter(notificationObject, "<set-?>");
        this.notificationObject = notificationObject;
    }

    /**
     * Replaces the block run on notification; the object is left unchanged.
     */
    public final void setNotifyHandler(@NonNull Function0<Unit> notifyHandler) {
        Intrinsics.checkNotNullParameter(notifyHandler, "<set-?>");
        this.notifyHandler = notifyHandler;
    }
}
