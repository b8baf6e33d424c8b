/*
 * Handles the register dialog's cancel button. call is empty, so nothing changes and the user
 * stays on the login screen.
 */
package unnamed;

import com.renrovel.HWSDK.HWCore;

public class RegisterCancelCallback implements HWCore.EmptyBlock {
    public final LoginResultHandler resultHandler;

    public RegisterCancelCallback(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void call() {

    }
}
