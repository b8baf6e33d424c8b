/*
 * Splash page that sets up the app and the SDK, then routes to the first real page. onViewReady
 * applies fonts and the version label, installs the main navigation session, stores three login
 * helpers in the shared data context and starts the SDK load with four completion handlers. The
 * last handler, tryRestoreSession, starts the saved-session lookup. That lookup calls back into
 * showWelcome, or into showMainMenu followed by showChangePassword. showChangePassword reads a
 * recovery token from the launching intent.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renrovel.HWSDK.AndroidSystemConfiguration;
import com.renrovel.HWSDK.AndroidUtil;
import com.renrovel.HWSDK.HWNavigationSession;
import com.renrovel.HWSDK.HWSDKCore;
import com.renrovel.glass.R;
import com.renrovel.glass.managers.app.GlassApplication;

public class SplashFragment extends PageFragment
{
    public static final Integer themeDialog = android.R.style.Theme_Dialog;
    public static final Integer noTheme = -1;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        TextView textRegular = view.findViewById(R.id.loog_bold_textview);
        Typeface tRegular = Typeface.createFromAsset(getActivity().getAssets(),"Gotham Pro-Bold.ttf");
        textRegular.setTypeface(tRegular);

        TextView textRegularSmall = view.findViewById(R.id.loog_regular_textview);
        tRegular = Typeface.createFromAsset(getActivity().getAssets(),"Gotham Pro-Regular.ttf");
        textRegularSmall.setTypeface(tRegular);

        TextView versionTV = view.findViewById(R.id.version);
        // Shows the label as "Ver <versionName> Build <versionCode>", for example "Ver 2.1 Build
        // 57"; if the package lookup fails, the label keeps its layout text.
        try
        {
            PackageInfo packageInfo = this.getActivity().getPackageManager().getPackageInfo(this.getActivity().getPackageName(), 0);
            String versionStr = String.valueOf(packageInfo.versionCode);
            versionTV.setText("Ver " + packageInfo.versionName + " Build " + versionStr);
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        // The SDK gets the application context before its configuration is built and
        // prepareForLoad runs.
        AndroidUtil.Companion.installAppContext(getActivity().getApplicationContext());

        ApplicationUIContext sdkUiContext = new ApplicationUIContext(this.getGlassApp());
        // Installs the navigation controller that showMainMenu later reads back through the
        // application context.
        this.getGlassApp().setMainSession(new NavigationController(sdkUiContext));
        AndroidSystemConfiguration applicationSettings = AndroidSystemConfiguration.Companion.init(getActivity(), this.getActivity());
        HWSDKCore.prepareForLoad(applicationSettings);

        FacebookLoginHelper facebookAuthHelper = new FacebookLoginHelper(getActivity());
        // Other code finds each helper in the data context by these string keys, so the keys must
        // match on both sides.
        this.getStateManager().getDataContext().setObject(facebookAuthHelper, "CommonDataContextKeyFacebookHelper");

        TwitterLoginHelper twitterHelper = new TwitterLoginHelper(getActivity(),
                "YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        this.getStateManager().getDataContext().setObject(twitterHelper, "CommonDataContextKeyTwitterHelper");

        AppleLoginHelper appleIdHelper = new AppleLoginHelper(getActivity());
        this.getStateManager().getDataContext().setObject(appleIdHelper, "CommonDataContextKeyAppleIDHelper");

        Log.d("start Loaded app", "try prep core");

        Log.d("start Loaded app", "prepare core end");

        // Of the four handlers, only the second and fourth do work: onAppLoaded prepares the state
        // manager and tryRestoreSession begins routing.
        HWSDKCore.load("YOUR_APP_ID", "YOUR_APP_SECRET", "","YOUR_CLIENT_NAME", " ", SplashFragment::onFirstCompletion, this::onAppLoaded, SplashFragment::onThirdCompletion, this::tryRestoreSession);
        Log.d("start Loaded app", "install app end");

    }

    public final String getRecoveryToken(Uri uri) {
        String token = "";

        // Returns the "recoveryToken" query value only when the URI's host is "recoveryPassword",
        // in any case; a null URI, another host or a missing parameter all give "".
        if (uri != null && "recoveryPassword".equalsIgnoreCase(uri.getHost())) {
            String token2 = uri.getQueryParameter("recoveryToken");
            if (token2 != null) {
                return token2;
            }
        }
        return token;
    }

    private void onAppLoaded() {
        Log.d("start Loaded app", "2 Completion");
        this.getStateManager().prepare(this.getActivity());
    }

    public static void onFirstCompletion() {
        Log.d("start Loaded app", "1 Completion");
    }

    public static void onThirdCompletion() {
        Log.d("start Loaded app", "3 Completion");
    }

    private void tryRestoreSession()
    {
        Log.d("start Loaded app", "4 Completion");
        // The callback decides between the welcome page and the main menu, and posts that UI work
        // back to the UI thread.
        HWNavigationSession.tryToFindSavedSession(getStateManager().getDataContext(), new SplashFragment$SessionCallback(this));
    }

    public final void showMainMenu() {
        NavigationController navigation = ((GlassApplication)(this.getActivity().getApplicationContext())).getMainSession();
        PageParams params = new PageParams();
        // true ^ isEmpty() is true when pages exist; only then are the open-on-create flag and
        // start page index forwarded to the home page.
        if (true ^ navigation.getPages().isEmpty()) {
            params.putBoolean("open_on_create", navigation.isOpenOnCreate());
            params.putInt("start_page_index", navigation.getStartPageIndex());
        }

        PageFragment newPage = new HomeMenuPage();
        newPage.attachPresenterWithCallback(this.navigator, R.layout.page_main_menu, params, null);
        // Replaces the root, so any page pushed afterwards, such as the change-password page, sits
        // on top of the main menu.
        this.navigator.setRootPage(newPage);

    }

    public final void showChangePassword() {
        String token = this.getRecoveryToken(this.getActivity().getIntent().getData());
        // With no recovery token nothing is pushed and the main menu stays on top.
        if (!token.equals("")) {
            PageParams params = new PageParams();
            params.putString("recoveryToken", token);
            PageFragment newPage = new ChangePasswordPage();
            newPage.attachPresenterWithCallback(this.navigator, R.layout.page_user_change_pass, params, null);
            this.navigator.pushPage(newPage);
        }

    }

    // Checks the coordinates against three fixed bounding boxes.
    public final boolean isInSupportedRegion(float lat, float lon) {
        // True when the point lies strictly inside any of the three boxes, with the edges
        // excluded; for example (30, -100) falls in the first box, and (0, 0) falls in none and
        // gives false.
        boolean inFirstRegion = lat > 25.0F && lat < 71.0F && lon > -167.0F && lon < -53.0F;
        boolean result;
        if (!inFirstRegion) {
            if (!(lat > -43.0F && lat < -11.0F && lon > 112.0F && lon < 153.0F)) {
                if (!(lat > 49.0F && lat < 59.0F && lon > -8.0F && lon < 1.7)) {
                    result = false;
                    return result;
                }
            }
        }

        result = true;
        return result;
    }

    public final void showWelcome() {
        PageParams params = new PageParams();
        // The welcome page opens with its close button hidden and becomes the new root.
        params.putBoolean("CloseButtonShow", false);
        PageFragment newPage = new WelcomeFragment();
        newPage.attachPresenterWithParams(this.navigator, R.layout.page_welcome, params);
        this.navigator.setRootPage(newPage);
    }

    @Override
    public boolean isPlaying2(){
        return false;
    }
}
