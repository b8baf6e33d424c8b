/*
 * Progress listener passed to registerUser. call ignores each progress value, so no progress is
 * shown beyond the loading dialog.
 */
package unnamed;

import com.renrovel.HWSDK.HWLoginPresenter;

public class RegisterProgressCallback implements HWLoginPresenter.UserProgressHandlerBlock {
    public final RegisterConfirmCallback confirmCallback;

    public RegisterProgressCallback(RegisterConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void call(double v) {
    }
}
