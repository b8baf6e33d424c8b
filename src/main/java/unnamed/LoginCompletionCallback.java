/*
 * Receives the login presenter's result and hands it to a LoginResultHandler run on the UI thread,
 * together with the loading dialog kept here.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWLoginPresenter;

public class LoginCompletionCallback implements HWLoginPresenter.LoginUserCompletionBlock {
    public final LoginFragment loginFragment;
    public final LoadingDialog loadingDialog;

    public LoginCompletionCallback(LoginFragment loginFragment, LoadingDialog loadingDialog) {
        this.loginFragment = loginFragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void call(@NonNull String s, boolean loadSettings, @Nullable HWError hwError) {
        Activity activity = loginFragment.getActivity();
        // If the fragment is no longer attached to an activity, the result is dropped and the
        // loading dialog is never dismissed by this chain.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new LoginResultHandler(this, hwError, loadSettings));
    }
}
