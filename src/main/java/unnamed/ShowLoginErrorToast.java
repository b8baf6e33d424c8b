/*
 * Shows the login error's reason as a short toast. It runs only on the handler's error branch, so
 * the error is non-null, and the user stays on the login screen.
 */
package unnamed;

import android.widget.Toast;

public class ShowLoginErrorToast implements Runnable {
    public final LoginResultHandler resultHandler;

    public ShowLoginErrorToast(LoginResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void run() {
        Toast.makeText(resultHandler.completionCallback.loginFragment.getActivity(), resultHandler.error.getReason(), Toast.LENGTH_SHORT).show();
    }
}
