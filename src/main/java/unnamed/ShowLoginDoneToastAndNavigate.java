/*
 * UI-thread step for a successful login that needs no settings question. It shows the short done
 * toast, then pops the back stack so the user returns to the previous page.
 */
package unnamed;

import android.widget.Toast;

import com.renrovel.HWSDK.HWResources;

public class ShowLoginDoneToastAndNavigate implements Runnable {

    public final LoginResultHandler resultHandler;

    public ShowLoginDoneToastAndNavigate(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        Toast.makeText(resultHandler.completionCallback.loginFragment.getActivity(), HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_SHORT).show();
        LoginFragment.navigatorForDone(resultHandler.completionCallback.loginFragment).popBackStack();
    }
}
