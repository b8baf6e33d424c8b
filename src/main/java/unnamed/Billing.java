/*
 * Reads premium from the SDK user presenter on every call rather than keeping a copy, so the
 * answer follows the user once one has loaded. Purchases go to the BillingHelper built here with
 * the unavailable message from resources. Errors are shown as long toasts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.managers.app.GlassApplication;

/**
 * Premium state and purchases for the activity stack. Whether the user has premium is the SDK
 * user's state (no user loaded yet means no premium); purchases go through the billing helper.
 */
public class Billing {
    private final GlassApplication application;
    private final BillingHelper helper;
    private boolean pending = false;

    public Billing(GlassApplication application) {
        this.application = application;
        this.helper = new BillingHelper(application.getString(R.string.billing_unavailable));
    }

    public boolean isPremium() {
        HWUserPresenter user = GlassApplication.getUserPresenter(application);
        return user != null && user.isEnabledPremium();
    }

    /**
     * The line that tells until when premium runs, as the SDK words it.
     */
    public String getPremiumTitle(Context context) {
        HWUserPresenter user = GlassApplication.getUserPresenter(application);
        // Gives an empty string, not null, when no user is loaded.
        return user == null ? "" : user.getPremiumFinishDateTitle();
    }

    public BillingHelper getHelper() {
        return helper;
    }

    public void handleError(BillingError error, Activity activity) {
        // Shown on the given activity for the long toast duration.
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }

    /**
     * Whether a purchase was started and has not been handled yet. The billing helper ends each
     * purchase at once, so none is left pending.
     */
    public boolean isPending() {
        return pending;
    }

    public void clearPending() {
        pending = false;
    }
}
