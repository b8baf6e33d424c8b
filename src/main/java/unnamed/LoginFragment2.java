/*
 * Login page with email, Apple, Facebook and Twitter sign-in, plus skip and background taps that
 * close it. onViewReady binds the views, wires each click to its handler and creates
 * loginPresenter. A social sign-in collects user data from its helper, hands it to
 * prepareUserForLoginViaSocialNetwork and then runs startLogin, whose LoginCompletionHandler
 * records analytics and then finishes, asks about cloud settings, or offers registration. The
 * finishing steps in the handlers set the result to TRUE, pop the back stack through the inherited
 * presenter and show a toast. The email button takes a separate path: its popup reports back to
 * EmailPopupCallback.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovel.HWSDK.HWAnalyticsPresenter;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.HWSDK.HWLoginSocialNetworkData;
import com.renrovel.HWSDK.HWResources;
import com.renrovel.HWSDK.User;
import com.renrovel.glass.R;

import java.nio.ByteBuffer;
import java.util.Map;

public class LoginFragment2 extends PageFragment {
    public ConstraintLayout backgroundLayout;
    public LinearLayout emailButton;
    public LinearLayout appleButton;
    public LinearLayout twitterButton;
    public LinearLayout facebookButton;
    public LinearLayout skipLayout;

    /**
     * Created in onViewReady, and every login, registration and email check goes through it, so it
     * must be set before any of them runs.
     */
    public HWLoginPresenter loginPresenter;
    public int requestCode = 9915;
    /**
     * Looked up again from the data context each time Facebook login starts, and attachActivity is
     * called on it before requestLogin.
     */
    public FacebookLoginHelper facebookHelper;

    /**
     * Receives the result of loginUser. On success it records analytics and then either asks about
     * cloud settings or finishes the login. Error code 5203 offers registration, and any other
     * error closes the loading dialog and shows its reason.
     */
    public static class LoginCompletionHandler implements HWLoginPresenter.LoginUserCompletionBlock {
        public final LoginFragment2 fragment;
        /**
         * This is the dialog shown by startLogin; call dismisses it before choosing a branch, so
         * no branch leaves it open.
         */
        public final LoadingDialog loadingDialog;

        public LoginCompletionHandler(LoginFragment2 fragment, LoadingDialog loadingDialog) {
            this.fragment = fragment;
            this.loadingDialog = loadingDialog;
        }

        @Override
        public void call(@NonNull String authType, boolean loadSettings, @Nullable HWError error) {
            this.loadingDialog.dismiss();
            if(error == null) {
                // Only Facebook and Twitter logins record analytics here; other auth types, Apple
                // included, go straight to the next step.
                if(authType.equals(User.getAuthTypeByFacebook())) {
                    HWAnalyticsPresenter.instance().userSuccessLoginViaFacebook();
                } else if(authType.equals(User.getAuthTypeByTwitter())) {
                    HWAnalyticsPresenter.instance().userSuccessLoginViaTwitter();
                }

                // A true loadSettings asks the user about cloud settings. One action finishes at
                // once through showLoginDone; the other first loads default user data and then
                // checks the email.
                if(loadSettings) {
                    ConfirmDialogBuilder.create(fragment.getActivity(), HWResources.Companion.localizedString("user_load_settings_from_cloud_alert_title"), HWResources.Companion.localizedString("user_load_settings_from_cloud_alert_message"),HWResources.Companion.localizedString("user_load_settings_from_cloud_button"),HWResources.Companion.localizedString("user_not_load_settings_from_cloud_button"), () -> this.showLoginDone(), () -> this.loadUserDataThenCheckEmail()).show();
                } else {
                    // Without the question, the finishing step is posted to the UI thread through
                    // LoginSuccessRunnable, whatever thread this callback arrives on.
                    this.fragment.getActivity().runOnUiThread(new LoginSuccessRunnable(this));
                }
            } else if(error.getCode() == 5203) {
                // The account is not registered yet: offer to register it
                ConfirmDialogBuilder.create(this.fragment.getActivity(), HWResources.Companion.localizedString("login_register_user_alert_title"), HWResources.Companion.localizedString("login_register_user_alert_message"), HWResources.Companion.localizedString("register_button"), HWResources.Companion.localizedString("cancel_button"), () -> this.registerNewUser(), () -> noOp()).show();
            } else {
                this.fragment.showError(error);
            }
        }

        /**
         * Used as the cancel action of the registration prompt, so cancelling does nothing further
         * here.
         */
        public static void noOp() {
        }

        /**
         * The presenter's callback is posted with runOnUiThread before promptEmailIfMissing runs,
         * because that method pops the back stack, shows a toast or opens a popup.
         */
        private void loadUserDataThenCheckEmail() {
            LoginFragment2.getLoginPresenter(this.fragment).loadDefaultUserDataToCurrentUser(() -> this.fragment.getActivity().runOnUiThread(() -> this.promptEmailIfMissing()));
        }

        private void promptEmailIfMissing() {
            // A valid email finishes the login. Otherwise a ChangeEmailAlertFragment with layout
            // alert_user_change_email is opened as a popup on the same navigator, and this page is
            // not popped.
            if(LoginFragment2.getLoginPresenter(this.fragment).isHaveValidEmail()) {
                this.fragment.setResultData(Boolean.TRUE);
                LoginFragment2.getRegisterDoneDialog(this.fragment).popBackStack();
                this.fragment.showToast(HWResources.Companion.localizedString("login_done_toast_label"));
            } else {
                PageFragment alert = new ChangeEmailAlertFragment();
                alert.attachPresenter(LoginFragment2.getEmailAlertDialog(this.fragment), R.layout.alert_user_change_email);
                LoginFragment2.getEmailAlertHost(this.fragment).showPopupFragment(alert);
            }

        }

        /**
         * Does the same steps as LoginSuccessRunnable.run, but is called directly from the dialog
         * action instead of being posted with runOnUiThread.
         */
        private void showLoginDone() {
            this.fragment.setResultData(Boolean.TRUE);
            LoginFragment2.getLoginDoneDialog(this.fragment).popBackStack();
            this.fragment.showToast(HWResources.Companion.localizedString("login_done_toast_label"));
        }

        /**
         * A new loading dialog is needed because call already dismissed the one from startLogin.
         */
        private void registerNewUser() {
            LoadingDialog dialog = LoadingDialog.create(this.fragment.getActivity());
            dialog.show();
            LoginFragment2.getLoginPresenter(this.fragment).registerUser(new LoginCompletionHandler.RegisterCompletionHandler(this, dialog), new LoginCompletionHandler.RegisterProgressHandler(this));
        }

        /**
         * Passed as registerUser's progress block; it keeps a handler reference but ignores every
         * progress value.
         */
        public static class RegisterProgressHandler implements HWLoginPresenter.UserProgressHandlerBlock {
            public final LoginCompletionHandler handler;

            public RegisterProgressHandler(LoginCompletionHandler completionHandler) {
                this.handler = completionHandler;
            }

            @Override
            public void call(double progress) {
            }
        }

        public static class RegisterCompletionHandler implements HWLoginPresenter.RegisterUserCompletionBlock {
            public final LoginCompletionHandler handler;
            public final LoadingDialog loadingDialog;

            public RegisterCompletionHandler(LoginCompletionHandler completionHandler, LoadingDialog loadingDialog) {
                this.handler = completionHandler;
                this.loadingDialog = loadingDialog;
            }

            @Override
            public void call(@NonNull String authType, @Nullable HWError error) {
                // On success, the analytics mirror the login case but record registration events;
                // the new user's default data is then loaded before the email check.
                this.loadingDialog.dismiss();
                if(error == null) {
                    if(authType.equals(User.getAuthTypeByFacebook())) {
                        HWAnalyticsPresenter.instance().userSuccessRegistrationViaFacebook();
                    } else if(authType.equals(User.getAuthTypeByTwitter())) {
                        HWAnalyticsPresenter.instance().userSuccessRegistrationViaTwitter();
                    }

                    // loadDefaultUserDataToCurrentUser calls back through ReloadUserDataCallback,
                    // which posts RegisterSuccessRunnable to the UI thread.
                    LoginFragment2.getLoginPresenter(this.handler.fragment).loadDefaultUserDataToCurrentUser(new RegisterCompletionHandler.ReloadUserDataCallback(this));
                }

            }

            /**
             * Bridges the presenter's completion block and the UI thread; call only posts
             * RegisterSuccessRunnable with runOnUiThread.
             */
            public static class ReloadUserDataCallback implements HWCore.EmptyBlock {
                public final RegisterCompletionHandler registerHandler;

                public ReloadUserDataCallback(RegisterCompletionHandler registerCompletionHandler) {
                    this.registerHandler = registerCompletionHandler;
                }

                @Override
                public void call() {
                    this.registerHandler.handler.fragment.getActivity().runOnUiThread(new ReloadUserDataCallback.RegisterSuccessRunnable(this));
                }

                public static class RegisterSuccessRunnable implements Runnable {
                    public final ReloadUserDataCallback callback;

                    public RegisterSuccessRunnable(ReloadUserDataCallback reloadUserDataCallback) {
                        this.callback = reloadUserDataCallback;
                    }

                    @Override
                    public void run() {
                        // Runs the same email check as promptEmailIfMissing, reaching the fragment
                        // through the chain callback, registerHandler, handler, fragment.
                        if(LoginFragment2.getLoginPresenter(this.callback.registerHandler.handler.fragment).isHaveValidEmail()) {
                            this.callback.registerHandler.handler.fragment.setResultData(Boolean.TRUE);
                            LoginFragment2.getRegisterDoneDialog(this.callback.registerHandler.handler.fragment).popBackStack();
                            this.callback.registerHandler.handler.fragment.showToast(HWResources.Companion.localizedString("login_done_toast_label"));
                        } else {
                            PageFragment alert = new ChangeEmailAlertFragment();
                            alert.attachPresenter(LoginFragment2.getEmailAlertDialog(this.callback.registerHandler.handler.fragment), R.layout.alert_user_change_email);
                            LoginFragment2.getEmailAlertHost(this.callback.registerHandler.handler.fragment).showPopupFragment(alert);
                        }

                    }
                }
            }
        }

        /**
         * Finishing step for a login that needs no settings question: it sets the result to TRUE,
         * pops through the shared navigator and shows the login-done toast.
         */
        public static class LoginSuccessRunnable implements Runnable {
            public final LoginCompletionHandler handler;

            public LoginSuccessRunnable(LoginCompletionHandler completionHandler) {
                this.handler = completionHandler;
            }

            @Override
            public void run() {
                this.handler.fragment.setResultData(Boolean.TRUE);
                LoginFragment2.getLoginDoneDialog(this.handler.fragment).popBackStack();
                this.handler.fragment.showToast(HWResources.Companion.localizedString("login_done_toast_label"));
            }
        }
    }

    public static class EmailPopupCallback implements FragmentNavigator.ResultCallback {
        public final LoginFragment2 fragment;

        public EmailPopupCallback(LoginFragment2 backgroundDialog) {
            this.fragment = backgroundDialog;
        }

        @Override
        public void onResult(Object loginDone) {
            // Only a non-null Boolean TRUE closes the login page, while null or FALSE leaves it
            // open. A result that is not a Boolean fails the cast with ClassCastException.
            if(loginDone != null && (Boolean)loginDone) {
                this.fragment.setResultData(Boolean.TRUE);
                LoginFragment2.getEmailPopupDialog(this.fragment).popBackStack();
            }

        }
    }

    /**
     * This getter and the other FragmentNavigator getters below all return the inherited presenter
     * field, so every popBackStack and showPopupFragment in this file acts on one navigator.
     */
    public static FragmentNavigator getEmailPopupDialog(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    public static FragmentNavigator getEmailAlertPresenter(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    public static FragmentNavigator getEmailAlertOwner(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    public static FragmentNavigator getRegisterDialog(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    public static FragmentNavigator getEmailAlertHost(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    public static FragmentNavigator getEmailAlertDialog(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    /**
     * Returns the loginPresenter set in onViewReady; it is null until then.
     */
    public static HWLoginPresenter getLoginPresenter(LoginFragment2 backgroundDialog) {
        return backgroundDialog.loginPresenter;
    }

    public static FragmentNavigator getRegisterDoneDialog(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    /**
     * Opens LoginFragment as a popup with the email layout and registers EmailPopupCallback as its
     * result callback, which closes this page on a TRUE result.
     */
    private void showEmailPopup(View view) {
        PageFragment fragment = new LoginFragment();
        fragment.attachPresenterWithCallback(this.presenter, R.layout.page_login_email_popup, null, new EmailPopupCallback(this));
        this.presenter.showPopupFragment(fragment);
    }

    public static FragmentNavigator getLoginSettingsDialog(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    public static FragmentNavigator getLoginDoneDialog(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    /**
     * Lets the anonymous Apple callback start the login; it only calls startLogin.
     */
    public static void retryLogin(LoginFragment2 backgroundDialog) {
        backgroundDialog.startLogin();
    }

    public static FragmentNavigator getBackgroundDialog(LoginFragment2 backgroundDialog) {
        return backgroundDialog.presenter;
    }

    @Override
    public void onViewReady(View content) {
        // bindViews must run before setupClickListeners, because that method dereferences the
        // bound fields. The presenter is then built from the state manager's data context.
        super.onViewReady(content);
        this.bindViews(content);
        this.setupClickListeners();
        this.loginPresenter = HWLoginPresenter.init(this.getStateManager().getDataContext());
    }

    public void bindViews(View content) {
        emailButton = (LinearLayout)content.findViewById(R.id.loginEmailButton);
        appleButton = (LinearLayout)content.findViewById(R.id.loginAppleIDBtn);
        twitterButton = (LinearLayout)content.findViewById(R.id.loginTwitterBtn);
        facebookButton =  (LinearLayout)content.findViewById(R.id.loginFacebookBtn);
        skipLayout = (LinearLayout)content.findViewById(R.id.skipLinLayClickLandscape);
        backgroundLayout = (ConstraintLayout)content.findViewById(R.id.backGroundFragmentLayout);
    }

    /**
     * Shows a loading dialog and starts loginUser. LoginCompletionHandler takes over that dialog
     * and dismisses it when the result arrives, and the progress block ignores its values.
     */
    public final void startLogin() {
        LoadingDialog loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.show();
        this.loginPresenter.loginUser(new LoginCompletionHandler(this, loadingDialog), new HWLoginPresenter.UserProgressHandlerBlock() {
            @Override
            public void call(double progress) {
            }
        });
    }

    /**
     * No loading dialog is shown before the Apple page. An error the helper reports is shown.
     */
    public final void loginWithApple() {
        new AppleLoginHelper(this.getActivity()).showLoginPage(new LoginResultCallback() {
            @Override
            public void onLoginResult(Map<String, Object> data, HWError error) {
                if(error == null) {
                    // The avatar is added only when present, and a missing name becomes a single
                    // space. The access token is cast with no fallback.
                    HWLoginSocialNetworkData loginData = HWLoginSocialNetworkData.init(User.getAuthTypeByApple());

                    if (data.get("AppleLoginUserAvatarKey") != null) {
                        loginData.installAvatarData((ByteBuffer)data.get("AppleLoginUserAvatarKey"));
                    }

                    loginData.add("AppleLoginUserNameKey", data.get("AppleLoginUserNameKey") != null ? (String) data.get("AppleLoginUserNameKey") : " ");
                    loginData.add("AppleLoginUserAccessTokenKey", (String) data.get("AppleLoginUserAccessTokenKey"));

                    LoginFragment2.this.loginPresenter.prepareUserForLoginViaSocialNetwork(loginData);
                    // The loading dialog appears only here, once the Apple page has returned a
                    // result.
                    LoginFragment2.retryLogin(LoginFragment2.this);
                } else {
                    showError(error);
                }
            }
        });
    }

    public final void loginWithFacebook() {
        LoadingDialog loadingDialog = LoadingDialog.create(this.getActivity());
        loadingDialog.show();
        // The helper is fetched by key from the data context and cast; the key must map to a
        // FacebookLoginHelper or the cast throws.
        this.facebookHelper = (FacebookLoginHelper)this.getStateManager().getDataContext().getObjectFor("CommonDataContextKeyFacebookHelper");
        this.facebookHelper.attachActivity(this.getActivity());
        this.facebookHelper.requestLogin((data, error) -> {
            // The same loading dialog goes to onFacebookResult, which dismisses it before anything
            // else.
            this.onFacebookResult(loadingDialog, data, error);
        });
    }

    public final void loginWithTwitter() {
        LoadingDialog loadingDialog = LoadingDialog.create(this.getActivity());
        loadingDialog.show();
        ((TwitterLoginHelper)this.getStateManager().getDataContext().getObjectFor("CommonDataContextKeyTwitterHelper")).requestLogin((data, error) -> {
            this.onTwitterResult(loadingDialog, data, error);
        });
    }

    private void onSkipClicked(View view){
        // Skip and background taps both pop the back stack without setting a result.
        LoginFragment2.getBackgroundDialog(this).popBackStack();
    }

    private void onFacebookClicked(View view){
        this.loginWithFacebook();
    }

    private void onTwitterClicked(View view){
        this.loginWithTwitter();
    }

    private void onAppleClicked(View view){
        this.loginWithApple();
    }

    public final void setupClickListeners() {
        // Each button gets its own handler, and the email button opens a popup rather than
        // starting a login.
        skipLayout.setOnClickListener(LoginFragment2.this::onSkipClicked);
        emailButton.setOnClickListener(LoginFragment2.this::showEmailPopup);
        facebookButton.setOnClickListener(LoginFragment2.this::onFacebookClicked);
        twitterButton.setOnClickListener(LoginFragment2.this::onTwitterClicked);
        appleButton.setOnClickListener(LoginFragment2.this::onAppleClicked);
        backgroundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginFragment2.getBackgroundDialog(LoginFragment2.this).popBackStack();
            }
        });
    }

    private void onFacebookResult(LoadingDialog dialog, Map data, HWError error) {
        // On success startLogin shows a second loading dialog, so one dialog covers the Facebook
        // request and another covers loginUser.
        dialog.dismiss();
        if(error == null) {
            HWLoginSocialNetworkData loginData = HWLoginSocialNetworkData.init(User.getAuthTypeByFacebook());
            loginData.installAvatarData((ByteBuffer)data.get("FacebookUserAvatarKey"));
            // The name and email fall back to a single space when missing; the avatar, ID and
            // token are passed as they come.
            loginData.add("FacebookUserNameKey", data.get("FacebookUserNameKey") != null ? (String)data.get("FacebookUserNameKey") : " ");
            loginData.add("FacebookUserIDKey", (String)data.get("FacebookUserIDKey"));
            loginData.add("FacebookUserEmailKey", data.get("FacebookUserEmailKey") != null ? (String)data.get("FacebookUserEmailKey") : " ");
            loginData.add("FacebookUserAccessTokenKey", (String)data.get("FacebookUserAccessTokenKey"));
            this.loginPresenter.prepareUserForLoginViaSocialNetwork(loginData);
            this.startLogin();
        } else {
            showError(error);
        }

    }

    private void onTwitterResult(LoadingDialog dialog, Map data, HWError error) {
        dialog.dismiss();
        if(error == null) {
            HWLoginSocialNetworkData loginData = HWLoginSocialNetworkData.init(User.getAuthTypeByTwitter());
            // The avatar is added only when present and the name falls back to a single space; the
            // ID, token and token secret are passed as they come.
            if (data.get("TwitterUserAvatarKey") != null) {
                loginData.installAvatarData((ByteBuffer)data.get("TwitterUserAvatarKey"));
            }

            loginData.add("TwitterUserNameKey", data.get("TwitterUserNameKey") != null ? (String)data.get("TwitterUserNameKey") : " ");
            loginData.add("TwitterUserIDKey", (String)data.get("TwitterUserIDKey"));
            loginData.add("TwitterUserAccessTokenKey", (String)data.get("TwitterUserAccessTokenKey"));
            loginData.add("TwitterUserAccessTokenSecretKey", (String)data.get("TwitterUserAccessTokenSecretKey"));
            this.loginPresenter.prepareUserForLoginViaSocialNetwork(loginData);
            this.startLogin();
        } else {
            showError(error);
        }

    }
}
