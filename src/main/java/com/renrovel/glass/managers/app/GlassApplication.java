/*
 * Holds the app-wide objects and drives their setup in two stages. onCreate loads the SDK and
 * builds the data context, pending-result map, index collector, radio presenter, audio player and
 * local storage. When the SDK later calls appCallbacks.onAppLoaded, the rest is set up: SDK
 * configuration, user and settings presenters, the purchase helper, tracking, the main session,
 * the promo broadcast receiver, navigation, the push manager and the index collector. The
 * appCallbacks getters read the fields at call time through the static accessors, so they return
 * null until the matching step has run. Sessions follow activity resumes and stop through a
 * delayed handler post; a few helpers are created on first use.
 */
package com.renrovel.glass.managers.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWIndexCollector;
import com.renrovel.HWSDK.HWNavigationSession;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWSDKCore;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.HWSDK.NavigationPagePresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.HWSDK.StatReport;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.promo.PromoUrlActivity;
import com.renrovel.glass.managers.Notifications.HWFirebaseMessagingService;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import unnamed.FragmentNavigator;
import unnamed.PageArguments;
import unnamed.PushResponse;
import unnamed.AnalyticsManager;
import unnamed.PushCallback;
import unnamed.RadioStreamPlayer;
import unnamed.NavigationController;
import unnamed.PurchaseHelper;
import unnamed.PushDispatcher;
import unnamed.ServiceSdk;
import unnamed.AppStateManager;
import unnamed.ApiMarker;
import unnamed.NetException;
import unnamed.PushManager;
import unnamed.DeviceManager;
import unnamed.SdkConfig;

/**
 * The GlassApplication class extends the Application class from Android framework
 * and is responsible for various global configurations of the application.
 */
public class GlassApplication extends Application {
    /**
     * Singleton instance of this application.
     */
    public static GlassApplication instance;

    /**
     * Purchase helper created from the device manager and the user presenter.
     */
    public PurchaseHelper statsReporter;

    /**
     * The device manager for managing device-specific functionality.
     */
    public DeviceManager deviceManager;

    /**
     * Local storage for fragment navigation.
     */
    public FragmentNavigator localStorage;

    /**
     * The main session controller for this app.
     */
    public NavigationController mainSession;

    /**
     * Start flag, never changed after construction.
     */
    public boolean started = false;

    /**
     * Analytics manager for managing app analytics data.
     */
    public AnalyticsManager analyticsManager;

    /**
     * The push notifications manager for handling app notifications.
     */
    public PushManager pushManager;

    /**
     * Core Audio manager used for handling radio stream playback.
     */
    public RadioStreamPlayer audioManager;

    /**
     * Data context for managing data operations.
     */
    public HWDataContext dataContext;

    /**
     * User presenter for user-related data operations.
     */
    public HWUserPresenter userPresenter;

    /**
     * Settings data presenter for handling user's application settings.
     */
    public SettingsPagePresenter settingsPresenter;

    /**
     * Page Presenter for handling navigation data.
     */
    public NavigationPagePresenter navigationPresenter;

    /**
     * IndexCollector for collecting indexes of data.
     */
    public HWIndexCollector indexCollector;

    /**
     * A dictionary for holding pending results.
     */
    public HashMap<String, PageArguments> pendingResults;

    /**
     * Radio presenter for handling radio data presentation.
     */
    public HWRadioPresenter radioPresenter;

