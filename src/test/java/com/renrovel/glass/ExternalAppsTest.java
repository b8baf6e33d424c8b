/*
 * Checks the menu's previews of two external apps and a promo page opened from a push. The
 * navigation app's package is installed with a launcher activity, so its button reads OPEN and
 * starts that activity. The road app's package is absent, so its button reads DOWNLOAD and opens
 * the store page. A push carrying promo_url posts a notification, and sending its content intent
 * opens the promo activity, which loads that URL and finishes on close.
 */
package com.renrovel.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import com.google.firebase.messaging.RemoteMessage;
import com.renrovel.glass.controllers.promo.PromoUrlActivity;
import com.renrovel.glass.controllers.support.NavigationAppPreviewActivity;
import com.renrovel.glass.controllers.support.RoadAppPreviewActivity;
import com.renrovel.glass.managers.Notifications.HWFirebaseMessagingService;
import com.renrovel.glass.managers.app.GlassApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** The advertised apps' previews from the menu, and the promo page a tapped push opens. */
@RunWith(RobolectricTestRunner.class)
public class ExternalAppsTest {
    private static Activity menu() {
        return Launcher.toTheMenu();
    }

    /**
     * Clicks the cell and builds whatever activity its intent targets, without checking the class.
     */
    private static <T extends Activity> T open(Activity menu, int cell, Class<T> type) {
        menu.findViewById(cell).performClick();
        return Robolectric.buildActivity(type, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void anInstalledAppIsLaunchedAndAMissingOneGetsItsStorePage() {
        ShadowPackageManager packages = shadowOf(GlassApplication.getInstance().getPackageManager());
        PackageInfo go = new PackageInfo();
        go.packageName = "com.renrovel.online";
        packages.installPackage(go);
        ComponentName main = new ComponentName(go.packageName, "com.renrovel.online.Main");
        // A MAIN/LAUNCHER activity is registered so the installed package has a launch intent to
        // resolve.
        packages.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
        Activity menu = menu();

        NavigationAppPreviewActivity navigation = open(menu, R.id.cell_4, NavigationAppPreviewActivity.class);
        Button link = navigation.findViewById(R.id.link_button);
        assertEquals("OPEN", link.getText().toString());
        link.performClick();
        // The launch targets the registered main activity.
        assertEquals(main, shadowOf(navigation).getNextStartedActivity().getComponent());

        // Reuses the same menu, whose cell_3 opens the road app's preview.
        RoadAppPreviewActivity road = open(menu, R.id.cell_3, RoadAppPreviewActivity.class);
        link = road.findViewById(R.id.link_button);
        assertEquals("DOWNLOAD", link.getText().toString());
        link.performClick();
        Intent store = shadowOf(road).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is a VIEW of a market URI naming the road app's package.
        assertTrue(store.getDataString().startsWith("market://details?id=com.renrovel.speed"));
    }

    @Test
    public void aTappedPushOpensItsPromoPageWhichCloses() throws Exception {
        menu();
        // The messaging service is created directly and given a message that carries a promo_url
        // data entry.
        HWFirebaseMessagingService messaging = Robolectric.buildService(HWFirebaseMessagingService.class).create().get();
        messaging.onMessageReceived(new RemoteMessage.Builder("app").addData("promo_url", "https://promo.example/offer").build());
        NotificationManager notifications = GlassApplication.getInstance().getSystemService(NotificationManager.class);
        // Sending the first notification's content intent acts as the tap, and its activity start
        // is recorded on the application.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(GlassApplication.getInstance()).getNextStartedActivity();
        PromoUrlActivity promo = Robolectric.buildActivity(PromoUrlActivity.class, started).setup().get();
        // The web view loaded exactly the promo_url from the message.
        assertEquals("https://promo.example/offer", shadowOf((WebView) promo.findViewById(R.id.webView)).getLastLoadedUrl());
        promo.findViewById(R.id.close).performClick();
        // Close finishes the promo activity.
        assertTrue(promo.isFinishing());
    }
}
