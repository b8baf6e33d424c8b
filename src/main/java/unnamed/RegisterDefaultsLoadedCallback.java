/*
 * Last step of registration, run once default user data has loaded. It marks the login fragment's
 * result true, then on the UI thread dismisses the registration loading dialog, shows the long
 * done toast and pops the back stack.
 */
package unnamed;

import android.widget.Toast;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWResources;

public class RegisterDefaultsLoadedCallback implements HWCore.EmptyBlock {

    public final RegisterCompletionCallback registerCompletionCallback;

    public RegisterDefaultsLoadedCallback(RegisterCompletionCallback registerCompletionCallback) {
        this.registerCompletionCallback = registerCompletionCallback;
    }

    @Override
    public void call() {
        registerCompletionCallback.confirmCallback.resultHandler.completionCallback.loginFragment.setResultData(true);

        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise.
        registerCompletionCallback.confirmCallback.resultHandler.completionCallback.loginFragment.getActivity().runOnUiThread(() -> {
            onRegistrationSucceeded(registerCompletionCallback.loadingDialog);
        });
    }

    private void onRegistrationSucceeded(LoadingDialog dialog) {
        dialog.dismiss();

        Toast.makeText(registerCompletionCallback.confirmCallback.resultHandler.completionCallback.loginFragment.getActivity(),
                HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_LONG).show();

        // navigatorForError returns the same navigator as the other accessors, so this is an
        // ordinary back navigation.
        LoginFragment.navigatorForError(registerCompletionCallback.confirmCallback.resultHandler.completionCallback.loginFragment).popBackStack();
    }
}
