/*
 * Screen for logging in with email and password. onViewReady binds the views, attaches the
 * listeners, creates the login presenter and pre-fills any stored email. The enter button, or the
 * keyboard action on the password field, calls submitLogin, which shows a loading dialog and
 * starts the login with a LoginCompletionCallback that carries the result on. The static accessors
 * let those callback classes reach the fragment's presenter and page navigator.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrovel.HWSDK.HWAnalyticsPresenter;
import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.CustomEditTextWithIcon;

public class LoginFragment extends PageFragment {
    public ScrollView scrollView;
    public Button enterOrRegisterButton;
    public Button forgotPasswordButton;
    public CustomEditTextWithIcon emailEditText;
    public CustomEditTextWithIcon passwordEditText;
    public TextView titleText;
    public TextView backButton;

    public HWLoginPresenter loginPresenter;

    /**
     * Returning true marks the action as consumed; returning false lets the editor handle it.
     * event is null for soft-keyboard actions, so it is checked before the key code is read.
     */
    private boolean onEmailEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND)) {

            passwordEditText.focusEditText();
            return true;
        }

        return false;
    }

    /**
     * Uses the same trigger as the email field, but clears focus and submits by simulating a
     * click, so the keyboard and the button both go through onEnterButtonClicked.
     */
    private boolean onPasswordEditorAction(TextView view, int actionId, KeyEvent event) {
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) ||
                (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_SEND)) {

            passwordEditText.getEditText().clearFocus();
            enterOrRegisterButton.performClick();
            return true;
        }

        return false;
    }

    /**
     * Logs the tap, hides the keyboard, then opens ForgotPasswordFragment as a popup page through
     * the same page navigator.
     */
    private void onForgotPasswordClicked(View view) {
        HWAnalyticsPresenter.instance().userTapOnRestorePassword();

        PasswordResetHelper.hideKeyboard(getContext(), getFirstContentChild());

        PageFragment restoreFragment = new ForgotPasswordFragment();
        restoreFragment.attachPresenter(presenter, R.layout.page_user_forget_pass);
        presenter.showPopupFragment(restoreFragment);
    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        bindViews(view);
        setupListeners();

        // Assigned here, after setupListeners. The login and registration callbacks reach it later
        // through loginPresenterOf, so it is null before this point.
        loginPresenter = HWLoginPresenter.init(getStateManager().getDataContext());

        emailEditText.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS |
                InputType.TYPE_CLASS_TEXT);
        passwordEditText.getEditText().setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_TEXT);
        // The typeface is reset and masking is applied explicitly so that the password field keeps
        // the default font.
        passwordEditText.getEditText().setTypeface(Typeface.DEFAULT);
        passwordEditText.getEditText().setTransformationMethod(new PasswordTransformationMethod());

        // Only the email is pre-filled; the password field starts empty.
        String email = loginPresenter.getStoredEmail();
        if (email != null) {
            emailEditText.setText(email);
        }
    }

    /**
     * The casts assume each id maps to that view type in the layout; a missing id leaves the field
     * null.
     */
    public void bindViews(View rootView) {
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        enterOrRegisterButton = (Button) rootView.findViewById(R.id.enterOrRegisterButton);
        forgotPasswordButton = (Button) rootView.findViewById(R.id.forgotPasswordButton);
        emailEditText = (CustomEditTextWithIcon) rootView.findViewById(R.id.emailEditText);
        passwordEditText = (CustomEditTextWithIcon) rootView.findViewById(R.id.passwordEditText);
        titleText = (TextView) rootView.findViewById(R.id.title);
        backButton = (TextView) rootView.findViewById(R.id.backButton);
    }

    /**
     * Empty fields are not checked here. The dialog is passed into LoginCompletionCallback because
     * the handler it creates dismisses the dialog when the result arrives. Progress updates are
     * ignored.
     */
    public final void submitLogin() {
        String email = emailEditText.getText();
        String pass = passwordEditText.getText();

        loginPresenter.prepareUserForLoginViaEmail(email, pass);

        LoadingDialog dialog = LoadingDialog.create(getActivity());
        dialog.show();

        HWLoginPresenter.LoginUserCompletionBlock loginUserCompletionBlock = new LoginCompletionCallback(this, dialog);
        loginPresenter.loginUser(loginUserCompletionBlock, new HWLoginPresenter.UserProgressHandlerBlock() {
            @Override
            public void call(double progress) {
            }
        });
    }

    /**
     * Uses the views bound by bindViews, so it must run after it. Loading the font asset needs an
     * attached activity.
     */
    public final void setupListeners() {
        emailEditText.getEditText().setOnEditorActionListener((view, i, event) -> onEmailEditorAction(view, i, event));
        passwordEditText.getEditText().setOnEditorActionListener((view, i, event) -> onPasswordEditorAction(view, i, event));
        enterOrRegisterButton.setOnClickListener(v -> onEnterButtonClicked(v));
        forgotPasswordButton.setOnClickListener(v -> onForgotPasswordClicked(v));
        backButton.setOnClickListener(v -> onBackClicked(v));

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf");
        backButton.setTypeface(typeface);
    }

    /**
     * All four navigator accessors return the same page navigator, which the callbacks use to pop
     * back.
     */
    public static PageNavigator navigatorForLogin(LoginFragment fragment) {
        return fragment.presenter;
    }

    public static HWLoginPresenter loginPresenterOf(LoginFragment fragment) {
        return fragment.loginPresenter;
    }

    public static PageNavigator navigatorForRegister(LoginFragment fragment) {
        return fragment.presenter;
    }

    public static PageNavigator navigatorForDone(LoginFragment fragment) {
        return fragment.presenter;
    }

    public static PageNavigator navigatorForError(LoginFragment fragment) {
        return fragment.presenter;
    }

    private void onEnterButtonClicked(View v) {
        submitLogin();
    }

    private void onBackClicked(View v) {
        presenter.popBackStack();
    }
}
