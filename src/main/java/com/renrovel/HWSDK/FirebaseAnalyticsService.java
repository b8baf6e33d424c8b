/*
 * Forwards analytics events to Firebase Analytics. start gets the FirebaseAnalytics instance from
 * the stored context and stop drops it. Every send method checks for that instance and only logs
 * an error when it is missing, so events reach Firebase only between start and stop. Fields are
 * flattened into a Bundle of strings. Purchases are logged as a "purchase" event with a value, a
 * currency and a one-item array. The native init runs in the constructor.
 */
package com.renrovel.HWSDK;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ExportedMember;
import unnamed.ExportedType;

@ExportedType(
   protocols = {"HWAnalyticsService"}
)
public final class FirebaseAnalyticsService extends HWAnalyticsServiceRealization {
   // Null until start and again after stop; each send method tests it before logging an event.
   @Nullable
   private FirebaseAnalytics firebaseAnalytics;
   @NonNull
   private Context context;

   @ExportedMember
   @NonNull
   public String getName() {
      return "FirebaseAnalytics";
   }

   public native void init();

   public native void release();

   @ExportedMember
   public void sendEvent(@NonNull String event) {
      Intrinsics.checkNotNullParameter(event, "event");
      if (this.firebaseAnalytics != null) {
         Log.d("FirebaseAnalytics", "sendEvent - " + event);
         FirebaseAnalytics analytics = this.firebaseAnalytics;
         if (analytics != null) {
            analytics.logEvent(event, (Bundle)null);
         }
      } else {
         Log.e("FirebaseAnalytics", "sendEvent error - analytics null");
      }

   }

   @ExportedMember
   public void sendEventWithFields(@NonNull String event, @NonNull HWDictionary fields) {
      Intrinsics.checkNotNullParameter(event, "event");
      Intrinsics.checkNotNullParameter(fields, "fields");
      if (this.firebaseAnalytics != null) {
         Bundle bundle = new Bundle();
         // Every value is written as a string through getStringValue, whatever type the dictionary
         // held. An empty dictionary gives an empty bundle, which is still sent.
         Iterator iterator = fields.getKeys().iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            bundle.putString(key, fields.getStringValue(key));
         }

         Log.d("FirebaseAnalytics", "sendEvent with fields- " + event + " ");
         FirebaseAnalytics analytics = this.firebaseAnalytics;
         if (analytics != null) {
            analytics.logEvent(event, bundle);
         }
      } else {
         Log.e("FirebaseAnalytics", "sendEvent with fields error - analytics null");
      }

   }

   @ExportedMember("sendPurchaseEvent(purchaseName:price:currency:)")
   public void sendPurchaseEvent(@NonNull String purchaseName, double price, @NonNull String currency) {
      Intrinsics.checkNotNullParameter(purchaseName, "purchaseName");
      Intrinsics.checkNotNullParameter(currency, "currency");
      if (this.firebaseAnalytics != null) {
         Log.v("FirebaseAnalitics", "log purchase = " + purchaseName);
         // Example: purchaseName "gold", price 1.99, currency "USD" sends value 1.99, currency USD
         // and items [{item_id gold, item_name gold, price 1.99}]. The price is used both for the
         // item and for the event value.
         Bundle item = new Bundle();
         item.putString("item_id", purchaseName);
         item.putString("item_name", purchaseName);
         item.putDouble("price", price);
         Bundle params = new Bundle();
         params.putDouble("value", price);
         params.putString("currency", currency);
         params.putParcelableArray("items", new Parcelable[]{(Parcelable)item});
         FirebaseAnalytics analytics = this.firebaseAnalytics;
         if (analytics != null) {
            analytics.logEvent("purchase", params);
         }
      } else {
         Log.e("FirebaseAnalytics", "log purchase error - analytics null");
      }

   }

   @ExportedMember
   public void start() {
      Log.d("FirebaseAnalytics", "Start");
      // Calling start again fetches the instance again; the analytics object is always taken from
      // the context held at that moment.
      this.firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
   }

   @ExportedMember
   public void stop() {
      Log.d("FirebaseAnalytics", "Stop");
      // After this, every send method takes its error branch.
      this.firebaseAnalytics = null;
   }

   public FirebaseAnalyticsService(@NonNull Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      // Native init runs only after the context field is assigned, so native code that reads the
      // context during init sees it.
      this.init();
   }

   @NonNull
   public final Context getContext() {
      return this.context;
   }

   // Only affects later start calls, because the analytics instance is fetched from the context in
   // start.
   public final void setContext(@NonNull Context context) {
      Intrinsics.checkNotNullParameter(context, "<set-?>");
      this.context = context;
   }
}
