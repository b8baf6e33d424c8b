/*
 * Handles the decline button of the load-settings dialog by asking the login presenter to load
 * default user data. Only once that finishes does it mark the fragment's result true and post
 * ShowDeclinedLoginToast to the UI thread.
 */
package unnamed;

import com.renrovel.HWSDK.HWCore;

public class LoadSettingsDeclineCallback implements HWCore.EmptyBlock {
    public final LoginResultHandler resultHandler;

    public LoadSettingsDeclineCallback(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void call() {
        // Load defaults
        HWCore.EmptyBlock loadDefaultUserDataCompletionBlock = () -> {
            onDefaultsLoaded();
        };

        // loginPresenter is assigned in LoginFragment.onViewReady, so this relies on the
        // fragment's view having been set up.
        LoginFragment.loginPresenterOf(resultHandler.completionCallback.loginFragment).loadDefaultUserDataToCurrentUser(loadDefaultUserDataCompletionBlock);
    }

    private void onDefaultsLoaded() {
        resultHandler.completionCallback.loginFragment.setResultData(true);

        resultHandler.completionCallback.loginFragment.getActivity().runOnUiThread(new ShowDeclinedLoginToast(this));
    }
}
