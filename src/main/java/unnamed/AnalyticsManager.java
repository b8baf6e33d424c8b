/*
 * A lazily created singleton owns one FirebaseAnalyticsService. init must come before any log
 * call, since logEvent sends through that field, and the session methods start and stop the
 * service around their events.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.renrovel.HWSDK.FirebaseAnalyticsService;
import com.renrovel.HWSDK.HWAnalyticsPresenter;

/**
 * App-level analytics. init installs the Firebase analytics service into the SDK, so the SDK's own
 * events reach it too; the app's events below go to the same service. The service sends while a
 * session is open: from init, and again from each session start to its end.
 */
public class AnalyticsManager {
    private static AnalyticsManager instance;

    public FirebaseAnalyticsService service;

    public static synchronized AnalyticsManager getInstance() {
        // synchronized on the class, so two threads cannot create two managers.
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Installs the service once; later calls keep it.
     */
    public void init(Application application) {
        // A second call, even with another Application, keeps the first service.
        if (service != null) {
            return;
        }
        service = new FirebaseAnalyticsService(application);
        HWAnalyticsPresenter.instance().installService(service);
        service.start();
    }

    public void logEvent(String event) {
        service.sendEvent(event);
    }

    // < App >

    public void onAppLoaded() {
        logEvent("app_loaded");
    }

    public void onMainSessionStart() {
        logEvent("main_session_start");
    }

    public void onSessionStart(Context context) {
        service.start();
        // Logged after start, so the session's first event is sent.
        logEvent("session_start");
    }

    public void onSessionEnd(Context context) {
        // Logged before stop, while the service still sends.
        logEvent("session_end");
        service.stop();
    }

    // < Premium page >

    public void logPremiumPageOpened() {
        logEvent("premium_page_opened");
    }

    public void logPurchaseTap() {
        logEvent("premium_purchase_tap");
    }

    public void logRestoreCompleted() {
        logEvent("premium_restore_completed");
    }

    public void logPromoTap() {
        logEvent("premium_promo_tap");
    }
}
