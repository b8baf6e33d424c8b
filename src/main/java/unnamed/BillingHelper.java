/*
 * Answers every request on the caller's thread before returning. Both purchase paths fail with the
 * message given to the constructor. The optional error callback hears only about failures of the
 * purchase that takes an activity, and it hears about them before that purchase's own callback.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;

/**
 * Stand-in for the app-store billing client of the premium screen. It answers unpaid: the status
 * query succeeds with nothing bought, products come without a price, and a purchase fails with
 * "not available".
 */
public class BillingHelper {

    public interface PurchaseCallback {
        void onPurchaseResult(BillingError error, ProductInfo product);
    }

    public interface StatusCallback {
        void onStatus(BillingHelper billing, BillingError error);
    }

    public interface ErrorCallback {
        void onError(BillingError error);
    }

    private final String unavailableMessage;
    private ErrorCallback errorCallback;

    public BillingHelper(String unavailableMessage) {
        this.unavailableMessage = unavailableMessage;
    }

    public void setErrorCallback(ErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void queryStatus(StatusCallback callback) {
        // Calls back before returning, with a null error.
        callback.onStatus(this, null);
    }

    public ProductInfo queryProduct(String sku) {
        // Returns a new ProductInfo on each call, with null as its second argument.
        return new ProductInfo(sku, null);
    }

    /**
     * A purchase here ends at once, unpaid.
     */
    public void purchase(Activity activity, ProductInfo product, PurchaseCallback callback) {
        BillingError error = new BillingError(unavailableMessage);
        // The shared error callback is optional; when set, it runs before the purchase's own
        // callback.
        if (errorCallback != null) {
            errorCallback.onError(error);
        }
        callback.onPurchaseResult(error, product);
    }

    public ProductInfo getProduct(String sku) {
        return queryProduct(sku);
    }

    public void queryProducts(HWCore.ErrorBlock completion) {
        // Completes at once with a null error, meaning success.
        completion.call(null);
    }

    /**
     * The premium page's purchase by SKU: it too ends at once, unpaid.
     */
    public void purchase(String sku, HWCore.ErrorBlock completion) {
        // The error has domain "Billing" and code 0 and is built from the unavailable message.
        completion.call(HWError.error("Billing", 0, unavailableMessage));
    }

    public void showError(HWError error, Activity activity) {
        Toast.makeText(activity, error.getReason(), Toast.LENGTH_LONG).show();
    }
}
