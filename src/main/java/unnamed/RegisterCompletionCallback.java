/*
 * Receives the registration result. On success it logs analytics and asks the login presenter to
 * load default user data, and RegisterDefaultsLoadedCallback finishes the flow. On failure it
 * posts ShowRegisterErrorToast to the UI thread with the error. The loading dialog is kept here so
 * that whichever path ends the flow can dismiss it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWAnalyticsPresenter;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWLoginPresenter;

public class RegisterCompletionCallback implements HWLoginPresenter.RegisterUserCompletionBlock {
    public final RegisterConfirmCallback confirmCallback;
    public final LoadingDialog loadingDialog;

    public RegisterCompletionCallback(RegisterConfirmCallback confirmCallback, LoadingDialog loadingDialog) {
        this.confirmCallback = confirmCallback;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void call(@NonNull String email, @Nullable HWError hwError) {
        if (hwError == null) {
            HWAnalyticsPresenter.instance().userSuccessRegistrationViaEmail();

            HWCore.EmptyBlock loadDefaultUserDataCompletionBlock = new RegisterDefaultsLoadedCallback(this);

            // The dialog stays up until the defaults have loaded, not just until registration
            // returns.
            LoginFragment.loginPresenterOf(confirmCallback.resultHandler.completionCallback.loginFragment).loadDefaultUserDataToCurrentUser(loadDefaultUserDataCompletionBlock);
        } else {
            confirmCallback.resultHandler.completionCallback.loginFragment.getActivity().runOnUiThread(new ShowRegisterErrorToast(this, hwError));
        }
    }
}
