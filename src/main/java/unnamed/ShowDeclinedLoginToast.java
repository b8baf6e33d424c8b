/*
 * Final step when the user declines cloud settings and the defaults have loaded. It pops the login
 * page off the back stack, then shows the short done toast. Here navigation runs before the toast,
 * the reverse of ShowLoginDoneToastAndNavigate.
 */
package unnamed;

import android.widget.Toast;

import com.renrovel.HWSDK.HWResources;

public class ShowDeclinedLoginToast implements Runnable {

    public final LoadSettingsDeclineCallback loadSettingsDeclineCallback;

    public ShowDeclinedLoginToast(LoadSettingsDeclineCallback loadSettingsDeclineCallback) {
        this.loadSettingsDeclineCallback = loadSettingsDeclineCallback;
    }

    @Override
    public void run() {
        LoginFragment.navigatorForRegister(loadSettingsDeclineCallback.resultHandler.completionCallback.loginFragment).popBackStack();
        Toast.makeText(loadSettingsDeclineCallback.resultHandler.completionCallback.loginFragment.getActivity(), HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_SHORT).show();
    }
}
