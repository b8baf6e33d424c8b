/*
 * Robolectric tests that drive the providers the core holds through the static calls of
 * ProviderShadows, then check what reaches Android. They cover a URL fetch against a local HTTP
 * server, a reverse geocode, text to speech, the music volume, the store helper, a permission
 * request through an activity, and the overlays of the map provider. Most tests first call start()
 * so that the core holds the app's providers. Answers that arrive later are waited for with
 * await(), which polls a count while draining the main looper so that callbacks posted there can
 * run.
 */
package com.renrovel.HWSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.renrovel.corestandin.ProviderShadows;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.managers.app.GlassApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.FolderOverlay;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.IntSupplier;

import unnamed.StartupTasks;

/** The providers AndroidSystemConfiguration.init hands to the core answer when the core calls them. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    /** Starts the SDK as the splash does, so that the core holds the app's providers. */
    private static GlassApplication start() {
        GlassApplication app = GlassApplication.getInstance();
        // StartupTasks runs with a fully set-up throwaway activity and the app's state; the idle
        // then runs whatever that posted to the main looper, before any test calls a provider.
        StartupTasks.run(Robolectric.buildActivity(Activity.class).setup().get(), app.getAppState());
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    /**
     * Polls at most 500 times with a 20 ms sleep each, so about 10 seconds in all. It returns
     * quietly on timeout, so the caller's assertions (or an index into an empty list) are what
     * fail.
     */
    private static void await(IntSupplier count, int expected) throws InterruptedException {
        for (int i = 0; i < 500 && count.getAsInt() < expected; i++) {
            Thread.sleep(20);
            // Each round drains the main looper, since provider answers can be posted there and
            // would never run otherwise.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aUrlTaskFetchesTheBodyAndARefusedUrlReachesTheErrorHandler() throws Exception {
        start();
        // Port 0 lets the system pick a free port; the real one is read back from getAddress()
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/news", exchange -> {
            byte[] body = "Road closed at exit 12".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String served = "http://localhost:" + server.getAddress().getPort() + "/news";
        String refused;
        // Binding port 0 and closing the socket at the end of the try leaves a local port with no
        // listener, so a request to the second URL has nothing to connect to.
        try (ServerSocket closed = new ServerSocket(0)) {
            refused = "http://localhost:" + closed.getLocalPort() + "/news";
        }
        Map<String, Object[]> answers = new HashMap<>();
        try {
            for (String url : new String[]{served, refused}) {
                // Answers are kept by URL as {body, error}, so the two fetches can finish in
                // either order.
                ProviderShadows.fetch(url, (body, error) -> answers.put(url, new Object[]{body, error}));
            }
            await(answers::size, 2);
        } finally {
            // The server stops in finally, so a failed wait does not leave it running.
            server.stop(0);
        }

        // The body arrives as a ByteBuffer and is decoded as UTF-8 before comparing.
        assertEquals("Road closed at exit 12", StandardCharsets.UTF_8.decode((ByteBuffer) answers.get(served)[0]).toString());
        assertNull(answers.get(served)[1]);
        assertNull(answers.get(refused)[0]);
        // The refused fetch gives no body and an HWError whose domain is "Volley".
        assertEquals("Volley", ((HWError) answers.get(refused)[1]).getDomain());
    }

    @Test
    public void aSearchByLocationAnswersTheGeocodersAddress() throws Exception {
        start();
        List<List<HWGeoAddress>> found = new ArrayList<>();
        List<HWError> errors = new ArrayList<>();
        // search() starts the task only after it returns, so the test has time to give the
        // geocoder its answer first.
        long task = ProviderShadows.search(HWLocation.Companion.init(52.5163, 13.3777), (addresses, error) -> {
            found.add(addresses);
            errors.add(error);
        });
        Address gate = new Address(Locale.GERMANY);
        gate.setLatitude(52.5163);
        gate.setLongitude(13.3777);
        gate.setThoroughfare("Pariser Platz");
        gate.setLocality("Berlin");
        gate.setAddressLine(0, "Pariser Platz 1, 10117 Berlin");
        // The bridge keeps its Geocoder in the private field _geocoder; Robolectric's geocoder
        // shadow then returns the list given here from getFromLocation.
        Geocoder geocoder = ReflectionHelpers.getField(ProviderShadows.bridge(task), "_geocoder");
        shadowOf(geocoder).setFromLocation(Collections.singletonList(gate));
        await(found::size, 1);

        assertNull(errors.get(0));
        assertEquals(1, found.get(0).size());
        // The address's fields live in its private info map, keyed by the companion's key getters.
        Map<String, String> info = ReflectionHelpers.getField(found.get(0).get(0), "info");
        assertEquals("Pariser Platz 1, 10117 Berlin", info.get(HWGeoAddress.Companion.getAddressInfoKeyPlaceDescription()));
        assertEquals("Berlin", info.get(HWGeoAddress.Companion.getAddressInfoKeyCity()));
    }

    @Test
    public void aPhraseReachesTextToSpeechInTheCoresLanguage() throws Exception {
        start();
        List<HWError> ends = new ArrayList<>();
        ProviderShadows.say("Speed camera ahead", ends::add);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Robolectric's TTS shadow does not call onInit by itself, so the test reports SUCCESS to
        // let the queued phrase be spoken.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        await(ends::size, 1);

        assertEquals("Speed camera ahead", tts.getLastSpokenText());
        // The language comes from the core's "language" setting, which the test expects to be
        // English.
        assertEquals("en", tts.getCurrentLanguage().getLanguage());
        assertNull(ends.get(0));
    }

    @Test
    public void settingTheVolumeSetsTheMusicStreamAndReportsSuccess() {
        start();
        List<HWError> ends = new ArrayList<>();
        // 0.5 is a fraction of the music stream's maximum; the check uses integer division, so a
        // maximum of 15 would give an expected volume of 7.
        ProviderShadows.setVolume(0.5, ends::add);
        shadowOf(Looper.getMainLooper()).idle();

        AudioManager audio = GlassApplication.getInstance().getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Exactly one completion, with a null error.
        assertEquals(Collections.singletonList(null), ends);
    }

    @Test
    public void theStoreHelperConnectsAndAnswersUnpaid() throws Exception {
        GooglePlayHelper store = start().getAppCallbacks().getDeviceManager().storeHelper;
        List<HWError> answers = new ArrayList<>();
        // completion() wraps the lambda as the core's ErrorActionHandler, which is the form the
        // helper takes.
        store.restorePurchases(ProviderShadows.completion(answers::add));
        store.checkNewPurchases(ProviderShadows.completion(answers::add));
        await(answers::size, 2);

        assertEquals(2, answers.size());
        // Both calls answer with an error, and no purchase is recorded.
        assertNotNull(answers.get(0));
        assertNotNull(answers.get(1));
        assertTrue(store.getPurchases().isEmpty());
    }

    @Test
    public void aPermissionRequestOfTheCoreReachesTheActivityAndItsResultComesBack() {
        // No start() here: the activity is built directly, and the request goes through the
        // welcome presenter.
        GlassApplication app = GlassApplication.getInstance();
        MenuGlassActivity menu = Robolectric.buildActivity(MenuGlassActivity.class).setup().get();
        HWWelcomePagePresenter welcome = HWWelcomePagePresenter.init(app.getAppCallbacks().getDataContext());
        welcome.addRequest(new LocationHWPermissionRequest());
        List<HWError> answers = new ArrayList<>();
        welcome.getAccessForRequest(HWPermissionRequestType.LOCATIONS, answers::add);

        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        // The activity asks with request code 255 for fine location.
        assertEquals(255, asked.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The permission is granted in the shadow app before the result is delivered, so a later
        // permission check agrees with the result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not answer permission requests itself, so the result is passed to the
        // activity by hand.
        menu.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
        assertEquals(HWPermissionRequestState.ACCEPTED, welcome.getGeolocationState());
    }

    @Test
    public void theMapProviderDrawsAPlacemarkAndATrackOnItsMapView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidHW2DMapProvider map = new AndroidHW2DMapProvider(activity, new HWMapEventsReceiver() {
            @Override
            public boolean longPressPointHelper(GeoPoint geoPoint, Point point) {
                return false;
            }

            @Override
            public boolean singleTapConfirmedHelper(GeoPoint geoPoint, Point point) {
                return false;
            }
        });
        // Loads with the core's corrector, which returns locations unchanged, so overlay positions
        // equal the given coordinates.
        ProviderShadows.load(map);
        map.addPlacemark(ProviderShadows.placemark("finish", "Brandenburg Gate", HWLocation.Companion.init(52.5163, 13.3777)));
        map.addTrack(ProviderShadows.track("route", 3, HWLocation.Companion.init(52.5200, 13.4050),
                HWLocation.Companion.init(52.5163, 13.3777)));

        // The map view's overlay list holds the track lines in a folder at index 0 and the
        // placemarks in a folder at index 1.
        List<Overlay> layers = map.getMapView().getOverlays();
        Marker marker = (Marker) ((FolderOverlay) layers.get(1)).getItems().get(0);
        assertEquals("Brandenburg Gate", marker.getTitle());
        assertEquals(13.3777, marker.getPosition().getLongitude(), 1e-9);
        List<Overlay> lines = ((FolderOverlay) layers.get(0)).getItems();
        // The line folder is expected to hold two items, and the first Polyline starts at the
        // track's first coordinate.
        assertEquals(2, lines.size());
        assertEquals(new GeoPoint(52.5200, 13.4050), ((Polyline) lines.get(0)).getActualPoints().get(0));
    }
}
