/*
 * Reads the promo URL extra from a notification intent, checks its scheme and reports the outcome
 * synchronously through the callback. Each path calls the callback exactly once and then returns.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Turns the intent of a tapped push notification into the page it asks for. A notification with a
 * "promo_url" opens that web page (argument "DataContextURLKey"); without one it asks for no page;
 * a URL that is not http or https is an error.
 */
public class PushDispatcher {
    public static final int CODE_BAD_URL = 400;

    public void dispatch(Intent intent, PushCallback callback) {
        String url = intent.getStringExtra("promo_url");
        // An absent or empty extra is not an error, so all three callback arguments are null.
        if (url == null || url.isEmpty()) {
            callback.onResult(null, null, null);
            return;
        }
        String scheme = Uri.parse(url).getScheme();
        // equalsIgnoreCase on a null scheme is false, so a URL without a scheme, like
        // "example.com", is rejected too.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            callback.onResult(null, null, new NetException("Push", CODE_BAD_URL, "not a web address: " + url));
            return;
        }
        PageArguments arguments = new PageArguments();
        arguments.put("DataContextURLKey", url);
        callback.onResult(new PushResponse(url), arguments, null);
    }
}
