/*
 * Robolectric tests of GlassMainActivity's page navigator. They cover a first start that grants
 * every permission request and ends in the home menu, an SDK permission request answered over the
 * home menu, settings choices that survive a rebuild, the fuel consumption mode with and without
 * premium, and back closing the login popup. startAfterWelcome accepts the rules before the
 * activity is built, so it opens past the welcome. Permission requests show up as activities
 * started for a result, and grantAsked answers them. idle() advances the main looper's clock, so
 * delayed work also runs.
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
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWPermissionRequestState;
import com.renrovel.HWSDK.HWPermissionRequestType;
import com.renrovel.HWSDK.HWWelcomePagePresenter;
import com.renrovel.HWSDK.LocationHWPermissionRequest;
import com.renrovel.corestandin.Accounts;
import com.renrovel.corestandin.NewsShadows;
import com.renrovel.glass.controllers.app.GlassMainActivity;
import com.renrovel.glass.managers.Notifications.HWFirebaseMessagingService;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;

import unnamed.BaseSettingsFragment;
import unnamed.FragmentNavigator;
import unnamed.FuelConsumptionSettingsFragment;
import unnamed.HomeMenuPage;
import unnamed.LoginFragment2;
import unnamed.PageFragment;
import unnamed.RootSettingsPage;
import unnamed.FuelConsumptionModeSettingsFragment;
import unnamed.WelcomeFragment;

/** The fragment stack from GlassMainActivity: the first start's welcome, the settings pages, back over a popup. */
@RunWith(RobolectricTestRunner.class)
public class FragmentStackTest {
    private static void idle() {
        // Advances the main looper's clock by 500 ms and runs every task due within that window,
        // delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static ActivityController<GlassMainActivity> startAfterWelcome() {
        NewsShadows.file = "news-expired.csv";
        // Accepting the rules before the activity is built makes it open on the home menu rather
        // than the welcome.
        HWWelcomePagePresenter.init(GlassApplication.getInstance().getAppCallbacks().getDataContext()).acceptRules();
        ActivityController<GlassMainActivity> main = Robolectric.buildActivity(GlassMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle();
        idle();
        return main;
    }

    /** Answers the permission request the activity has started, granting what it asks for. */
    private static String[] grantAsked(GlassMainActivity main) {
        // requestPermissions shows up as an activity started for a result, with the permission
        // names in this extra.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Grants first, so a permission check after the result agrees with it.
        shadowOf(main.getApplication()).grantPermissions(names);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
        idle();
        return names;
    }

    @Test
    public void aFirstStartWithEveryRequestGrantedEndsInTheHomeMenu() {
        NewsShadows.file = "news-expired.csv";
        GlassMainActivity main = Robolectric.buildActivity(GlassMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        idle();
        // The location provider asks at start, for both location permissions in one request, before the
        // welcome's own requests.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                Arrays.asList(grantAsked(main)));
        // Grants any further request the start queued, until none is pending.
        while (shadowOf(main).peekNextStartedActivityForResult() != null) {
            grantAsked(main);
        }
        // A push that came before the welcome's notification request.
        Robolectric.buildService(HWFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("app").addData("promo_url", "https://promo.example/offer").build());
        WelcomeFragment welcome = (WelcomeFragment) main.pageNavigator.getTopFragment();
        ViewPager pager = welcome.pager;
        // Jumps to the last welcome page without smooth scrolling.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        idle();
        View button = null;
        // The pager keeps neighbouring pages as children too, so every child is searched and the
        // last one with a visible button is taken; if none is found, button stays null and the
        // click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.welcome_page_button);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                button = b;
            }
        }
        button.performClick();
        idle();

        // The button asks for fine location first, while the welcome stays on top.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, grantAsked(main)[0]);
        assertSame(welcome, main.pageNavigator.getTopFragment());
        // The notification request comes next; once it is granted, the home menu takes the top.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, grantAsked(main)[0]);
        assertTrue(main.pageNavigator.getTopFragment() instanceof HomeMenuPage);
        // Asking for notifications leaves the posted ones.
        assertEquals(1, shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications().size());
        // The navigator gets fixes in this first run.
        HWNavigatorPresenter navigator = GlassApplication.getInstance().getAppCallbacks().getNavigationPresenter().getNavigatorPresenter();
        // A simulated fix at these coordinates, with 13.89 as the speed; the test then waits until
        // the navigator shows a speed above zero.
        Launcher.simulateFix(52.52, 13.40, 13.89f);
        assertTrue(Launcher.await(() -> navigator.getPublicSpeedState().getSpeed() > 0));
    }

