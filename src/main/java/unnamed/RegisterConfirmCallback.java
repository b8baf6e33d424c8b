/*
 * Handles the register button. It shows a new loading dialog, then calls the login presenter's
 * registerUser with a RegisterCompletionCallback that holds that dialog and with a
 * RegisterProgressCallback. registerUser receives no credentials at this call.
 */
package unnamed;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWLoginPresenter;

public class RegisterConfirmCallback implements HWCore.EmptyBlock {
    public final LoginResultHandler resultHandler;

    public RegisterConfirmCallback(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void call() {
        RegisterProgressCallback progressCallback = new RegisterProgressCallback(this);

        LoadingDialog dialog = LoadingDialog.create(resultHandler.completionCallback.loginFragment.getActivity());
        dialog.show();

        HWLoginPresenter.RegisterUserCompletionBlock completionBlock = new RegisterCompletionCallback(this, dialog);
        LoginFragment.loginPresenterOf(resultHandler.completionCallback.loginFragment).registerUser(completionBlock, progressCallback);
    }
}
