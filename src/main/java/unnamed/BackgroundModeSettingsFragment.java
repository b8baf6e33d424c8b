/*
 * Shows the background-work setting as checkable rows, one for each variant in settingPresenter,
 * and lets premium users pick one. onClick sends a premium user's click to onRowClicked and shows
 * a premium dialog to anyone else; after a purchase, PremiumPurchaseCallback replays the same
 * click. Handling a row checks it, unchecks the others, applies its variant through the settings
 * manager and then syncs the settings. The page then closes, but when background work is being
 * newly turned on, a blocking warning is shown first.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWSettingsVariantPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.settings.CheckableRow;

public class BackgroundModeSettingsFragment extends BaseSettingsFragment {

    @Override
    public int getTitleResId() {
        return R.string.settings_title_background_work;
    }

    @Override
    public String getSettingKey() {
        return "background_mode";
    }

    @Override
    public int getSelectedIndex() {
        // Read from the presenter, not from which row is currently checked.
        return this.settingPresenter.getSelectedVariantIndex();
    }

    @Override
    public void selectVariantAt(int position) {
        // position is used directly as an index into getVariants(), so the rows' order must match
        // the variants' order.
        HWSettingsVariantPresenter hwSettingsVariantPresenter = (HWSettingsVariantPresenter) this.settingPresenter.getVariants().get(position);
        getStateManager().getSettingsManager().selectVariant(hwSettingsVariantPresenter, new HWCore.EmptyBlock() {
            @Override
            public void call() {
                // The settings sync runs only in the completion block, after the manager has
                // applied the variant.
                BackgroundModeSettingsFragment.this.getStateManager().getSettingsSync().updateSettings();
            }
        });
    }


    public final void onRowClicked(View v) {
        // This is set inside the loop but used after it, so every row's checked state is updated
        // before any dialog appears.
        boolean showWarning = false;
        for (int i = 0; i < this.rows.size(); i++) {
            CheckableRow row = this.rows.get(i);
            if (row == v) {
                row.setChecked(true);
                // Warn when background work is being switched on
                if (row.titleLabel.getText().toString().equalsIgnoreCase(getString(R.string.settings_background_work_yes)) && getNavigation().getBackgroundWork() != BackgroundWorkOption.Yes) {
                    showWarning = true;
                }
                selectVariantAt(i);
            } else {
                row.setChecked(false);
            }
        }
        // With the warning, the page closes only from the OK button; the early return stops
        // closePage from also running here.
        if (showWarning) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // Because the dialog can't be cancelled, OK is the only way to dismiss it, so
            // closePage still runs.
            builder.setTitle(R.string.background_working_warning_title).setMessage(R.string.background_working_warning_message).setCancelable(false).setNegativeButton(R.string.background_working_warning_OK_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    BackgroundModeSettingsFragment.this.closePage();
                }
            });
            builder.create().show();
            return;
        }
        closePage();
    }

    /**
     * Static entry point that PremiumPurchaseCallback uses to replay the original row click after
     * a purchase.
     */
    public static void dispatchRowClick(BackgroundModeSettingsFragment fragment, View v) {
        fragment.onRowClicked(v);
    }

    public final void showPremiumPrompt(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Cancel pops the back stack instead of only closing the dialog. The positive button
        // passes the clicked view to PremiumButtonListener so the click can be replayed later.
        builder.setTitle(R.string.settings_premium_alert_title).setCancelable(false).setPositiveButton(R.string.settings_title_premium, new PremiumButtonListener(this, v)).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                BackgroundModeSettingsFragment.getPresenter(BackgroundModeSettingsFragment.this).popBackStack();
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Returns the same presenter field as getPresenter; PremiumButtonListener uses it to show the
     * premium page.
     */
    public static FragmentNavigator getPresenterForPremium(BackgroundModeSettingsFragment fragment) {
        return fragment.presenter;
    }

    public static FragmentNavigator getPresenterForDialog(BackgroundModeSettingsFragment fragment) {
        return fragment.presenter;
    }

    public static FragmentNavigator getPresenter(BackgroundModeSettingsFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onClick(View v) {
        // Every row click requires premium, so a non-premium click neither checks a row nor
        // changes the setting.
        if (getStateManager().getPremiumStatus().isPremium()) {
            onRowClicked(v);
        } else {
            showPremiumPrompt(v);
        }
    }

    @Override
    public void refreshVariants(View v) {
        // One row is requested for each variant, in variant order, which selectVariantAt relies on
        // to map a row's index back to its variant.
        for (HWSettingsVariantPresenter hwSettingsVariantPresenter : this.settingPresenter.getVariants()) {
            addVariantRow(hwSettingsVariantPresenter);
        }
    }
}