    /**
     * An AppStateManager for managing the state of the application.
     */
    public AppStateManager appCallbacks = new AppStateManager() {
        /**
         * Callback for when the app is loaded. Sets up the presenters, tracking,
         * the push receiver, navigation and index collection.
         */
        @Override
        public void onAppLoaded(HWNavigationSession session) {
            Log.d("start Loaded app", "Start");
            // Initialize basic wrappers
            registerActivityLifecycleCallbacks(lifecycleCallbacks);

            // Calls configureSdk, which gives the SDK a new random device id on every app load,
            // before any presenter talks to the server.
            configure(GlassApplication.this);

            // localStorage is built in onCreate, so this callback relies on onCreate having
            // finished first.
            localStorage.load();
            // userPresenter must exist before the PurchaseHelper below is built from it.
            // deviceManager is passed as it stands at this moment, and it stays null unless
            // onActivityAttached has already run.
            loadUserPresenter();
            // Assign Settings Presenter
            settingsPresenter = SettingsPagePresenter.init(getDataContext());
            // Assign purchase handler
            statsReporter = new PurchaseHelper(deviceManager, userPresenter);
            // radioPresenter comes from onCreate; loadAll errors are passed to an empty block and
            // so are dropped.
            radioPresenter.updateSettings();
            radioPresenter.loadAll(new HWCore.ErrorBlock() {
                @Override
                public void call(@Nullable HWError hwError) {
                }
            });
            Log.d("start Loaded app", "init us,prem,ps");

            Logger.getLogger("DrivingIndex").setLevel(Level.INFO);
            // analyticsManager is assigned only inside setupTracking. The analytics calls just
            // below, and in startSession and endSession, depend on this step having run.
            startTracking(GlassApplication.this);

            analyticsManager.onAppLoaded();

            // Start the main session when it is pending
            if (mainSession.isPending()) {
                // The analytics event is sent before start(), so the session start is recorded
                // even if start() fails.
                analyticsManager.onMainSessionStart();
                mainSession.start();
            }

            // Listens for the same action that HWFirebaseMessagingService puts on the
            // notification's PendingIntent.
            IntentFilter filter = new IntentFilter();
            filter.addAction(HWFirebaseMessagingService.NOTIFICATION_ACTION);
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent it) {

                    // Dispatch the data carried by the Intent
                    new PushDispatcher().dispatch(it, new PushCallback() {
                        @Override
                        public void onResult(PushResponse response, PageArguments tempInst, NetException error) {

                            // Launch the web page for the received URL
                            if (error == null && response != null) {
                                // The URL is read from the dispatch result under
                                // "DataContextURLKey" and passed on under the same key. A null
                                // tempInst or a value that is not a String throws here and is only
                                // printed by the catch below.
                                try {
                                    String urlToProcess = (String) tempInst.get("DataContextURLKey");

                                    // PromoUrlActivity is the screen that opens the promo URL
                                    // received with the push.
                                    Intent info_intent_open = new Intent(context, PromoUrlActivity.class);
                                    info_intent_open.putExtra("DataContextURLKey", urlToProcess);
                                    // Started from the receiver's context, outside any activity task.
                                    info_intent_open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(info_intent_open);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (error != null) {

                                // If both error and response are null, the push is ignored without
                                // a log entry.
                                android.util.Log.e("HWApp", "error while dispatching push notification");
                            }

                        }
                    });

                }
            };
            // Registers the receiver under the RECEIVER_NOT_EXPORTED flag. A new receiver is
            // created and registered each time onAppLoaded runs.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }

            Logger.getLogger("DrivingIndex").setLevel(Level.INFO);

            // Prepare navigation presenter
            navigationPresenter = NavigationPagePresenter.init(session, getAppCallbacks().getDataContext());

            // Load navigation
            navigationPresenter.load(new HWCore.EmptyBlock() {
                // Both navigation load callbacks are empty, so the load result is not used here.
                @Override
                public void call() {
                }
            }, new NavigationPagePresenter.NavigationCompletionBlock() {
                @Override
                public void call(@ApiMarker StatReport statReport, boolean b) {
                }
            });

            //init push manager
            pushManager = new PushManager(getApplicationContext()); // store the pushManager
            // A new PushManager replaces any earlier one every time onAppLoaded runs, and it is
            // set up straight away.
            pushManager.setup();

            // Start the index collector with the navigator presenter
            indexCollector.start(navigationPresenter.getNavigatorPresenter(), getDataContext());
        }

        /**
         * Callback triggered when an activity is attached. Creates the device manager and
         * attaches the activity to it.
         */
        @Override
        public void onActivityAttached(Activity activity) {
            //init deviceManager with activity
            deviceManager = new DeviceManager(getDataContext());
            // Each attached activity gets a new DeviceManager that replaces the previous one.
            // Reading it back through getDeviceManager returns the new instance, which receives
            // the activity.
            getDeviceManager().attach(activity);
        }

        /**
         * Removes from your state the pending result which is marked with key.
         *
         * @param key An identifier which can be used to restore pending result.
         */
        @Override
        public PageArguments removePendingResult(String key) {
            // Returns null for an unknown key; removing the entry means each stored result can be
            // taken only once.
            return pendingResults.remove(key);
        }

        /**
         * Returns the configured index collector.
         *
         * @return HWIndexCollector
         */
        @Override
        public HWIndexCollector getIndexCollector() {
            return indexCollector;
        }

        /**
         * Get the current HWUserPresenter. User presenter is used to control user data.
         *
         * @return The current user presenter used in app.
         */
        @Override
        public HWUserPresenter getUserPresenter() {
            // Like the other getters below, this reads the field at call time, so it returns null
            // before loadUserPresenter has run.
            return GlassApplication.getUserPresenter(GlassApplication.this);
        }

        /**
         * Stores pendingResult under the given key. Then you will be able to restore
         * data with {@link AppStateManager#removePendingResult(String)} method.
         *
         * @param key             Marker to resolve pending result. Passed to
         *                        {@link AppStateManager#removePendingResult(String)} when
         *                        you want to get the stored result.
         * @param pendingResponse The pending result to store.
         */
        @Override
        public void putPendingResult(String key, PageArguments pendingResponse) {
            // Putting under a key that is already present replaces the stored result.
            pendingResults.put(key, pendingResponse);
        }

        /**
         * Returns the push manager.
         *
         * @return PushManager object.
         */
        @Override
        public PushManager getPushManager() {
            return GlassApplication.getPushManager(GlassApplication.this);
        }

        /**
         * Callback for querying deviceManager object. This can be then used for calling
         * deviceManager specific methods.
         *
         * @return The current DeviceManager.
         */
        @Override
        public DeviceManager getDeviceManager() {
            return GlassApplication.getDeviceManager(GlassApplication.this);
        }

        /**
         * Callback for querying the analytics manager. This can be then used for calling
         * analytics manager specific methods.
         *
         * @return The current AnalyticsManager.
         */
        @Override
        public AnalyticsManager getAnalyticsManager() {
            return GlassApplication.getAnalyticsManager(GlassApplication.this);
        }

        /**
         * Query the current app navigation presenter.
         *
         * @return Ongoing NavigationPagePresenter
         */
        @Override
        public NavigationPagePresenter getNavigationPresenter() {
            return GlassApplication.getNavigationPresenter(GlassApplication.this);
        }

        /**
         * Query the radio presenter.
         *
         * @return The currently active HWRadioPresenter object.
         */
        @Override
        public HWRadioPresenter getRadioPresenter() {
            return GlassApplication.getRadioPresenter(GlassApplication.this);
        }

        /**
         * Query the current HWDataContext instance.
         *
         * @return The current HWDataContext used in app.
         */
        @Override
        public HWDataContext getDataContext() {
            return GlassApplication.getDataContext(GlassApplication.this);
        }

        /**
         * Query the {@link PurchaseHelper} object.
         *
         * @return The current StatsReporter used in app.
         */
        @Override
        public PurchaseHelper getStatsReporter() {
            return GlassApplication.getStatsReporter(GlassApplication.this);
        }

        /**
         * Return radio audioManager
         *
         * @return The current RadioStreamPlayer used in app.
         */
        @Override
        public RadioStreamPlayer getAudioManager() {
            return GlassApplication.getAudioManager(GlassApplication.this);
        }

        /**
         * Returns current app settings presenter.
         *
         * @return currently active settings presenter.
         */
        @Override
        public SettingsPagePresenter getSettingsPresenter() {
            return GlassApplication.getSettingsPresenter(GlassApplication.this);
        }

        @Override
        public boolean isDebugMode() {
            // The app always reports that it is not in debug mode.
            return false;
        }


        /**
         * Load the user presenter for the application.
         */
        @Override
        public void loadUserPresenter() {
            // Reads the data context that onCreate stored, so this must not run before onCreate.
            GlassApplication.this.userPresenter = HWUserPresenter.init(getAppCallbacks().getDataContext());
        }
    };

