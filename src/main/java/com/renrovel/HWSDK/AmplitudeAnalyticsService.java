/*
 * Sends analytics events, event properties and purchases to an AnalyticsClient, exported under the
 * HWAnalyticsService protocol. The constructor stores the context and app key, then calls native
 * init. start builds a client from those two values, and stop drops it. Each send method works
 * only while a client exists, so calls made before start or after stop are logged as errors and
 * nothing is tracked.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AnalyticsClient;
import unnamed.AnalyticsClientCalls;
import unnamed.RevenueInfo;
import unnamed.AnalyticsConfig;
import unnamed.DefaultRevenueInfo;
import unnamed.ExportedMethod;
import unnamed.ExportedClass;

@ExportedClass(protocols={"HWAnalyticsService"})
public final class AmplitudeAnalyticsService
extends HWAnalyticsServiceRealization {
    // Null until start runs and null again after stop; every send method checks it first.
    @Nullable
    private AnalyticsClient amplitudeAnalitics;
    @NonNull
    private Context context;
    @NonNull
    private final String appKey;

    public AmplitudeAnalyticsService(@NonNull Context context, @NonNull String appKey) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appKey, "appKey");
        this.context = context;
        this.appKey = appKey;
        // Called only after both fields are assigned, so anything init reads from this object is
        // already set.
        this.init();
    }

    // Affects only the next start; a client that start already built keeps the context it was
    // configured with.
    public final void setContext(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "<set-?>");
        this.context = context;
    }

    @Override
    public native void init();

    @Override
    @ExportedMethod
    public void sendEvent(@NonNull String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Reads the field once into a local, so the null check and the call use the same client.
        AnalyticsClient client = this.amplitudeAnalitics;
        if (client != null) {
            if (client != null) {
                AnalyticsClientCalls.trackEvent(client, event, null, null, 6, null);
            }
            Log.d("AmplitudeAnalytics", "sendEvent - " + event);
        } else {
            Log.e("AmplitudeAnalytics", "sendEvent error - analytics null");
        }
    }

    @Override
    @ExportedMethod
    public void sendEventWithFields(@NonNull String event, @NonNull HWDictionary fields) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(fields, "fields");
        if (this.amplitudeAnalitics != null) {
            // The dictionary's entries become the event properties passed to trackEvent.
            HashMap<String, String> hashMap = fields.getHashMap();
            AnalyticsClient client = this.amplitudeAnalitics;
            if (client != null) {
                AnalyticsClientCalls.trackEvent(client, event, hashMap, null, 4, null);
            }
            // Only the event name is logged, not the field values.
            Log.d("AmplitudeAnalytics", "sendEvent with fields- " + event + " ");
        } else {
            Log.e("AmplitudeAnalytics", "sendEvent with fields error - analytics null");
        }
    }

    @Override
    @ExportedMethod(value="sendPurchaseEvent(purchaseName:price:currency:)")
    public void sendPurchaseEvent(@NonNull String purchaseName, double price, @NonNull String currency) {
        Intrinsics.checkNotNullParameter(purchaseName, "purchaseName");
        Intrinsics.checkNotNullParameter(currency, "currency");
        if (this.amplitudeAnalitics != null) {
            Log.d("AmplitudeAnalytics", "sendPurchase - " + purchaseName + " ");
            // Each call builds one revenue record. The product name and price come from the
            // arguments, the currency goes into the record's property map, and the quantity is
            // fixed at 1.
            RevenueInfo revenue = new DefaultRevenueInfo();
            revenue.setProductName(purchaseName);
            revenue.setPrice(price);
            Map<String, Object> map = revenue.getProperties();
            // When the property map is null, the currency is left out and the purchase is still
            // tracked.
            if (map != null) {
                map.put("currency", currency);
            }
            revenue.setQuantity(1);
            AnalyticsClient client = this.amplitudeAnalitics;
            if (client != null) {
                AnalyticsClientCalls.trackRevenue(client, revenue, null, 2, null);
            }
        } else {
            Log.e("AmplitudeAnalytics", "sendPurchase error - analytics null");
        }
    }

    @Override
    @ExportedMethod
    public void start() {
        Log.d("AmplitudeAnalytics", "Start");
        String appKey = this.appKey;
        Context context = this.context;
        // Only the app key and context are supplied here. Each call to start builds a fresh client
        // and replaces any earlier one.
        AnalyticsConfig config = new AnalyticsConfig(appKey, context, 0, 0, null, false, null, null, null, null, null, 0, false, null, null, null, null, false, false, false, null, false, false, false, 0L, false, 67108860, null);
        this.amplitudeAnalitics = new AnalyticsClient(config);
    }

    @Override
    @ExportedMethod
    public void stop() {
        Log.d("AmplitudeAnalytics", "Stop");
        // After this, every send call logs an error until start is called again.
        this.amplitudeAnalitics = null;
    }

    @Override
    public native void release();

    @Nullable
    public final AnalyticsClient getAmplitudeAnalitics() {
        return this.amplitudeAnalitics;
    }

    public final void setAmplitudeAnalitics(@Nullable AnalyticsClient amplitudeAnalitics) {
        this.amplitudeAnalitics = amplitudeAnalitics;
    }

    @NonNull
    public final Context getContext() {
        return this.context;
    }

    @Override
    @NonNull
    @ExportedMethod
    public String getName() {
        // This is the same string every method in this class uses as its log tag.
        return "AmplitudeAnalytics";
    }
}
