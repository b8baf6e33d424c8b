/*
 * Implements an analytics service exposed to Objective-C under the HWAnalyticsService protocol,
 * and reports its name as "AmplitudeAnalytics". Its start, stop and event methods do nothing
 * except reject null arguments through Kotlin's Intrinsics checks. The constructor calls the
 * native init, and the native pointer field is read only through getNativePointer.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ObjCClass;
import unnamed.ObjCExport;

@ObjCClass(protocols = { "HWAnalyticsService" })
@SuppressWarnings("ALL")
public class HWAnalyticsServiceRealization {
    // No Java code here assigns this field, so any value it holds beyond zero comes from the
    // native side.
    private long nativePointer;


    // Each construction calls the native init before the object can be used, so every instance
    // reaches native code before any exported method runs.
    public HWAnalyticsServiceRealization() {init();}

    @NonNull
    @ObjCExport
    public String getName() {return "AmplitudeAnalytics";}

    @ObjCExport
    public void start() {}

    @ObjCExport
    public void stop() {}

    @ObjCExport
    public void sendEvent(@NonNull String event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

    @ObjCExport
    public void sendEventWithFields(@NonNull String event, @NonNull HWDictionary fields) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(fields, "fields");
    }

    @ObjCExport("sendPurchaseEvent(purchaseName:price:currency:)")
    public void sendPurchaseEvent(@NonNull String purchaseName, double price, @NonNull String currency) {
        Intrinsics.checkNotNullParameter(purchaseName, "purchaseName");
        Intrinsics.checkNotNullParameter(currency, "currency");
    }

    public native void init();

    public native void release();

    public final long getNativePointer() {
        return nativePointer;
    }
}
