package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import unnamed.Preconditions2;
import unnamed.ObjCClass;
import unnamed.ObjCExport;

/**
 * Exposed under the HWAnalyticsService protocol; getName always reports the same fixed name.
 */
@ObjCClass(protocols = { "HWAnalyticsService" })
@SuppressWarnings("ALL")
public class HWAnalyticsServiceRealization {
    private long nativePointer;


    // Construction calls native init(), so the native library must be loaded before any instance
    // is created.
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
        Preconditions2.p(event, "event");
    }

    @ObjCExport
    public void sendEventWithFields(@NonNull String event, @NonNull HWDictionary fields) {
        Preconditions2.p(event, "event");
        Preconditions2.p(fields, "fields");
    }

    // The exported labels follow the Java parameter order; changing one requires changing the
    // other.
    @ObjCExport("sendPurchaseEvent(purchaseName:price:currency:)")
    public void sendPurchaseEvent(@NonNull String purchaseName, double price, @NonNull String currency) {
        Preconditions2.p(purchaseName, "purchaseName");
        Preconditions2.p(currency, "currency");
    }

    public native void init();

    public native void release();

    public final long getNativePointer() {
        return nativePointer;
    }
}
