/*
 * Adapts a Google Play Billing purchase into the SDK's HWStorePurchase record. The constructor
 * creates the core record for a product id and marks it a subscription when the id contains
 * "subscription". Either loader then copies the purchase token, order id and purchase time onto
 * the record. It also stores, as UTF-8 transaction data, a JSON string of item type, raw purchase
 * JSON, signature and an optional cancel flag.
 */
package com.renrovel.HWSDK;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SourceDebugInfo;

@SourceDebugInfo("SMAP\nGooglePlayPurchase.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GooglePlayPurchase.kt\ncom/renrovel/HWSDK/GooglePlayPurchase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,95:1\n1#2:96\n*E\n")
public final class GooglePlayPurchase {
    @Nullable
    private Purchase purchase;
    private boolean isSubscribe;
    @NonNull
    private HWStorePurchase corePurchase;
    
    @NonNull
    public final HWStorePurchase getCorePurchase() {
        return corePurchase;
    }
    
    public final void setCorePurchase(@NonNull HWStorePurchase corePurchase) {
        this.corePurchase = corePurchase;
    }
    
    @Nullable
    public final Purchase getPurchase() {
        return purchase;
    }
    
    public final void setPurchase(@Nullable Purchase purchase) {
        this.purchase = purchase;
    }
    
    public final boolean isSubscribe() {
        return isSubscribe;
    }
    
    public final void setSubscribe(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }
    
    public final void loadFromPurchase(@NonNull Purchase purchase, @Nullable Boolean isCanceled) {
        Log.v("HWStorePurchase", "load purchase");
        // For example "gold_subscription_1m" gives "sub" and "coins_100" gives "inap".
        String itemType = isSubscribe ? "sub" : "inap";
        this.purchase = purchase;
        corePurchase.setTransactionIdentifier(purchase.getPurchaseToken());
        // String.valueOf turns a null order id into the text "null" rather than leaving the field
        // null.
        corePurchase.setOriginalTransactionIdentifier(String.valueOf(purchase.getOrderId()));
        corePurchase.setPurchaseDate(HWDateTime.Companion.dateTimeFromTimeInterval(purchase.getPurchaseTime()));
        // A null isCanceled leaves that key out of the JSON.
        String purchaseString = createPurchaseStringFromArguments(itemType, purchase.getOriginalJson(),
                purchase.getSignature(), isCanceled);
        ByteBuffer buffer;
        if (purchaseString != null) {
            buffer = str_to_bb(purchaseString, Charset.forName("UTF-8"));
        } else {
            buffer = null;
        }
        corePurchase.setTransactionData(buffer);
    }
    
    public final void loadFromRecordPurchase(@NonNull PurchaseHistoryRecord record, @Nullable Boolean isCanceled) {
        try {
            Log.v("HWStorePurchase", "load purchase from record");
            String itemType = isSubscribe ? "sub" : "inap";
            // Purchase's constructor parses the record's JSON and can throw a checked
            // JSONException; if it does, neither this object nor the core record has changed yet.
            purchase = new Purchase(record.getOriginalJson(), record.getSignature());
            corePurchase.setTransactionIdentifier(purchase.getPurchaseToken());
            corePurchase.setOriginalTransactionIdentifier(String.valueOf(purchase.getOrderId()));
            corePurchase.setPurchaseDate(HWDateTime.Companion.dateTimeFromTimeInterval(purchase.getPurchaseTime()));
            String purchaseString = createPurchaseStringFromArguments(itemType, record.getOriginalJson(),
                    record.getSignature(), isCanceled);
            ByteBuffer buffer;
            if (purchaseString != null) {
                buffer = str_to_bb(purchaseString, Charset.forName("UTF-8"));
            } else {
                buffer = null;
            }
            corePurchase.setTransactionData(buffer);
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, so callers get the parse error itself
            // though the method declares none.
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Produces for example
     * {"itemType":"sub","jsonPurchaseInfo":"{...}","signature":"...","isCanceled":false}; the
     * purchase JSON is stored as an escaped string, not a nested object. A JSONException is only
     * printed, and whatever was added so far is returned.
     */
    private final java.lang.String createPurchaseStringFromArguments(java.lang.String itemType, java.lang.String jsonPurchaseInfo, java.lang.String signature, java.lang.Boolean isCanceled) {
        JSONObject object = new JSONObject();
        try {
            object.put("itemType", itemType);
            object.put("jsonPurchaseInfo", jsonPurchaseInfo);
            object.put("signature", signature);
            if (isCanceled != null) {
                object.put("isCanceled", isCanceled.booleanValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
    
    private final boolean isSubscription() {
        // Plain substring test, so "subscription" anywhere in the id counts.
        return corePurchase.getProductIdentifier().contains("subscription");
    }
    
    @Nullable
    public final ByteBuffer str_to_bb(@NonNull String msg, @Nullable Charset charset) {
        byte[] bytes;
        if (charset != null) {
            bytes = msg.getBytes(charset);
        } else {
            bytes = null;
        }
        return ByteBuffer.wrap(bytes);
    }
    
    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public GooglePlayPurchase(@NonNull
    java.lang.String id) {
        Log.v("HWStorePurchase", "create purchase");
        HWStorePurchase purchase = HWStorePurchase.Companion.init();
        purchase.setProductIdentifier(id);
        // The core record has to be assigned before isSubscription runs, since that check reads
        // its product identifier.
        corePurchase = purchase;
        isSubscribe = isSubscription();
    }
}
