/*
 * Gathers the objects the pages share behind one abstract class. GlassApplication's anonymous
 * subclass supplies the abstract members, and every concrete method forwards to one of them, so
 * each other name returns whatever that member returns at the moment of the call, null included.
 * prepare attaches the activity first. reset is meant to come before the next setSession, which
 * hands the session to onAppLoaded. The two HUD-mode getters are the exception: they skip the
 * abstract members and ask GlassApplication's static instance for its main session.
 */
package unnamed;

import android.app.Activity;

import com.renrovel.HWSDK.HWDataContext;
import com.renrovel.HWSDK.HWIndexCollector;
import com.renrovel.HWSDK.HWNavigationSession;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.HWSDK.NavigationPagePresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.glass.managers.app.GlassApplication;

/**
 * Service locator of the fragment stack. GlassApplication holds the one instance (an anonymous
 * subclass) and implements the abstract members from what it holds; the pages reach the same
 * objects under the other names below, each of which points at one of those members.
 */
public abstract class AppStateManager {

    // < Implemented by GlassApplication >

    /**
     * Sets up the presenters, tracking, the push receiver and navigation for the given session.
     */
    public abstract void onAppLoaded(HWNavigationSession session);

    /**
     * Binds the device-specific functionality to the given activity.
     */
    public abstract void onActivityAttached(Activity activity);

    /**
     * Paired with putPendingResult under the same key; what a missing key yields is up to the
     * implementation.
     */
    public abstract PageArguments removePendingResult(String key);

    public abstract void putPendingResult(String key, PageArguments pendingResult);

    public abstract HWIndexCollector getIndexCollector();

    public abstract HWUserPresenter getUserPresenter();

    public abstract void loadUserPresenter();

    public abstract PushManager getPushManager();

    public abstract DeviceManager getDeviceManager();

    public abstract AnalyticsManager getAnalyticsManager();

    public abstract NavigationPagePresenter getNavigationPresenter();

    public abstract HWRadioPresenter getRadioPresenter();

    public abstract HWDataContext getDataContext();

    public abstract PurchaseHelper getStatsReporter();

    public abstract RadioStreamPlayer getAudioManager();

    public abstract SettingsPagePresenter getSettingsPresenter();

    public abstract boolean isDebugMode();

    // < Start-up >

    /**
     * Called once the SDK has loaded, before a session is set.
     */
    public void prepare(Activity activity) {
        onActivityAttached(activity);
    }

    /**
     * Ends the navigation of the previous session, so the next session starts fresh: the index
     * collector stops and the old navigation presenter is released. setSession creates both anew.
     */
    public void reset() {
        // The index collector is used without a null check, so getIndexCollector must return an
        // object here.
        getIndexCollector().stop();
        NavigationPagePresenter navigationPresenter = getNavigationPresenter();
        // The navigation presenter may be absent, so release is skipped on null.
        if (navigationPresenter != null) {
            navigationPresenter.release();
        }
    }

    /**
     * A second name for reset, with no extra steps.
     */
    public void resetNavigation() {
        reset();
    }

    /**
     * Installs the found or newly created session; the app finishes loading with it.
     */
    public void setSession(HWNavigationSession session) {
        onAppLoaded(session);
    }

    /**
     * A second name for setSession.
     */
    public void setNavigationSession(HWNavigationSession session) {
        setSession(session);
    }

    // < Other names of the same objects >

    public HWDataContext getSdkContext() {
        return getDataContext();
    }

    /**
     * Radio presenter: search, favourites and the playing state.
     */
    public HWRadioPresenter getRadio() {
        return getRadioPresenter();
    }

    /**
     * Both further names return the same object as getRadio.
     */
    public HWRadioPresenter getCore() {
        return getRadioPresenter();
    }

    public HWRadioPresenter getPlaybackPresenter() {
        return getRadioPresenter();
    }

    /**
     * The stream player that plays the radio presenter's current station.
     */
    public RadioStreamPlayer getPlayer() {
        return getAudioManager();
    }

    /**
     * The same object as getPlayer.
     */
    public RadioStreamPlayer getPlaybackController() {
        return getAudioManager();
    }

    /**
     * Navigation presenter: its public state tells whether the map is in HUD mode.
     */
    public NavigationPagePresenter getHudPresenter() {
        return getNavigationPresenter();
    }

    /**
     * All navigation-presenter names below return exactly what getNavigationPresenter returns,
     * null included.
     */
    public NavigationPagePresenter getPresenterHolder() {
        return getNavigationPresenter();
    }

    /**
     * Settings that were changed are pushed to the glass (the navigation presenter) with
     * updateSettings.
     */
    public NavigationPagePresenter getSettingsSync() {
        return getNavigationPresenter();
    }

    public NavigationPagePresenter getGlassController() {
        return getNavigationPresenter();
    }

    public NavigationPagePresenter getDeviceController() {
        return getNavigationPresenter();
    }

    public SettingsPagePresenter getSettings() {
        return getSettingsPresenter();
    }

    /**
     * These names and getSettings all return getSettingsPresenter's object.
     */
    public SettingsPagePresenter getSettingsManager() {
        return getSettingsPresenter();
    }

    public SettingsPagePresenter getSettingsController() {
        return getSettingsPresenter();
    }

    /**
     * Purchase state: unlocked menus, premium, and the premium request of a locked page.
     */
    public PurchaseHelper getPurchaseHelper() {
        return getStatsReporter();
    }

    /**
     * Every purchase name returns the object from getStatsReporter, the same one getPurchaseHelper
     * gives.
     */
    public PurchaseHelper getPurchaseManager() {
        return getStatsReporter();
    }

    public PurchaseHelper getPremiumStatus() {
        return getStatsReporter();
    }

    public PurchaseHelper getPremiumState() {
        return getStatsReporter();
    }

    public PurchaseHelper getController() {
        return getStatsReporter();
    }

    /**
     * The user presenter tells whether premium is enabled for the user.
     */
    public HWUserPresenter getAppConfig() {
        return getUserPresenter();
    }

    /**
     * The same object as getAppConfig.
     */
    public HWUserPresenter getConfiguration() {
        return getUserPresenter();
    }

    /**
     * The main session keeps the HUD mode that the HUD button switches.
     */
    public NavigationController getHudSettings() {
        // Unlike the other names, this does not go through an abstract member; it reads the main
        // session from GlassApplication's static instance, whichever AppStateManager it is called
        // on.
        return GlassApplication.getInstance().getMainSession();
    }

    /**
     * The same object as getHudSettings.
     */
    public NavigationController getHudModeController() {
        return GlassApplication.getInstance().getMainSession();
    }
}
