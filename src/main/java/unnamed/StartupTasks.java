/*
 * Runs the SDK start-up from an activity. It installs the app context, gives the application a new
 * main session controller, builds the system configuration, calls prepareForLoad, and then calls
 * load, which reports through four completion blocks. The second block prepares the app callbacks
 * with the activity. The fourth looks for a saved navigation session and hands the chosen session
 * to onAppLoaded. The steps before load run at once in the caller; everything after them runs in
 * callbacks.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.renrovel.HWSDK.AndroidSystemConfiguration;
import com.renrovel.HWSDK.AndroidUtil;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWNavigationSession;
import com.renrovel.HWSDK.HWSDKCore;
import com.renrovel.glass.managers.app.GlassApplication;

/**
 * Starts the SDK from the activity stack's splash, in the order the fragment stack's splash does:
 * the app context, the main session, the providers' configuration, prepareForLoad, then load.
 * Once loaded, the saved navigation session is looked up (a fresh one is made when there is none,
 * or while the welcome is not completed) and the application's state manager gets onAppLoaded
 * with it on the main thread.
 */
public final class StartupTasks {
    private static final String TAG = "start Loaded app";

    private StartupTasks() {
    }

    public static void run(final Activity activity, final AppState appState) {
        final GlassApplication application = (GlassApplication) activity.getApplication();

        // The application context is installed, not the activity, so it outlives the splash
        // activity.
        AndroidUtil.Companion.installAppContext(activity.getApplicationContext());

        // GlassApplication's onAppLoaded starts the main session when it is pending.
        application.setMainSession(new NavigationController(new ApplicationUIContext(application)));

        AndroidSystemConfiguration configuration = AndroidSystemConfiguration.Companion.init(activity, activity);
        HWSDKCore.prepareForLoad(configuration);

        HWSDKCore.load("YOUR_APP_ID", "YOUR_APP_SECRET", "", "YOUR_CLIENT_NAME", " ",
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                        Log.d(TAG, "1 Completion");
                    }
                },
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                        Log.d(TAG, "2 Completion");
                        // The callbacks are prepared here with the splash activity; restoreSession
                        // later reads the data context from the same callbacks.
                        application.getAppCallbacks().prepare(activity);
                    }
                },
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                        Log.d(TAG, "3 Completion");
                    }
                },
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                        Log.d(TAG, "4 Completion");
                        // The session lookup starts only from this last completion.
                        restoreSession(activity, application, appState);
                    }
                });
    }

    private static void restoreSession(final Activity activity, final GlassApplication application, final AppState appState) {
        // The saved-session lookup and a fresh session both use this data context, so they come
        // from the same store.
        final HWDataContext dataContext = application.getAppCallbacks().getDataContext();
        HWNavigationSession.tryToFindSavedSession(dataContext, new HWNavigationSession.FindSavedSessionBlock() {
            @Override
            public void call(HWNavigationSession saved) {
                // Until the welcome is completed a saved session is not resumed.
                final HWNavigationSession session = (saved == null || !appState.isWelcomeCompleted())
                        ? HWNavigationSession.init(dataContext)
                        : saved;
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so onAppLoaded always runs on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        application.getAppCallbacks().onAppLoaded(session);
                    }
                });
            }
        });
    }
}
