package unnamed;

import com.renrovel.HWSDK.HWNavigationSession;

/**
 * Runs on the UI thread: it resets state, installs the found or newly created session, then shows
 * the main menu, with the change-password page over it when the app was opened from a password
 * recovery link.
 */
public class SplashFragment$SessionCallback$SessionRunnable
    implements Runnable {
    public final SplashFragment$SessionCallback sessionCallback;
    public final HWNavigationSession session;

    public SplashFragment$SessionCallback$SessionRunnable(SplashFragment$SessionCallback callback, HWNavigationSession session) {
        this.sessionCallback=callback;
        this.session=session;
    }

    @Override
    public void run() {
        this.sessionCallback.fragment.getStateManager().reset();
        this.sessionCallback.fragment.getStateManager().setSession(this.session);
        this.sessionCallback.fragment.showMainMenu();
        this.sessionCallback.fragment.showChangePassword();
    }
}