    /**
     * Session handling flag.
     */
    public boolean sessionActive = false;


    /**
     * Handler associated with current thread (from Looper)
     */
    public final Handler handler = new Handler();

    /**
     * Activity lifecycle callback handling the states of the activities.
     */
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Runs for every created activity and sets its recents entry to the app name, the
            // clear_icon bitmap and the mainBackground color.
            int color = activity.getColor(R.color.mainBackground);
            activity.setTaskDescription(new ActivityManager.TaskDescription(
                    GlassApplication.this.getString(R.string.app_name),
                    BitmapFactory.decodeResource(GlassApplication.this.getResources(), R.mipmap.clear_icon),
                    color));
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Cancels a stop posted by scheduleSessionReset. If an activity resumes within the 15
            // s delay, the running session continues instead of ending.
            clearPendingCallbacks();
            // A no-op while a session is active, so moving between activities does not restart
            // analytics.
            startSession(activity);
            onActivityReady(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

// Setters and Getters

    /**
     * Gets singleton application instance.
     * @return The application instance.
     */
    public static GlassApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }


    /**
     * Callback triggered when application is being launched by the OS. Any module initialization should
     * go here. You should do any setup which should be available right from the start
     * of application.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before the SDK loads, so code running during SDK setup can already reach the
        // application.
        instance = this;

        // Must come before getCommonDataContext, which reads from the loaded SDK core.
        HWSDKCore.Companion.load();

        // Common data context
        this.dataContext = HWSDKCore.getCommonDataContext();
        // Init data holder objects
        this.pendingResults = new HashMap<>();
        // Init Index Collector
        this.indexCollector = HWIndexCollector.init();
        // Init Radio presenter
        this.radioPresenter = HWRadioPresenter.init(this.getAppCallbacks().getDataContext());
        // Init audioManager
        this.audioManager = new RadioStreamPlayer(this.getApplicationContext(), this.radioPresenter);
        // Local data store
        this.localStorage = new FragmentNavigator(dataContext, this.getApplicationContext());

        // Sets the application id given to ServiceSdk.
        ServiceSdk.setApplicationId("YOUR_APP_ID");
    }

    /**
     * Callback triggered when application is being terminated by the OS. Clean up any custom
     * initializations, unregister with services, etc.
     */
    @Override
    public void onTerminate() {
        // Unregisters the lifecycle callbacks, stops the index collector, and ends the session,
        // which also stops audio.
        super.onTerminate();

        // Unregister Application lifecycle callbacks from android for this app
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

        // Stop index collector
        this.indexCollector.stop();
        // Stop session
        endSession();
    }


