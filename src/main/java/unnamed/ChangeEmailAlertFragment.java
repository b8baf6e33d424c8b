/*
 * Collects an address typed into the email field and submits it through the user presenter in two
 * steps: isValidEmail first, then changeUserEmail only if validation reported no error. The send
 * button and the keyboard's action keys both call sendEmail. One loading dialog covers the whole
 * chain and is dismissed on every outcome. The close icon pops the popup without setting any
 * result.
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
import com.renrovel.HWSDK.HWResources;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.CustomEditTextWithIcon;

/**
 * Popup that asks a signed-in user for an e-mail address when the account has no valid one (an
 * outside sign-in may come without it). The address is validated, then saved to the user; on
 * success the popup closes with result TRUE. A failure shows the error and leaves it open.
 */
public class ChangeEmailAlertFragment extends PageFragment {
    public Button sendButton;
    public CustomEditTextWithIcon emailEditText;
    public TextView closeIcon;

    public HWUserPresenter userPresenter;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        sendButton = (Button) view.findViewById(R.id.sendButton);
        emailEditText = (CustomEditTextWithIcon) view.findViewById(R.id.emailEditText);
        closeIcon = (TextView) view.findViewById(R.id.close_icon);
        // The close icon is a text glyph, so it is drawn with the icon font loaded from the app's
        // assets.
        closeIcon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));

        userPresenter = getStateManager().getUserPresenter();

        // The email input type only makes soft keyboards offer an address layout; it validates
        // nothing.
        emailEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setHintText(HWResources.Companion.localizedString("user_forget_password_text_field"));
        emailEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter arrives with a key event whatever the action id, while soft
                // keyboards may send only an action id with a null event. Done, Go, Next and Send
                // all submit. Returning true consumes the action, so the editor's default
                // handling, such as moving focus on Next, does not run.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_GO ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_SEND) {
                    sendEmail();
                    return true;
                }
                // Any other action falls through to the editor's default handling.
                return false;
            }
        });

        sendButton.setOnClickListener(v -> sendEmail());
        // Closing this way leaves the result unset, unlike a successful save.
        closeIcon.setOnClickListener(v -> presenter.popBackStack());
    }

    public final void sendEmail() {
        final String email = emailEditText.getText();
        // The keyboard is hidden before the request starts, so it is already gone whatever the
        // outcome.
        PasswordResetHelper.hideKeyboard(getContext(), emailEditText);

        final LoadingDialog dialog = LoadingDialog.create(getActivity());
        dialog.show();

        // Validation runs first; a non-null error means the address was rejected and nothing is
        // saved.
        userPresenter.isValidEmail(email, new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError error) {
                // On failure the dialog closes but the popup stays, so the user can correct the
                // address and send again.
                if (error != null) {
                    dialog.dismiss();
                    showError(error);
                    return;
                }
                // This runs only after validation passed. Its callback dismisses the dialog before
                // taking either branch.
                userPresenter.changeUserEmail(email, new HWCore.ErrorBlock() {
                    @Override
                    public void call(@Nullable HWError changeError) {
                        dialog.dismiss();
                        if (changeError != null) {
                            showError(changeError);
                            return;
                        }
                        // The views and the navigator are used on the UI thread only.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The result is set before popping, so it is already in place when
                                // the popup closes.
                                setResultData(Boolean.TRUE);
                                presenter.popBackStack();
                                // The toast is shown after the popup has been removed.
                                showToast(HWResources.Companion.localizedString("login_done_toast_label"));
                            }
                        });
                    }
                });
            }
        });
    }
}
