/*
 * Checks three destructive actions of the settings and profile pages, each of which shows a
 * loading dialog first and ends once the shared idle helper has run the queued work. Login,
 * registration and page opening come from LoginPagesTest's helpers, and the current user is read
 * through its user function. The tests confirm each effect in the navigator's trip state, the
 * account store or the cache directory.
 */
package com.renrovel.glass;

import static com.renrovel.glass.LoginPagesTest.idle;
import static com.renrovel.glass.LoginPagesTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWLoginPresenter;
import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.glass.controllers.app.GlassMainActivity;
import com.renrovel.glass.controllers.settings.SettingsRow;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageFragment;
import unnamed.ProfileEditFragment;
import unnamed.RootSettingsPage;

/** The profile page's statistics reset and deletion, and the settings' deletion of the downloaded map data. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndMapsDataTest {
    @Test
    public void resettingTheStatisticsClearsTheTripBehindALoadingDialogAndSaysSo() {
        // Both location permissions are granted before the main activity starts, so the simulated
        // fixes below are used to build the trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GlassMainActivity main = LoginPagesTest.start();
        LoginPagesTest.register("driver@example.com", "secret");
        ProfileEditFragment profile = LoginPagesTest.openProfile(main.pageNavigator);
        HWNavigatorPresenter navigator = GlassApplication.getInstance().getAppCallbacks().getNavigationPresenter().getNavigatorPresenter();
        // The two fixes are 0.01° of latitude apart, about 1112 m, which is enough to pass the
        // 1000 m wait.
        Launcher.simulateFix(52.52, 13.40, 10f);
        Launcher.simulateFix(52.53, 13.40, 10f);
        assertTrue(Launcher.await(() -> navigator.getPublicInfoState().getTraveledDistance() > 1000));

        profile.resetStatistics();
        // The loading dialog must already be showing right after the call, before any queued work
        // runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // After idling the dialog is gone, the completion toast shows, and traveled distance and
        // max speed are both back to 0.
        idle();

        assertFalse(loading.isShowing());
        assertEquals(main.getString(R.string.reset_statistics_completion_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(0, navigator.getPublicInfoState().getTraveledDistance(), 0);
        assertEquals(0, navigator.getPublicInfoState().getMaxSpeed(), 0);
    }

    @Test
    public void deletingTheProfileLogsOutAndItsEmailIsThenUnknown() {
        GlassMainActivity main = LoginPagesTest.start();
        LoginPagesTest.register("driver@example.com", "secret");
        ProfileEditFragment profile = LoginPagesTest.openProfile(main.pageNavigator);

        // The yes view only opens a confirmation alert; the deletion runs after its positive
        // button is pressed and the work is idled.
        profile.mLinearLayoutAlertDeletUserYes.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.delete_profile_alert_title), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // After deletion the profile fragment is removed and the root settings page is on top,
        // showing its login container because the user is now the default one.
        PageFragment settings = main.pageNavigator.getTopFragment();
        assertTrue(settings instanceof RootSettingsPage);
        assertFalse(profile.isAdded());
        assertTrue(user().isDefaultUser());
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.login_container).getVisibility());

        List<HWError> errors = new ArrayList<>();
        // A separate login presenter is used on the same data context to try the deleted account's
        // credentials again.
        HWLoginPresenter login = HWLoginPresenter.init(GlassApplication.getInstance().getAppCallbacks().getDataContext());
        login.prepareUserForLoginViaEmail("driver@example.com", "secret");
        // The completion callback collects each error, and the progress callback is ignored.
        login.loginUser((type, success, error) -> errors.add(error), progress -> { });
        idle();
        // The first error must carry code 5203, and the current user stays the default one, so the
        // deleted account cannot log in again.
        assertEquals(5203, errors.get(0).getCode());
        assertTrue(user().isDefaultUser());
    }

    @Test
    public void clearingTheMapsDataDeletesTheMapTilesAndTheInfoRowShowsNone() throws Exception {
        GlassMainActivity main = LoginPagesTest.start();
        File tiles = new File(main.getCacheDir(), "tiles");
        tiles.mkdirs();
        // 3·1024·1024/2 = 1 572 864 bytes, which the info row shows as 1.5 MB, so a megabyte here
        // is 1024·1024 bytes.
        Files.write(new File(tiles, "cache.db").toPath(), new byte[3 * 1024 * 1024 / 2]);
        RootSettingsPage root = (RootSettingsPage) LoginPagesTest.openSettings(main.pageNavigator);
        assertTrue(Launcher.texts(root.getView()).contains("Downloaded map data: 1.5 MB"));

        String clear = main.getString(R.string.settings_clear_maps_data);
        // Every row whose title equals the clear-maps string is clicked, not only the first.
        for (int i = 0; i < root.rowsContainer.getChildCount(); i++) {
            View row = root.rowsContainer.getChildAt(i);
            if (row instanceof SettingsRow && clear.equals(((SettingsRow) row).titleLabel.getText().toString())) {
                row.performClick();
            }
        }
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        idle();

        assertFalse(loading.isShowing());
        // The files inside tiles are deleted while the directory itself remains, so its listing is
        // empty rather than null.
        assertEquals(0, tiles.list().length);
        // The settings page stays on top, and its info row is refreshed to 0.0 MB.
        assertSame(root, main.pageNavigator.getTopFragment());
        assertTrue(Launcher.texts(root.getView()).contains("Downloaded map data: 0.0 MB"));
    }
}
