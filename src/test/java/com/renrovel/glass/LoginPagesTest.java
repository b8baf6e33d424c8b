/*
 * Tests the user pages of GlassMainActivity's fragment stack: the login popup, password recovery
 * through a mailed link, and the profile page. Each test starts at the home menu through start().
 * Some tests create an account directly with register before clicking through the pages, while the
 * first test registers through the popup itself. The outcome is read from toasts, dialogs, the
 * fragment on top and the user presenter. Accounts keeps the registered users and a mailbox per
 * address, from which the recovery test takes the token it puts into the link. Logging out before
 * the login pages matters, since the settings page shows the login row only to the default user.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.renrovel.corestandin.Accounts;
import com.renrovel.corestandin.NewsShadows;
import com.renrovel.HWSDK.HWImage;
import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.HWSDK.HWWelcomePagePresenter;
import com.renrovel.glass.controllers.app.GlassMainActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.CustomEditTextWithIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import unnamed.ChangePasswordPage;
import unnamed.ForgotPasswordFragment;
import unnamed.FragmentNavigator;
import unnamed.HomeMenuPage;
import unnamed.LoginFragment;
import unnamed.LoginFragment2;
import unnamed.PageFragment;
import unnamed.ProfileEditFragment;

/** The user pages of the fragment stack: the login popup's e-mail page, from the settings' user row, its password recovery, and the profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    /**
     * Runs 500 ms of looper time, enough for the fragment transactions and presenter callbacks a
     * click posts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The fragment stack after the welcome was seen, with only an expired news item: its main menu shows. */
    static GlassMainActivity start() {
        NewsShadows.file = "news-expired.csv";
        HWWelcomePagePresenter.init(GlassApplication.getInstance().getAppCallbacks().getDataContext()).acceptRules();
        // Launcher.run follows activities for one second; the cast fails if the main activity
        // started another one that ended up on top.
        return (GlassMainActivity) Launcher.run(GlassMainActivity.class, 1000);
    }

    static PageFragment openSettings(FragmentNavigator navigator) {
        ((HomeMenuPage) navigator.getTopFragment()).openSettings();
        idle();
        return navigator.getTopFragment();
    }

    static void register(String email, String password) {
        HWLoginPresenter accounts = HWLoginPresenter.init(GlassApplication.getInstance().getAppCallbacks().getDataContext());
        // Credentials are prepared before registerUser; both callbacks ignore the outcome, which
        // the tests check through user() instead.
        accounts.prepareUserForLoginViaEmail(email, password);
        accounts.registerUser((type, error) -> { }, progress -> { });
        // Lets the registration finish before the caller goes on.
        idle();
    }

    static HWUserPresenter user() {
        return GlassApplication.getInstance().getAppCallbacks().getUserPresenter();
    }

    /** From the settings' user row, through the login popup, to its e-mail page. */
    private static LoginFragment openEmailPage(FragmentNavigator navigator, PageFragment settings) {
        // login_container is the row shown to the default user; once logged in, logout_container
        // shows instead.
        settings.getView().findViewById(R.id.login_container).performClick();
        idle();
        ((LoginFragment2) navigator.getTopFragment()).emailButton.performClick();
        idle();
        return (LoginFragment) navigator.getTopFragment();
    }

    /** From the settings' user row to the profile page. */
    static ProfileEditFragment openProfile(FragmentNavigator navigator) {
        // The tests using this register first, so the row leads to the profile rather than the
        // login popup.
        openSettings(navigator).getView().findViewById(R.id.baseLayout).performClick();
        idle();
        return (ProfileEditFragment) navigator.getTopFragment();
    }

    /** The colour the profile page's avatar shows in its upper half, above the edit label. */
    private static int shownAvatarColor(ProfileEditFragment profile) {
        // Throws ClassCastException if the image view holds a drawable that is not a bitmap.
        Bitmap shown = ((BitmapDrawable) profile.mImgPhoto.getDrawable()).getBitmap();
        // Samples the middle column a quarter of the way down; a 200×200 picture gives pixel (100,
        // 50).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4);
    }

    private static boolean nearlyRed(int color) {
        // Loose bounds absorb scaling and blending; pure red (255, 0, 0) passes, while grey or a
        // default picture does not.
        return Color.red(color) > 200 && Color.green(color) < 50 && Color.blue(color) < 50;
    }

    private static void fillEmailPage(LoginFragment page, String email, String password) {
        page.emailEditText.setText(email);
        page.passwordEditText.setText(password);
        // The same button registers an unknown address or logs in a known one; which happened
        // shows in the dialog that follows.
        page.enterOrRegisterButton.performClick();
        idle();
    }

    /** From the login page's forgot-password button, a recovery request for the e-mail. */
    private static void requestRecovery(LoginFragment page, String email) {
        page.forgotPasswordButton.performClick();
        idle();
        // The recovery page is pushed on top of the login page's presenter.
        ForgotPasswordFragment forgot = (ForgotPasswordFragment) page.presenter.getTopFragment();
        forgot.emailEditText.setText(email);
        forgot.sendButton.performClick();
        idle();
    }

    private static void confirm(GlassMainActivity main, int title) {
        // The title is compared first, so the test fails if a different dialog appeared; the
        // positive button accepts it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void registeringLoggingOutAndLoggingInAgainThroughTheLoginPopup() {
        GlassMainActivity main = start();
        FragmentNavigator navigator = main.pageNavigator;
        PageFragment settings = openSettings(navigator);

        // An unknown address leads to the registration alert, then a done toast, and the popup
        // closes back to settings.
        fillEmailPage(openEmailPage(navigator, settings), "driver@example.com", "secret");
        confirm(main, R.string.login_register_user_alert_title);
        assertEquals(main.getString(R.string.login_done_toast_label), ShadowToast.getTextOfLatestToast());
        assertSame(settings, navigator.getTopFragment());
        assertFalse(user().isDefaultUser());
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.logout_container).getVisibility());

        // Logging out makes the user default again and brings the login row back.
        settings.getView().findViewById(R.id.logout_container).performClick();
        idle();
        assertTrue(user().isDefaultUser());
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.login_container).getVisibility());

        // The same address is now known, so this logs in and asks about loading settings from the
        // cloud instead.
        fillEmailPage(openEmailPage(navigator, settings), "driver@example.com", "secret");
        confirm(main, R.string.user_load_settings_from_cloud_alert_title);
        assertSame(settings, navigator.getTopFragment());
        assertEquals("driver@example.com", user().getEmail());
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.logout_container).getVisibility());
    }

    @Test
    public void aWrongPasswordAndAnEmptyEmailAreRefusedWithTheirErrors() {
        GlassMainActivity main = start();
        register("driver@example.com", "secret");
        user().logout(error -> { });
        idle();

        FragmentNavigator navigator = main.pageNavigator;
        // The popup is built directly, with the e-mail layout attached before it is shown, rather
        // than through the settings row.
        PageFragment popup = new LoginFragment();
        popup.attachPresenter(navigator, R.layout.page_login_email_popup);
        navigator.showPopupFragment(popup);
        idle();
        // The field starts with the last registered address, even after logging out.
        assertEquals("driver@example.com", ((LoginFragment) popup).emailEditText.getText());
        fillEmailPage((LoginFragment) popup, "driver@example.com", "wrong");
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());

        // An empty address is refused with its own message, the popup stays on top, and the user
        // stays default.
        fillEmailPage((LoginFragment) popup, "", "secret");
        assertEquals("Invalid e-mail", ShadowToast.getTextOfLatestToast());
        assertSame(popup, navigator.getTopFragment());
        assertTrue(user().isDefaultUser());
    }

    @Test
    public void theSocialSignInButtonsSayTheSignInIsNotAvailable() {
        GlassMainActivity main = start();
        FragmentNavigator navigator = main.pageNavigator;
        openSettings(navigator).getView().findViewById(R.id.login_container).performClick();
        idle();
        LoginFragment2 popup = (LoginFragment2) navigator.getTopFragment();

        popup.facebookButton.performClick();
        idle();
        // Each social button toasts the not-available message formatted with its provider's name.
        assertEquals(main.getString(R.string.userpages_sign_in_not_available, "Facebook"), ShadowToast.getTextOfLatestToast());
        popup.twitterButton.performClick();
        idle();
        assertEquals(main.getString(R.string.userpages_sign_in_not_available, "Twitter"), ShadowToast.getTextOfLatestToast());
        assertSame(popup, navigator.getTopFragment());
    }

    @Test
    public void theProfileOpensFromTheUserRowAndSavesANewName() {
        GlassMainActivity main = start();
        register("driver@example.com", "secret");
        ProfileEditFragment profile = openProfile(main.pageNavigator);
        assertEquals("driver@example.com", profile.mUserMail.getText().toString());

        profile.mLinearLayoutEditUserName.performClick();
        // The rename dialog opens synchronously, so it is read without idling first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CustomEditTextWithIcon) dialog.findViewById(R.id.emailEditText)).setText("Alex Driver");
        dialog.findViewById(R.id.sendButton).performClick();
        idle();

        // Saving closes the dialog and updates the page and the user presenter alike.
        assertFalse(dialog.isShowing());
        assertEquals("Alex Driver", profile.mUsername.getText().toString());
        assertEquals("Alex Driver", user().getFullName());
        assertEquals(main.getString(R.string.login_done_toast_label), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoTakenWithTheCameraBecomesTheAvatar() {
        GlassMainActivity main = start();
        register("driver@example.com", "secret");
        ProfileEditFragment profile = openProfile(main.pageNavigator);
        // Granting the camera permission beforehand lets the add-photo button start the capture
        // directly, without a permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        profile.mImgPhoto.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.add_photo_button).performClick();
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The photo returns under the "data" extra, the key ACTION_IMAGE_CAPTURE uses for its
        // bitmap result.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        idle();

        assertTrue(user().isHaveAvatar());
        // NATIVE graphics mode makes bitmap pixels real, so the sampled colour reflects what the
        // image view holds.
        assertTrue(nearlyRed(shownAvatarColor(profile)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deletingThePhotoLeavesTheDefaultPicture() {
        GlassMainActivity main = start();
        register("driver@example.com", "secret");
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The avatar is set directly through the user presenter before the profile opens, so the
        // page starts with the red picture.
        user().updateAvatar(HWImage.Companion.init(photo), error -> { });
        idle();
        ProfileEditFragment profile = openProfile(main.pageNavigator);
        assertTrue(nearlyRed(shownAvatarColor(profile)));

        profile.mImgPhoto.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_photo_button).performClick();
        idle();

        assertFalse(user().isHaveAvatar());
        // After deletion the sampled pixel is no longer red, and the user reports no avatar.
        assertFalse(nearlyRed(shownAvatarColor(profile)));
    }

    @Test
    public void aForgottenPasswordIsChangedThroughTheMailedRecoveryLink() {
        GlassMainActivity main = start();
        register("driver@example.com", "secret");
        user().logout(error -> { });
        idle();
        FragmentNavigator navigator = main.pageNavigator;
        PageFragment settings = openSettings(navigator);
        LoginFragment login = openEmailPage(navigator, settings);

        requestRecovery(login, "driver@example.com");
        assertEquals(main.getString(R.string.userpages_forget_password_sent), ShadowToast.getTextOfLatestToast());
        assertSame(login, navigator.getTopFragment());
        // Exactly one mail is sent; its first entry is used as the recovery token below.
        List<String> mails = Accounts.mailbox.get("driver@example.com");
        assertEquals(1, mails.size());
        // The first back closes the e-mail page, the second the login popup, leaving settings on
        // top.
        main.onBackPressed();
        main.onBackPressed();
        idle();
        assertSame(settings, navigator.getTopFragment());

        // A new activity is built with a view intent carrying the token, the way a tapped link
        // would open the app.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("x://recoveryPassword?recoveryToken=" + mails.get(0)));
        main = Robolectric.buildActivity(GlassMainActivity.class, link).setup().get();
        // One second of looper time lets the link's page be pushed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        navigator = main.pageNavigator;
        ChangePasswordPage change = (ChangePasswordPage) navigator.getTopFragment();
        change.passwordEditText.setText("new secret");
        change.sendButton.performClick();
        idle();
        assertEquals(main.getString(R.string.userpages_change_password_done), ShadowToast.getTextOfLatestToast());
        // After the change, the stack goes back to the home menu.
        assertTrue(navigator.getTopFragment() instanceof HomeMenuPage);

        settings = openSettings(navigator);
        login = openEmailPage(navigator, settings);
        fillEmailPage(login, "driver@example.com", "secret");
        // The old password is refused and the new one logs in, confirming the change was stored.
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        fillEmailPage(login, "driver@example.com", "new secret");
        confirm(main, R.string.user_load_settings_from_cloud_alert_title);
        assertSame(settings, navigator.getTopFragment());
        assertEquals("driver@example.com", user().getEmail());
    }

    @Test
    public void anUnregisteredEmailsRecoveryIsRefused() {
        GlassMainActivity main = start();
        FragmentNavigator navigator = main.pageNavigator;
        LoginFragment login = openEmailPage(navigator, openSettings(navigator));

        requestRecovery(login, "nobody@example.com");
        // The recovery page stays on top and no mail is sent for an address without an account.
        assertEquals("No account with this e-mail", ShadowToast.getTextOfLatestToast());
        assertTrue(navigator.getTopFragment() instanceof ForgotPasswordFragment);
        assertTrue(Accounts.mailbox.isEmpty());
    }
}
