/*
 * Receives the premium page's result and, after a successful purchase, replays the row click that
 * led to the premium dialog.
 */
package unnamed;

public class PremiumPurchaseCallback implements FragmentNavigator.ResultCallback {
    public final PremiumButtonListener listener;

    public PremiumPurchaseCallback(PremiumButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(Object result) {
        // Replays only for a non-null true result when premium is both enabled in configuration
        // and active. A null or false result leaves the setting unchanged.
        if (result != null && ((Boolean) result).booleanValue() && this.listener.owner.getStateManager().getConfiguration().isEnabledPremium() && this.listener.owner.getStateManager().getPremiumStatus().isPremium()) {
            BackgroundModeSettingsFragment.dispatchRowClick(this.listener.owner, this.listener.view);
        }
    }
}
