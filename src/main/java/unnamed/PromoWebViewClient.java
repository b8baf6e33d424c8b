/*
 * A WebView client that lets the view load http and https links itself and sends every other
 * scheme to an external activity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links of a promo page in its WebView and hands other links (store, mail, phone) to
 * the app that handles them.
 */
public class PromoWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No app takes this link: the page stays.
        }
        // True tells the WebView not to load the URL, whether or not another app took the link.
        return true;
    }
}
