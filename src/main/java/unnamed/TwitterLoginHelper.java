/*
 * Holds an activity and consumer credentials for the login page. It answers every login request
 * through the callback with no account data and an HWError. ERROR_DOMAIN and ERROR_NOT_AVAILABLE
 * let callers recognise that error.
 */
package unnamed;

import android.app.Activity;

import com.renrovel.HWSDK.HWError;
import com.renrovel.glass.R;

/**
 * Twitter sign-in of the login page, kept in the shared data context under
 * "CommonDataContextKeyTwitterHelper", made with the app's consumer key and secret.
 *
 * Stand-in: the Twitter SDK is not part of this build. A login request is answered at once with a
 * "not available" error and no account data, so nobody is ever signed in through it.
 */
public class TwitterLoginHelper {
    public static final String ERROR_DOMAIN = "TwitterLogin";
    public static final int ERROR_NOT_AVAILABLE = 1;

    /**
     * Not final, so it can be replaced. requestLogin reads it on every call to build the message.
     */
    public Activity activity;
    public final String consumerKey;
    public final String consumerSecret;

    public TwitterLoginHelper(Activity activity, String consumerKey, String consumerSecret) {
        this.activity = activity;
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    public void requestLogin(LoginResultCallback callback) {
        // The callback runs synchronously, before requestLogin returns. The message is the string
        // resource with "Twitter" filled in as its argument.
        callback.onLoginResult(null, HWError.error(ERROR_DOMAIN, ERROR_NOT_AVAILABLE,
                activity.getString(R.string.userpages_sign_in_not_available, "Twitter")));
    }
}
