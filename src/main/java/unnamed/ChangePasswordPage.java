/*
 * Sends the recovery token from the page parameters, together with the password typed in the
 * field, to the login presenter's restorePasswordFor. The send button and the keyboard's Done, Go
 * or Send actions both trigger changePassword. A loading dialog covers the request. On success an
 * analytics event is logged, a toast confirms the change and the page closes.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWAnalyticsPresenter;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.CustomEditTextWithIcon;

/**
 * Page opened from a password recovery link: the link's token (page parameter "recoveryToken")
 * and the new password typed here set the account's new password. On success the page closes; a
 * failure shows the error and leaves it open.
 */
public class ChangePasswordPage extends PageFragment {
    /**
     * This is the key of the page parameter the opener must set; changePassword reads it on every
     * send.
     */
    public static final String RECOVERY_TOKEN_KEY = "recoveryToken";

    public TextView backButton;
    public TextView titleText;
    public CustomEditTextWithIcon passwordEditText;
    public Button sendButton;

    public HWLoginPresenter loginPresenter;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        backButton = (TextView) view.findViewById(R.id.backTextView);
        titleText = (TextView) view.findViewById(R.id.title);
        passwordEditText = (CustomEditTextWithIcon) view.findViewById(R.id.passwordEditText);
        sendButton = (Button) view.findViewById(R.id.sendButton);

        backButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));
        backButton.setOnClickListener(v -> presenter.popBackStack());
        sendButton.setOnClickListener(v -> changePassword());

        // A login presenter is created for this page from the state manager's data context, rather
        // than being taken from elsewhere.
        loginPresenter = HWLoginPresenter.init(getStateManager().getDataContext());

        // The order of these three calls matters. A password input type switches the field to a
        // monospace typeface, so the default typeface is set back afterwards. The transformation
        // method then masks the text that is shown.
        passwordEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.getEditText().setTypeface(Typeface.DEFAULT);
        passwordEditText.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        passwordEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike the email popup, Next is not handled here, so it keeps its default
                // behaviour.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEND) {
                    changePassword();
                    return true;
                }
                return false;
            }
        });
    }

    public final void changePassword() {
        // The token is read at send time, not when the view is created.
        String token = getPageParams().getString(RECOVERY_TOKEN_KEY);
        String password = passwordEditText.getText();
        PasswordResetHelper.hideKeyboard(getContext(), passwordEditText);

        final LoadingDialog dialog = LoadingDialog.create(getActivity());
        dialog.show();

        // The presenter calls back on the UI thread.
        loginPresenter.restorePasswordFor(token, password, new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError error) {
                // The dialog is dismissed before either branch, so neither the error nor the
                // closed page leaves it showing.
                dialog.dismiss();
                if (error != null) {
                    showError(error);
                    return;
                }
                // The analytics event is recorded only for a successful restore.
                HWAnalyticsPresenter.instance().userSuccessRestorePassword();
                showToast(getString(R.string.userpages_change_password_done));
                // The toast is shown before popping, so it appears as the page closes.
                presenter.popBackStack();
            }
        });
    }

    @Override
    public boolean isPlaying2() {
        return false;
    }
}
