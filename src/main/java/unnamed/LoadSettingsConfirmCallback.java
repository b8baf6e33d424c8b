/*
 * Handles the confirm button of the load-settings dialog: it marks the login fragment's result as
 * successful, then posts ShowLoginDoneToast to the UI thread.
 */
package unnamed;

import com.renrovel.HWSDK.HWCore;

public class LoadSettingsConfirmCallback implements HWCore.EmptyBlock {
    public final LoginResultHandler resultHandler;

    public LoadSettingsConfirmCallback(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void call() {
        resultHandler.completionCallback.loginFragment.setResultData(true);
        resultHandler.completionCallback.loginFragment.getActivity().runOnUiThread(new ShowLoginDoneToast(this));
    }
}
