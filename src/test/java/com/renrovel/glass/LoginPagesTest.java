package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.HWSDK.HWWelcomePagePresenter;
import com.renrovel.glass.controllers.app.GlassMainActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.FragmentNavigator;
import unnamed.HomeMenuPage;
import unnamed.LoginFragment;
import unnamed.LoginFragment2;
import unnamed.PageFragment;

/** The user pages of the fragment stack: the login popup's e-mail page, from the settings' user row. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The fragment stack after the welcome was seen: its main menu shows. */
    private static GlassMainActivity start() {
        HWWelcomePagePresenter.init(GlassApplication.getInstance().getAppCallbacks().getDataContext()).acceptRules();
        return (GlassMainActivity) Launcher.run(GlassMainActivity.class, 1000);
    }

    private static void fillEmailPage(FragmentNavigator navigator, String email, String password) {
        LoginFragment page = (LoginFragment) navigator.getTopFragment();
        page.emailEditText.setText(email);
        page.passwordEditText.setText(password);
        page.enterOrRegisterButton.performClick();
        idle();
    }

    @Test
    public void registeringThroughTheLoginPopupLogsTheUserIn() {
        FragmentNavigator navigator = start().pageNavigator;
        ((HomeMenuPage) navigator.getTopFragment()).openSettings();
        idle();
        PageFragment settings = navigator.getTopFragment();

        settings.getView().findViewById(R.id.login_container).performClick();
        idle();
        LoginFragment2 popup = (LoginFragment2) navigator.getTopFragment();
        popup.emailButton.performClick();
        idle();
        fillEmailPage(navigator, "driver@example.com", "secret");

        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("login_register_user_alert_title", shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("login_done_toast_label", ShadowToast.getTextOfLatestToast());
        assertSame(settings, navigator.getTopFragment());
        HWUserPresenter user = GlassApplication.getInstance().getAppCallbacks().getUserPresenter();
        assertFalse(user.isDefaultUser());
        assertEquals("driver@example.com", user.getEmail());
        assertEquals(View.GONE, settings.getView().findViewById(R.id.login_container).getVisibility());
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.logout_container).getVisibility());
    }

    @Test
    public void aWrongPasswordIsRefusedWithItsError() {
        GlassMainActivity main = start();
        HWLoginPresenter accounts = HWLoginPresenter.init(GlassApplication.getInstance().getAppCallbacks().getDataContext());
        accounts.prepareUserForLoginViaEmail("driver@example.com", "secret");
        accounts.registerUser((type, error) -> { }, progress -> { });
        GlassApplication.getInstance().getAppCallbacks().getUserPresenter().logout(error -> { });
        idle();

        FragmentNavigator navigator = main.pageNavigator;
        PageFragment popup = new LoginFragment();
        popup.attachPresenter(navigator, R.layout.page_login_email_popup);
        navigator.showPopupFragment(popup);
        idle();
        assertEquals("driver@example.com", ((LoginFragment) popup).emailEditText.getText());
        fillEmailPage(navigator, "driver@example.com", "wrong");

        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertSame(popup, navigator.getTopFragment());
        assertTrue(GlassApplication.getInstance().getAppCallbacks().getUserPresenter().isDefaultUser());
    }
}
