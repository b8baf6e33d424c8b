/*
 * Base type for the activity-result hook of the sign-in helper. GlassMainActivity passes every
 * result to it, and this class never claims one.
 */
package unnamed;

import android.content.Intent;

/**
 * Stand-in for the app's Facebook sign-in helper, the object kept in the data context under
 * "CommonDataContextKeyFacebookHelper" (SplashFragment stores it, LoginFragment2 and
 * GlassMainActivity read it back). The Facebook SDK is not rebuilt here: no Facebook login
 * activity is ever started, so no activity result belongs to this helper and none is taken.
 */
public class FacebookHelper {

    /**
     * Called by GlassMainActivity with every activity result; returns whether it was the helper's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false tells the caller that this object did not handle the result.
        return false;
    }
}
