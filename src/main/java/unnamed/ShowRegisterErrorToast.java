/*
 * UI-thread step for a failed registration. It dismisses the loading dialog that
 * RegisterConfirmCallback opened, then toasts the error's reason. Unlike the success path, it
 * neither sets result data nor navigates, so the user stays on the login screen.
 */
package unnamed;

import android.widget.Toast;

import com.renrovel.HWSDK.HWError;

public class ShowRegisterErrorToast implements Runnable {
    public final RegisterCompletionCallback registerCompletionCallback;
    public final HWError error;

    public ShowRegisterErrorToast(RegisterCompletionCallback registerCompletionCallback, HWError error) {
        this.registerCompletionCallback = registerCompletionCallback;
        this.error = error;
    }

    @Override
    public void run() {
        registerCompletionCallback.loadingDialog.dismiss();
        Toast.makeText(registerCompletionCallback.confirmCallback.resultHandler.completionCallback.loginFragment.getActivity(),
                error.getReason(), Toast.LENGTH_SHORT).show();
    }
}
