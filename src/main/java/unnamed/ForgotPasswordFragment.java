/*
 * The back button pops the page. The send button and the keyboard's enter, done, go and send
 * actions all call sendRecoveryMail. The login presenter, built from the state manager's data
 * context, prefills the field with the stored address and sends the request. sendRecoveryMail
 * hides the keyboard and shows a loading dialog. The presenter's callback then closes the dialog
 * and either shows the error or shows a toast and pops the page.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.HWSDK.HWResources;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.CustomEditTextWithIcon;

/**
 * Popup of the login page that asks for the e-mail address of an account and has a password
 * recovery mail sent to it. The mail carries the recovery link that opens the change-password
 * page. On success the popup closes; a failure shows the error and leaves it open.
 */
public class ForgotPasswordFragment extends PageFragment {
    public TextView backButton;
    public TextView titleText;
    public CustomEditTextWithIcon emailEditText;
    public Button sendButton;

    public HWLoginPresenter loginPresenter;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        backButton = (TextView) view.findViewById(R.id.backButton);
        titleText = (TextView) view.findViewById(R.id.title);
        emailEditText = (CustomEditTextWithIcon) view.findViewById(R.id.emailEditText);
        sendButton = (Button) view.findViewById(R.id.sendButton);

        // The font is read from its asset again each time the view is built; it is not taken from
        // FontStyle's cache.
        backButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));
        backButton.setOnClickListener(v -> presenter.popBackStack());
        sendButton.setOnClickListener(v -> sendRecoveryMail());

        // Must be set before the stored address is read below and before any send, because both go
        // through this presenter.
        loginPresenter = HWLoginPresenter.init(getStateManager().getDataContext());

        emailEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setHintText(HWResources.Companion.localizedString("user_forget_password_text_field"));
        emailEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions and present for a hardware enter key, so it
                // is checked before use. Returning true consumes the action so the keyboard does
                // not run its default behaviour.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_SEND) {
                    sendRecoveryMail();
                    return true;
                }
                return false;
            }
        });

        // The address last used to log in is offered, as on the login page.
        String email = loginPresenter.getStoredEmail();
        // With no stored address the field keeps its hint.
        if (email != null) {
            emailEditText.setText(email);
        }
    }

    public final void sendRecoveryMail() {
        // The text is passed to the presenter as typed; any check of the address is left to the
        // presenter.
        String email = emailEditText.getText();
        PasswordResetHelper.hideKeyboard(getContext(), emailEditText);

        final LoadingDialog dialog = LoadingDialog.create(getActivity());
        dialog.show();

        // The presenter calls back on the UI thread.
        loginPresenter.requestRestorePasswordFor(email, new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError error) {
                // Dismissed before branching, so the dialog closes on both success and failure.
                dialog.dismiss();
                if (error != null) {
                    // On failure the popup stays open with the address still in the field, so the
                    // user can correct it and send again.
                    showError(error);
                    return;
                }
                showToast(getString(R.string.userpages_forget_password_sent));
                // Only success closes the popup.
                presenter.popBackStack();
            }
        });
    }
}
