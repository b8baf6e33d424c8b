/*
 * Runs an Apple ID sign-in page inside a dialog and reports the result through a
 * LoginResultCallback. showLoginPage passes the authorization URL built in the constructor to
 * showWebDialog, which creates the dialog and WebView and stores the dialog and callback in
 * fields. AppleLoginWebViewClient watches each navigation for the redirect URI; when that URI
 * carries success=, it parses the query into a map, hands the map to the callback and dismisses
 * the dialog. showWebDialog must therefore run before any redirect is handled. Separately,
 * downloadImage fetches and re-encodes an image on a new thread and delivers the bytes on the main
 * thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renrovel.HWSDK.HWError;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppleLoginHelper {
    public static final String DATA_CONTEXT_KEY = "CommonDataContextKeyAppleIDHelper";
    public static final String APPLE_ID = "AppleID";

    /**
     * Keys of the result map built by parseLoginResult; USER_ID_KEY and USER_AVATAR_KEY are never
     * filled in this class.
     */
    public static final String USER_ID_KEY = "AppleLoginUserIDKey";
    public static final String USER_NAME_KEY = "AppleLoginUserNameKey";
    public static final String USER_EMAIL_KEY = "AppleLoginUserEmailKey";
    public static final String USER_AVATAR_KEY = "AppleLoginUserAvatarKey";
    public static final String ACCESS_TOKEN_KEY = "AppleLoginUserAccessTokenKey";
    public static final String WEB_VIEW_EVENTS_TAG = "AppleLoginWebViewEvents";

    public Activity activity;

    /**
     * Filled only through putExtra, which skips null keys and values; nothing in this class reads
     * it.
     */
    public Map<String, Object> extras = new HashMap<>();

    /**
     * Already percent-encoded, so it is appended to the query unchanged.
     */
    public static final String SCOPE_NAME_EMAIL = "name%20email";
    public String authUrl;

    public Dialog dialog;
    public LoginResultCallback loginCallback;

    public AppleLoginHelper(Activity activity) {
        this.activity = activity;
        // The state value is drawn once per helper, so repeated showLoginPage calls on one
        // instance send the same state; the redirect_uri prefix must match the prefix tested in
        // both shouldOverrideUrlLoading overloads.
        this.authUrl = "https://appleid.apple.com/auth/authorize?response_type=code&v=1.1.6&" +
        "response_mode=form_post&client_id=YOUR_APPLE_CLIENT_ID&scope="
        + SCOPE_NAME_EMAIL
        + "&state=" + UUID.randomUUID().toString()
        + "&response_mode=form_post&redirect_uri=https://auth.example/successAppleLogin&isRememberMeEnabled=true";
    }

    public interface ImageCallback {
        void onImageLoaded(ByteBuffer imageData);
    }

    /**
     * Meant to run off the main thread; its callback runs on that same background thread and gets
     * null when the connection or read fails.
     */
    public class ImageDownloadTask implements Runnable {
        public ImageCallback callback;
        public String url;

        public ImageDownloadTask(String url, ImageCallback callback) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        public void run() {
            ByteBuffer bb = null;
            try {
                URL downloadURL = new URL(this.url);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                URLConnection conn = downloadURL.openConnection();
                conn.setRequestProperty("User-Agent", "Firefox");
                try (InputStream is = conn.getInputStream()) {
                    byte[] byteChunk = new byte[1024];
                    int n;

                    // Copies the body in 1024-byte chunks until read returns 0 or -1.
                    while ((n = is.read(byteChunk)) > 0) {
                        bos.write(byteChunk, 0, n);
                    }
                    bb = ByteBuffer.wrap(bos.toByteArray());
                    byte[] by = new byte[bb.remaining()];
                    bb.get(by);
                    // If decoding or BitmapUtils throws, bb still holds the raw downloaded bytes
                    // wrapped just above, so the callback gets the unconverted image rather than
                    // null.
                    bb =  ByteBuffer.wrap(BitmapUtils.compress(BitmapUtils.scaleDown(BitmapFactory.decodeByteArray(by, 0, by.length), 640), 70));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Called on both success and failure, so callers must handle a null buffer.
            if (this.callback != null) {
                this.callback.onImageLoaded(bb);
            }
        }
    }

    /**
     * Starts a plain unmanaged thread per call; the wrapper callback re-posts the result to the
     * main looper so the caller's callback can touch views.
     */
    public final void downloadImage(String url, ImageCallback callback) {
        ImageDownloadTask task = new ImageDownloadTask(url, new ImageCallback() {
            @Override
            public void onImageLoaded(ByteBuffer imageData) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onImageLoaded(imageData);
                        }
                    }
                });
            }
        });
        new Thread(task).start();
    }

    public class AppleLoginWebViewClient extends WebViewClient {
        public LoginResultCallback callback;

        public AppleLoginWebViewClient(LoginResultCallback callback) {
            this.callback = callback;
        }

        /**
         * Returns an empty map unless success=true; for example
         * ?success=true&code=abc&first_name=Ann&last_name=Lee yields the access token "YWJj"
         * (Base64 of "abc") and the name "Ann Lee".
         */
        public Map<String, Object> parseLoginResult(String urlStr) throws UnsupportedEncodingException {
            urlStr.indexOf("?");
            Uri url = Uri.parse(urlStr);
            String success = url.getQueryParameter("success");

            Map<String, Object> info = new HashMap<>();
            if(success != null && success.equals("true")) {
                String code = url.getQueryParameter("code");
                // NO_WRAP keeps the encoded code on one line with no trailing newline.
                String codeBase64 = Base64.encodeToString(code.getBytes(), Base64.NO_WRAP);
                info.put(ACCESS_TOKEN_KEY, codeBase64);
                // These checks look for the text anywhere in the whole URL, not only among the
                // parameter names.
                if(urlStr.contains("email")) {
                    info.put(USER_EMAIL_KEY, url.getQueryParameter("email"));
                }
                // Parts are joined with single spaces, and an empty name is still stored, so
                // USER_NAME_KEY is always present on success.
                String name = "";
                if(urlStr.contains("first_name")) {
                    name += url.getQueryParameter("first_name");
                }
                if(urlStr.contains("middle_name")) {
                    name += (name.isEmpty() ? "" : " ") + url.getQueryParameter("middle_name");
                }
                if(urlStr.contains("last_name")) {
                    name += (name.isEmpty() ? "" : " ") + url.getQueryParameter("last_name");
                }
                info.put(USER_NAME_KEY, name);
                return info;
            }
            return info;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Rect rectangle = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height =  (int) (rectangle.height() * 0.9f);
            view.setLayoutParams(params);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The query carries the authorization code and user data, so it is not logged
            Log.i(WEB_VIEW_EVENTS_TAG, "handle request " + request.getUrl().buildUpon().clearQuery().build().toString());
            String urlStr = request.getUrl().toString();
            if(urlStr.startsWith("https://auth.example/successAppleLogin")){
                try {
                    if(urlStr.contains("success=")) {
                        if(callback != null) {
                            callback.onLoginResult(parseLoginResult(urlStr), null);
                        }
                        // Dismissing after the callback closes the dialog only once a result has
                        // been delivered.
                        dialog.dismiss();
                    }
                } catch (UnsupportedEncodingException e) {
                    callback.onLoginResult(null,
                            HWError.error(e.getMessage(), AppleIdErrorCode.AppleIDErrorCancelLogin.getCode(), ""));
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(WEB_VIEW_EVENTS_TAG, "handle request 2 " + Uri.parse(url).buildUpon().clearQuery().build().toString());
            if(url.startsWith("https://auth.example/successAppleLogin")) {
                try {
                    if(url.contains("success=")) {
                        if(loginCallback != null) {
                            loginCallback.onLoginResult(parseLoginResult(url), null);
                        }
                        dialog.dismiss();
                    }
                } catch (UnsupportedEncodingException e) {
                    loginCallback.onLoginResult(null,
                            HWError.error(e.getMessage(), AppleIdErrorCode.AppleIDErrorCancelLogin.getCode(), ""));
                    return true;
                }
            }
            return false;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void showWebDialog(String url, LoginResultCallback callback) {
        dialog = new Dialog(activity);
        // OAuth Web Request
        WebView web = new WebView(activity);
        web.isVerticalFadingEdgeEnabled();
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        // Set before the page loads, so the string overload of shouldOverrideUrlLoading already
        // sees the callback.
        loginCallback = callback;
        web.setWebViewClient(new AppleLoginWebViewClient(callback));
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(url);
        dialog.setContentView(web);
        dialog.show();
    }

    public void showLoginPage(LoginResultCallback callback) {
        this.showWebDialog(authUrl, callback);
    }

    /**
     * onPageFinished reads this field, so a new activity also changes how later pages are sized.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void putExtra(Object obj,String key){
        if (null != obj && null != key) extras.put(key, obj);
    }

}
