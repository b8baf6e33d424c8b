/*
 * Runs on the UI thread after login finishes and chooses the follow-up. On success it logs
 * analytics and then either asks whether to load cloud settings, or marks the result and returns
 * to the previous page. On error code 5203 it offers registration, and on any other error it shows
 * the error's reason. The dialog callbacks it creates receive this handler so they can reach the
 * fragment and its presenter.
 */
package unnamed;

import com.renrovel.HWSDK.HWAnalyticsPresenter;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWResources;

public class LoginResultHandler implements Runnable {
    public final LoginCompletionCallback completionCallback;
    public final HWError error;
    public final boolean loadSettings;

    public LoginResultHandler(LoginCompletionCallback completionCallback, HWError error, boolean loadSettings) {
        this.completionCallback = completionCallback;
        this.error = error;
        this.loadSettings = loadSettings;
    }

    @Override
    public void run() {
        // The loading dialog is dismissed first on every branch, including the error branches.
        completionCallback.loadingDialog.dismiss();

        if (error == null) {

            HWAnalyticsPresenter.instance().userSuccessLoginViaEmail();

            // When loadSettings is true, setResultData is deferred to whichever dialog callback
            // runs.
            if (loadSettings) {
                // Alert him and ask if he wants to load everything from cloud.
                ConfirmDialogBuilder.create(completionCallback.loginFragment.getActivity(),
                        HWResources.Companion.localizedString("user_load_settings_from_cloud_alert_title"),
                        HWResources.Companion.localizedString("user_load_settings_from_cloud_alert_message"),
                        HWResources.Companion.localizedString("user_load_settings_from_cloud_button"),
                        HWResources.Companion.localizedString("user_not_load_settings_from_cloud_button"),
                        new LoadSettingsConfirmCallback(this),
                        new LoadSettingsDeclineCallback(this)).show();
            } else {
                // The result is marked before the toast and navigation are posted, so it is
                // already set when the page is popped.
                completionCallback.loginFragment.setResultData(true);

                completionCallback.loginFragment.getActivity().runOnUiThread(new ShowLoginDoneToastAndNavigate(this));
            }
        } else {
            // This error code offers to register the user instead
            if (error.getCode() == 5203) {
                ConfirmDialogBuilder.create(completionCallback.loginFragment.getActivity(),
                        HWResources.Companion.localizedString("login_register_user_alert_title"),
                        HWResources.Companion.localizedString("login_register_user_alert_message"),
                        HWResources.Companion.localizedString("register_button"),
                        HWResources.Companion.localizedString("cancel_button"),
                        new RegisterConfirmCallback(this),
                        new RegisterCancelCallback(this)).show();

            } else {
                completionCallback.loginFragment.getActivity().runOnUiThread(new ShowLoginErrorToast(this));
            }
        }
    }
}
