/*
 * Answers every login request at once through the caller's callback. The answer has no account and
 * an error built from the fixed domain and code below. The held activity only supplies the
 * localized message, with "Facebook" filled into the sign-in-not-available string.
 */
package unnamed;

import android.app.Activity;

import com.renrovel.HWSDK.HWError;
import com.renrovel.glass.R;

/**
 * Facebook sign-in of the login page: the object SplashFragment keeps in the shared data context
 * under "CommonDataContextKeyFacebookHelper". LoginFragment2 reads it back under this name to sign
 * in, GlassMainActivity as a FacebookHelper to hand it activity results.
 *
 * Stand-in: the Facebook SDK is not part of this build. A login request is answered at once with a
 * "not available" error and no account data, so nobody is ever signed in through it.
 */
public class FacebookLoginHelper extends FacebookHelper {
    public static final String ERROR_DOMAIN = "FacebookLogin";
    public static final int ERROR_NOT_AVAILABLE = 1;

    /**
     * Replaced by attachActivity before each request, so the message comes from the page that
     * asked.
     */
    public Activity activity;

    public FacebookLoginHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity the sign-in would be shown over; the login page attaches its own before each
     * request.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The callback runs synchronously, before requestLogin returns, and its result is always null.
     * The activity must be non-null here, or getString throws a NullPointerException.
     */
    public void requestLogin(LoginResultCallback callback) {
        callback.onLoginResult(null, HWError.error(ERROR_DOMAIN, ERROR_NOT_AVAILABLE,
                activity.getString(R.string.userpages_sign_in_not_available, "Facebook")));
    }
}
