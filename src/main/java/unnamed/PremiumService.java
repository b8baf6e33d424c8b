/*
 * Promo code activation that always fails with the message given at construction, plus a toast
 * that shows such an error.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the premium activation service (promo codes). No code is accepted: every
 * activation ends with an error.
 */
public class PremiumService {

    public interface ActivationCallback {
        void onResult(BillingError error);
    }

    private final String unavailableMessage;

    public PremiumService(String unavailableMessage) {
        this.unavailableMessage = unavailableMessage;
    }

    public void activatePromoCode(String code, String email, ActivationCallback callback) {
        // The callback runs before activatePromoCode returns; code and email are not used.
        callback.onResult(new BillingError(unavailableMessage));
    }

    public void showError(BillingError error, Activity activity) {
        // Shows the error's message as a long toast on the given activity.
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
