/*
 * Final step when the user accepts cloud settings. It pops the login page through the navigator,
 * then shows the short done toast using the fragment's activity, which is read after navigation.
 */
package unnamed;

import android.widget.Toast;

import com.renrovel.HWSDK.HWResources;

public class ShowLoginDoneToast implements Runnable {
    public final LoadSettingsConfirmCallback loadSettingsConfirmCallback;

    public ShowLoginDoneToast(LoadSettingsConfirmCallback loadSettingsConfirmCallback) {
        this.loadSettingsConfirmCallback = loadSettingsConfirmCallback;
    }

    @Override
    public void run() {
        LoginFragment.navigatorForLogin(loadSettingsConfirmCallback.resultHandler.completionCallback.loginFragment).popBackStack();
        Toast.makeText(loadSettingsConfirmCallback.resultHandler.completionCallback.loginFragment.getActivity(), HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_SHORT).show();
    }
}
