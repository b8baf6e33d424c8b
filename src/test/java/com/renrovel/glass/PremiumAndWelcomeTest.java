/*
 * Walks two flows through real activities under Robolectric. Premium and promo activation both end
 * in an error toast without leaving their screens, and the premium gates stay in place afterwards.
 * On the welcome screen, granting location finishes the welcome, opens the menu and lets the
 * navigator report speed from a simulated fix. Three helpers carry the navigation: withText finds
 * a shown label, click climbs from it to the view that handles clicks, and follow consumes the
 * intent a screen started and builds the next activity from it.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.glass.controllers.SplashActivity;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.controllers.premium.PremiumGlassActivity;
import com.renrovel.glass.controllers.premium.PromoGlassActivity;
import com.renrovel.glass.controllers.settings.FuelConsumptionSettingsGlassActivity;
import com.renrovel.glass.controllers.settings.SettingsGlassActivity;
import com.renrovel.glass.controllers.welcome.WelcomeActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The premium screen's purchase and promo code end unpaid; the welcome's location access opens the menu. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAndWelcomeTest {
    /**
     * Depth-first search from view for the first TextView whose whole text equals text and which
     * isShown, meaning it and all its ancestors are visible and attached; returns null when
     * nothing matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started screen
     * can be followed only once; the class-name check fails the test if a different screen was
     * started.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /**
     * Labels found by withText are often inside a row that owns the listener, so the walk goes up
     * to the first ancestor that is clickable and has a listener; such an ancestor must exist.
     */
    private static void click(View view) {
        while (!view.isClickable() || !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs work the click posted to the main looper, such as a toast or a started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchaseEndsUnpaidAndSaysSoAndAPromoCodeIsRefusedSoLockedPagesStayLocked() {
        SettingsGlassActivity settings = Robolectric.buildActivity(SettingsGlassActivity.class).setup().get();
        // The premium row is found by its visible title and not by id.
        click(withText(settings.getWindow().getDecorView(), settings.getString(R.string.settings_title_premium)));
        PremiumGlassActivity premium = follow(settings, PremiumGlassActivity.class);

        premium.findViewById(R.id.button_purchase).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With billing unavailable, the purchase ends in a toast and the premium screen stays
        // open.
        assertEquals(premium.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(premium.isFinishing());

        premium.findViewById(R.id.button_promo).performClick();
        PromoGlassActivity promo = follow(premium, PromoGlassActivity.class);
        ((TextView) promo.findViewById(R.id.email_field)).setText("driver@example.com");
        ((TextView) promo.findViewById(R.id.code_field)).setText("FREE2024");
        // The toast count is taken before activation, so exactly one new toast shows and it
        // carries the unavailable message.
        int toasts = ShadowToast.shownToastCount();
        promo.findViewById(R.id.button_activate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(promo.getString(R.string.premium_service_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(promo.isFinishing());
        // Nothing is started from the promo screen, so the refused code leads nowhere.
        assertTrue(shadowOf(promo).getNextStartedActivity() == null);

        // Fresh settings and fuel screens are built to confirm the premium state did not change:
        // the premium row is still offered and fuel row 1 is still marked premium.
        SettingsGlassActivity again = Robolectric.buildActivity(SettingsGlassActivity.class).setup().get();
        assertTrue(withText(again.getWindow().getDecorView(), again.getString(R.string.settings_title_premium)) != null);
        FuelConsumptionSettingsGlassActivity fuel = Robolectric.buildActivity(FuelConsumptionSettingsGlassActivity.class).setup().get();
        assertTrue(fuel.rows.get(1).isPremium());
    }

    @Test
    public void grantingLocationOnTheLastWelcomePageCompletesTheWelcomeAndOpensTheMenu() {
        GlassApplication app = GlassApplication.getInstance();
        WelcomeActivity welcome = (WelcomeActivity) Launcher.run(SplashActivity.class, 3000);
        ViewPager pager = welcome.findViewById(R.id.welcome_pager);
        // Jumps to the last welcome page without a smooth scroll, and idling lets the pager build
        // that page's views before the button is searched.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();

        click(withText(pager, welcome.getString(R.string.welcome_page_access_button)));
        ShadowActivity.PermissionsRequest asked = shadowOf(welcome).getLastRequestedPermission();
        // The welcome screen asks only for fine location, with request code 255.
        assertEquals(255, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The request alone must not close the welcome screen; only the result does.
        assertFalse(welcome.isFinishing());

        // Coarse location was granted when the core's location provider asked for it at the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The grant is made on the app shadow before the result is delivered, so permission checks
        // made while handling the result find both permissions granted.
        welcome.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(welcome.isFinishing());
        assertTrue(app.getAppState().isWelcomeCompleted());
        assertTrue(follow(welcome, MenuGlassActivity.class).getWindow().getDecorView().isShown());
        HWNavigatorPresenter navigator = app.getAppCallbacks().getNavigationPresenter().getNavigatorPresenter();
        // 13.89 m/s is 50.0 km/h; a nonzero public speed shows that the location pipeline started
        // once the welcome was completed.
        Launcher.simulateFix(52.52, 13.40, 13.89f);
        assertTrue(Launcher.await(() -> navigator.getPublicSpeedState().getSpeed() > 0));
    }
}
