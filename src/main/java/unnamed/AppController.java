/*
 * Builds each service once in the constructor from the application and hands the same instances
 * out through one or more getters. The radio player, screen state, session and fuel calculator are
 * instead fetched or created on each call.
 */
package unnamed;

import com.renrovel.HWSDK.HWMapServer;
import com.renrovel.glass.R;
import com.renrovel.glass.managers.app.GlassApplication;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The services the activity stack's screens use, reached through GlassActivity.getHudController().
 * One instance per application; the remote, the location and billing getters that go by two or
 * three names hand back the same service.
 */
public class AppController {
    private final GlassApplication application;
    private final AppEvents events = new AppEvents();
    /**
     * events and analytics are created with the controller and never replaced.
     */
    private final ScreenAnalytics analytics = new ScreenAnalytics();
    private final Set<String> activeScreens = new LinkedHashSet<>();
    private final RemoteControl remote;
    private final LocationMonitor locationMonitor;
    private final PermissionsManager permissionsManager;
    private final Billing billing;
    private final PremiumService premiumService;
    private final RestoreService restoreService;
    private final LanguageManager languageManager;
    private final TrackRecorder trackRecorder;
    private final WeatherProvider weatherProvider;
    private final CurrencyManager currencyManager;
    private final SettingsSync sync;

    /**
     * Builds every kept service eagerly, so each exists before the first getter call and those
     * getters never return null.
     */
    public AppController(GlassApplication application) {
        this.application = application;
        this.remote = new RemoteControl(application);
        this.locationMonitor = new LocationMonitor(application);
        this.permissionsManager = new PermissionsManager(application);
        this.billing = new Billing(application);
        // One message, read from resources once, is shared by the premium and restore services.
        String premiumUnavailable = application.getString(R.string.premium_service_unavailable);
        this.premiumService = new PremiumService(premiumUnavailable);
        this.restoreService = new RestoreService(premiumUnavailable);
        this.languageManager = new LanguageManager(application);
        this.trackRecorder = new TrackRecorder(application);
        this.weatherProvider = new WeatherProvider(application);
        this.currencyManager = new CurrencyManager(application);
        this.sync = new SettingsSync(application);
    }

    /**
     * The radio player: it tells whether something plays, plays and pauses, and notifies its
     * observers with "KeyPlayStatus".
     */
    public RadioStreamPlayer getPlayStatus() {
        // Asks GlassApplication each time rather than keeping a field, so it returns whatever
        // player the application holds at that moment.
        return GlassApplication.getAudioManager(application);
    }

    /**
     * The same player, as the radio screens name it.
     */
    public RadioStreamPlayer getRadio() {
        return getPlayStatus();
    }

    public RadioStreamPlayer getRadioController() {
        return getPlayStatus();
    }

    public ApiSession getSession() {
        // A new ApiSession on every call, wrapping whatever token HWMapServer returns at that
        // moment.
        return new ApiSession(HWMapServer.Companion.appToken());
    }

    public AppEvents getEvents() {
        return events;
    }

    public ScreenAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * Keys of the preview screens that are alive.
     */
    public Set<String> getActiveScreens() {
        // Callers change the shared set itself, not a copy; it ignores duplicate keys and iterates
        // in insertion order.
        return activeScreens;
    }

    public RemoteControl getRemote() {
        return remote;
    }

    public RemoteControl getRemoteControl() {
        return remote;
    }

    public RemoteControl getPagingEvents() {
        return remote;
    }

    public LocationMonitor getLocationMonitor() {
        return locationMonitor;
    }

    public LocationMonitor getLocationService() {
        return locationMonitor;
    }

    /**
     * Speed, trip and distance all come from the location fixes that the location service follows.
     */
    public LocationMonitor getSpeedTracker() {
        return locationMonitor;
    }

    public LocationMonitor getTripTracker() {
        return locationMonitor;
    }

    public LocationMonitor getDistanceTracker() {
        return locationMonitor;
    }

    /**
     * The HUD settings are kept with the screen state.
     */
    public ScreenState getHudSettings() {
        return application.getScreenState();
    }

    public PermissionsManager getPermissionsManager() {
        return permissionsManager;
    }

    public Billing getBilling() {
        return billing;
    }

    public Billing getPurchaseManager() {
        return billing;
    }

    public Billing getPurchaseState() {
        return billing;
    }

    public PremiumService getPremiumService() {
        return premiumService;
    }

    public RestoreService getRestoreService() {
        return restoreService;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public TrackRecorder getTrackRecorder() {
        return trackRecorder;
    }

    public WeatherProvider getWeatherProvider() {
        return weatherProvider;
    }

    public CurrencyManager getCurrencyManager() {
        return currencyManager;
    }

    public SettingsSync getSync() {
        return sync;
    }

    /**
     * Brings the automatic fuel price up to date.
     */
    public FuelCalculator getRefresher() {
        // A new FuelCalculator on each call, unlike the other services, so each caller gets its
        // own instance.
        return new FuelCalculator(application);
    }

    /**
     * The user's id is kept with the screen state.
     */
    public ScreenState getUserManager() {
        // The same ScreenState as getHudSettings, read fresh from the application.
        return application.getScreenState();
    }
}
