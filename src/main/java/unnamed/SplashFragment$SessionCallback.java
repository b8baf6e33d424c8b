/*
 * Handles the result of looking up a saved navigation session. If the welcome page has not been
 * viewed yet, it schedules showWelcome on the UI thread. Otherwise it posts
 * SplashFragment$SessionCallback$SessionRunnable with the found session, or with a new one.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWNavigationSession;
import com.renrovel.HWSDK.HWWelcomePagePresenter;

public class SplashFragment$SessionCallback
    implements HWNavigationSession.FindSavedSessionBlock {
    public final SplashFragment fragment;

    public SplashFragment$SessionCallback(SplashFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void call(@Nullable HWNavigationSession session) {
        if (!HWWelcomePagePresenter.init(this.fragment.getStateManager().getDataContext()).isLookedWelcomePage()) {
            this.fragment.getActivity().runOnUiThread(this.fragment::showWelcome);
        }
        else {
            // A missing saved session is replaced by a fresh one from the data context, so the
            // runnable always receives a session.
            if (session == null) {
                session = HWNavigationSession.init(this.fragment.getStateManager().getDataContext());
            }
            this.fragment.getActivity().runOnUiThread(new SplashFragment$SessionCallback$SessionRunnable(this, session));
        }
    }
}