    //region methods
    /**
     * Method to reset session for activity.
     *
     * @param activity The current active activity.
     */
    public final void resetForActivity(Activity activity) {
        // Ending first clears sessionActive, so the startSession call always runs in full. When no
        // session is active, endSession does nothing and this only starts one.
        endSession();
        startSession(activity);
    }

    /**
     * Restarts the session for the given activity.
     *
     * @param activity The current active activity.
     */
    public void restartSession(Activity activity) {
        resetForActivity(activity);
    }

    public final void setupTracking() {
        // The shared AnalyticsManager instance is initialized again each time this runs.
        this.analyticsManager = AnalyticsManager.getInstance();
        this.analyticsManager.init(this);
    }

    /**
     * Configures the SDK identifiers and server endpoints.
     */
    public final void configureSdk() {
        // A new random UUID is set on each call, so nothing here keeps the device id across
        // launches.
        SdkConfig.setDeviceId(UUID.randomUUID().toString());
        SdkConfig.setClientName("demo_glass_android");

        SdkConfig.setApiUrl("http://cloud.service.example/v7/api");
        SdkConfig.setTripDataUrl("http://tripdata.service.example:8282");
    }

    /**
     * Starts session based on passed activity.
     *
     * @param activity Activity for which session should be started.
     */
    public final void startSession(Activity activity) {
        // This guard makes repeated resumes cheap: the first resume starts the session and later
        // ones return here until endSession clears the flag.
        if (sessionActive) {
            return;
        }
        // The language is read only when a session starts, so a system locale change reaches the
        // SDK at the next session.
        setLocale();

        analyticsManager.onSessionStart(this); //start tracking

        sessionActive = true;
    }

