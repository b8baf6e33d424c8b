/*
 * Positive-button handler for the premium dialog that BackgroundModeSettingsFragment shows to
 * non-premium users. It closes the dialog and opens a PremiumFragment through the owner's
 * navigator. It also registers a PremiumPurchaseCallback that holds this listener, and through it
 * the owner and clicked view, so the click can be replayed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.renrovel.glass.R;

public class PremiumButtonListener implements DialogInterface.OnClickListener {
    public final BackgroundModeSettingsFragment owner;
    public final View view;

    public PremiumButtonListener(BackgroundModeSettingsFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        PageFragment f = new PremiumFragment();
        // No arguments are passed; the result goes to the callback.
        f.attachPresenterWithCallback(BackgroundModeSettingsFragment.getPresenterForDialog(this.owner), R.layout.page_premium, null, new PremiumPurchaseCallback(this));
        BackgroundModeSettingsFragment.getPresenterForPremium(this.owner).showStandard(f);
    }
}