    @Test
    public void anSdkPermissionRequestIsAnsweredWithTheHomeMenuInFront() {
        GlassMainActivity main = startAfterWelcome().get();
        assertTrue(main.pageNavigator.getTopFragment() instanceof HomeMenuPage);
        // The location provider's own request at start, outside the store.
        while (shadowOf(main).peekNextStartedActivityForResult() != null) {
            grantAsked(main);
        }
        HWWelcomePagePresenter presenter = HWWelcomePagePresenter.init(GlassApplication.getInstance().getAppCallbacks().getDataContext());
        presenter.addRequest(new LocationHWPermissionRequest());
        boolean[] answered = {false};
        // The answer flag is a one-element array so that the lambda can write to it.
        presenter.getAccessForRequest(HWPermissionRequestType.LOCATIONS, error -> answered[0] = true);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, grantAsked(main)[0]);
        // The result delivered by grantAsked answers the presenter at once, with no further idle.
        assertTrue(answered[0]);
        assertEquals(HWPermissionRequestState.ACCEPTED, presenter.getGeolocationState());
    }

    private static RootSettingsPage openSettings(FragmentNavigator navigator) {
        ((HomeMenuPage) navigator.getTopFragment()).openSettings();
        idle();
        return (RootSettingsPage) navigator.getTopFragment();
    }

    private static String subtitle(RootSettingsPage root, String type) {
        // Rows are keyed by setting type, for example "measure", "currency" or "fuel_consumption".
        return root.settingsRows.get(type).subtitleLabel.getText().toString();
    }

    /** Opens the row's page and taps its last choice, which then shows as the row's subtitle; returns it. */
    private static String chooseLast(RootSettingsPage root, String type) {
        // Opens the row's page, which shows the current choice as its selected row; the subtitle
        // must match it before anything changes.
        root.settingsRows.get(type).performClick();
        idle();
        BaseSettingsFragment page = (BaseSettingsFragment) root.presenter.getTopFragment();
        String shown = page.rows.get(page.getSelectedIndex()).titleLabel.getText().toString();
        String chosen = page.rows.get(page.rows.size() - 1).titleLabel.getText().toString();
        assertEquals(shown, subtitle(root, type));
        // Tapping a choice is expected to close the page, return to root and update the row's
        // subtitle.
        page.rows.get(page.rows.size() - 1).performClick();
        idle();
        assertSame(root, root.presenter.getTopFragment());
        assertEquals(chosen, subtitle(root, type));
        return chosen;
    }

    @Test
    public void aSettingsChoiceShowsOnTheRootPageAndStaysAfterARebuild() {
        ActivityController<GlassMainActivity> main = startAfterWelcome();
        RootSettingsPage root = openSettings(main.get().pageNavigator);
        String units = chooseLast(root, "measure");
        String currency = chooseLast(root, "currency");

        // recreate() rebuilds the activity, so settings are reopened from the new activity's
        // navigator to read the stored choices.
        main.recreate();
        idle();
        root = openSettings(main.get().pageNavigator);
        assertEquals(units, subtitle(root, "measure"));
        assertEquals(currency, subtitle(root, "currency"));
    }

    /** Opens the fuel consumption page, and in its picker sets 7.5 and leaves by the page's back; returns the page. */
    private static FuelConsumptionModeSettingsFragment setManualConsumption(RootSettingsPage root) {
        root.settingsRows.get("fuel_consumption").performClick();
        idle();
        FuelConsumptionModeSettingsFragment page = (FuelConsumptionModeSettingsFragment) root.presenter.getTopFragment();
        // Row 1 opens the manual value picker; row 0 is the automatic choice.
        page.rows.get(1).performClick();
        idle();
        FuelConsumptionSettingsFragment picker = (FuelConsumptionSettingsFragment) root.presenter.getTopFragment();
        FuelConsumptionSettingsFragment.setCurrentValue(picker, 7.5f);
        // Leaves through the picker's own back view, not the activity's back.
        picker.getView().findViewById(R.id.backTextView).performClick();
        idle();
        return page;
    }

    @Test
    public void aManualFuelConsumptionWithPremiumAndTheAutomaticChoiceShowOnTheRootPage() {
        // Premium is switched on, so the manual value is accepted.
        Accounts.setPremiumForTest(true);
        RootSettingsPage root = openSettings(startAfterWelcome().get().pageNavigator);
        assertEquals("Automatic", subtitle(root, "fuel_consumption"));
        setManualConsumption(root).goBack();
        idle();
        // The manual value shows as the number with its unit.
        assertEquals("7.5 l/100 km", subtitle(root, "fuel_consumption"));

        root.settingsRows.get("fuel_consumption").performClick();
        idle();
        ((FuelConsumptionModeSettingsFragment) root.presenter.getTopFragment()).rows.get(0).performClick();
        idle();
        assertEquals("Automatic", subtitle(root, "fuel_consumption"));
    }

    @Test
    public void withoutPremiumAManualFuelConsumptionIsRefused() {
        RootSettingsPage root = openSettings(startAfterWelcome().get().pageNavigator);
        FuelConsumptionModeSettingsFragment page = setManualConsumption(root);
        // Without premium, leaving the picker shows an offer dialog; its negative button declines
        // it.
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // After declining, the mode page stays on top and the choice stays Automatic.
        assertSame(page, root.presenter.getTopFragment());
        page.goBack();
        idle();
        assertEquals("Automatic", subtitle(root, "fuel_consumption"));
    }

    @Test
    public void backClosesTheLoginPopupThatBuyingOpens() {
        GlassMainActivity main = startAfterWelcome().get();
        FragmentNavigator navigator = main.pageNavigator;
        openSettings(navigator).openPremium();
        idle();
        PageFragment premium = navigator.getTopFragment();
        // The purchase button opens the login popup over the premium page.
        premium.getView().findViewById(R.id.button_purchase).performClick();
        idle();
        PageFragment popup = navigator.getTopFragment();
        assertTrue(popup instanceof LoginFragment2);

        // Back removes only the popup: the premium page is on top again, and the popup is no
        // longer added.
        main.onBackPressed();
        idle();
        assertSame(premium, navigator.getTopFragment());
        assertFalse(popup.isAdded());
    }
}