    /**
     * Close active session.
     */
    public final void endSession() {
        if (!sessionActive) {
            return;
        }
        // Analytics is told first, then playback stops. The flag is cleared last, so a second call
        // returns early.
        analyticsManager.onSessionEnd(this);

        audioManager.stop();
        sessionActive = false;
    }


    /**
     * Sets the current locale language for the SDK.
     */
    public final void setLocale() {
        // getLanguage gives only the language code, for example "en" for an en_US locale, without
        // the country.
        String language = Locale.getDefault().getLanguage();
        SdkConfig.setLanguage(language);
    }

    /**
     * Schedules session stop after 15 seconds.
     */
    public final void scheduleSessionReset() {
        // After 15000 ms the session ends through stopSession, unless an activity resume calls
        // clearPendingCallbacks first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSession(GlassApplication.this);
            }
        }, 15000);
    }

    /**
     * Clear callbacks for [Handler]s.
     */
    public final void clearPendingCallbacks() {
        // A null token removes every callback and message on this handler, not only the delayed
        // session stop.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Called when an activity is resumed; does nothing by default.
     */
    public void onActivityReady(Activity activity) {
    }

    //region getters and setters
    public AppStateManager getAppCallbacks() {
        return appCallbacks;
    }

    public FragmentNavigator getLocalStorage() {
        return localStorage;
    }

    public NavigationController getMainSession() {
        return mainSession;
    }

    /**
     * Sets the main session controller of this application.
     *
     * @param mainSession Main session to be used in this application.
     */
    public void setMainSession(NavigationController mainSession) {
        this.mainSession = mainSession;
    }

    /**
     * Returns the same field as getMainSession.
     */
    public NavigationController getNavigationController() {
        return mainSession;
    }

    public PurchaseHelper getPurchaseHelper() {
        return statsReporter;
    }

    public AnalyticsManager getAnalytics() {
        return analyticsManager;
    }

    public HWDataContext getDataContext() {
        return dataContext;
    }

    /**
     * Stops the session.
     */
    public static void stopSession(GlassApplication app) {
        // The static helpers below only forward to the instance method or field of the given app.
        app.endSession();
    }

    /**
     * Clear pending callbacks.
     * @param app  The application instance.
     */
    public static void clearPending(GlassApplication app) {
        app.clearPendingCallbacks();
    }

    public static void startSessionFor(GlassApplication app, Activity activity) {
        app.startSession(activity);
    }

    public static AnalyticsManager getAnalyticsManager(GlassApplication app) {
        return app.analyticsManager;
    }

    public static PushManager getPushManager(GlassApplication app) {
        return app.pushManager;
    }

    public static PushManager setPushManager(GlassApplication app, PushManager manager) {
        // The setters store the value and return it, so a caller can assign and use it in one
        // expression.
        app.pushManager = manager;
        return manager;
    }

    public static RadioStreamPlayer getAudioManager(GlassApplication app) {
        return app.audioManager;
    }

    public static HWUserPresenter getUserPresenter(GlassApplication app) {
        return app.userPresenter;
    }

    public static HWUserPresenter setUserPresenter(GlassApplication app, HWUserPresenter presenter) {
        app.userPresenter = presenter;
        return presenter;
    }

    public static SettingsPagePresenter getSettingsPresenter(GlassApplication app) {
        return app.settingsPresenter;
    }

    public static SettingsPagePresenter setSettingsPresenter(GlassApplication app, SettingsPagePresenter presenter) {
        app.settingsPresenter = presenter;
        return presenter;
    }

    public static NavigationPagePresenter getNavigationPresenter(GlassApplication app) {
        return app.navigationPresenter;
    }

    public static NavigationPagePresenter setNavigationPresenter(GlassApplication app, NavigationPagePresenter presenter) {
        app.navigationPresenter = presenter;
        return presenter;
    }

    public static Application.ActivityLifecycleCallbacks getLifecycleCallbacks(GlassApplication app) {
        return app.lifecycleCallbacks;
    }

    public static void configure(GlassApplication app) {
        app.configureSdk();
    }

    public static void startTracking(GlassApplication app) {
        app.setupTracking();
    }

    public static HWRadioPresenter getRadioPresenter(GlassApplication app) {
        return app.radioPresenter;
    }
    public static DeviceManager setDeviceManager(GlassApplication app, DeviceManager manager) {
        app.deviceManager = manager;
        return manager;
    }
    public static DeviceManager getDeviceManager(GlassApplication app) {
        return app.deviceManager;
    }
    public static FragmentNavigator getLocalStorage(GlassApplication app) {
        return app.localStorage;
    }
    public static PurchaseHelper setStatsReporter(GlassApplication app, PurchaseHelper helper) {
        app.statsReporter = helper;
        return helper;
    }
    public static PurchaseHelper getStatsReporter(GlassApplication app) {
        return app.statsReporter;
    }

    public static HWDataContext getDataContext(GlassApplication app) {
        return app.dataContext;
    }

    public static HashMap getPendingResults(GlassApplication app) {
        // Returns the live map itself, so callers change the same entries that putPendingResult
        // and removePendingResult use.
        return app.pendingResults;
    }

    public static HWIndexCollector getIndexCollector(GlassApplication app) {
        return app.indexCollector;
    }

    public static NavigationController getMainSession(GlassApplication app) {
        return app.mainSession;
    }

    //region activity stack
    /**
     * Start routing state (welcome, last category and page, news read), made on first use.
     */
    private unnamed.AppState appState;

    /**
     * Settings and screen state of the activity stack, made on first use.
     */
    private unnamed.ScreenState screenState;

    /**
     * Services of the activity stack (remote, location, billing, analytics...), made on first use.
     */
    private unnamed.AppController appController;

    public unnamed.AppState getAppState() {
        // Created on the first call and reused afterwards.
        if (appState == null) {
            appState = new unnamed.AppState(this);
        }
        return appState;
    }

    public unnamed.ScreenState getScreenState() {
        if (screenState == null) {
            // Builds the AppState first when needed, because ScreenState is made from it.
            screenState = new unnamed.ScreenState(this, getAppState());
        }
        return screenState;
    }

    public unnamed.BillingHelper getBillingHelper() {
        // Creates the AppController if needed, then reads the helper from its billing part.
        return getAppController().getBilling().getHelper();
    }

    public unnamed.AppController getAppController() {
        if (appController == null) {
            appController = new unnamed.AppController(this);
        }
        return appController;
    }

    /**
     * The fuel price figures, whose factor is the currency's exchange rate.
     */
    public unnamed.FuelCalculator getPriceSettings() {
        // Unlike the other helpers here, a new FuelCalculator is built on every call and is not
        // kept.
        return new unnamed.FuelCalculator(this);
    }

    /**
     * Location access was just granted: the location service can start.
     */
    public void onLocationPermissionGranted() {
        // Creates the AppController first if it does not exist yet.
        getAppController().getLocationService().start();
    }

    /**
     * Whether the trip info category was opened in this run.
     */
    public boolean tripInfoActive = false;

    public void setTripInfoActive(boolean active) {
        // Only this flag changes; nothing else in the class reads it.
        tripInfoActive = active;
    }
    //endregion
}
