/*
 * Session state lives in public fields, and the accessors only read or write them; nothing here
 * checks or copies what is stored. Station playback uses two flags. onStationSelected sets both,
 * setPlaybackPending(false) releases the pending one, and isPlaybackAvailable combines them. HUD
 * mode and settings are not stored here. They are forwarded to, or read from, presenters reached
 * through the GlassApplication singleton, so the application and its callbacks must be set up
 * before those methods run.
 */
package unnamed;

import com.renrovel.HWSDK.HWNavigationPageViewMode;
import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.NavigationPagePresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.managers.app.GlassApplication;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Main session of the fragment stack, created by SplashFragment and kept by GlassApplication.
 * It holds what the pages share while the app runs: the pages to open at start, the radio search
 * state, whether a selected station can be played and paused yet, and the HUD mode. Settings it
 * reports are read from the SDK's settings presenter.
 */
public class NavigationController {
    /**
     * Given at construction and never replaced.
     */
    public final ApplicationUIContext uiContext;

    /**
     * Pages to open when the main menu is created, the one to start at, and whether to open it.
     */
    public final List<String> pages = new ArrayList<>();
    /**
     * An index into pages; nothing here checks that it is within range.
     */
    public int startPageIndex = 0;
    public boolean openOnCreate = false;

    /**
     * Set only by start and never cleared here.
     */
    public boolean started = false;

    /**
     * Radio search state (scroll position, search mode, value) and a selection page to reopen.
     */
    public JSONObject state;
    /**
     * Stored and returned exactly as given, separately from state.
     */
    public JSONObject pendingState;
    public String section;

    /**
     * A station was picked; until the player reports a state change its playback is pending.
     */
    public boolean stationSelected = false;
    public boolean playbackPending = false;

    public NavigationController(ApplicationUIContext uiContext) {
        this.uiContext = uiContext;
    }

    // < Session >

    /**
     * The session is pending from its creation until start.
     */
    public boolean isPending() {
        // Example: a new controller reports pending; after start() it reports false for as long as
        // it lives.
        return !started;
    }

    public void start() {
        started = true;
    }

    public List<String> getPages() {
        // Returns the live list, not a copy, so callers that add pages change what the controller
        // holds.
        return pages;
    }

    public boolean isOpenOnCreate() {
        return openOnCreate;
    }

    public int getStartPageIndex() {
        return startPageIndex;
    }

    // < Radio >

    public JSONObject getState() {
        return state;
    }

    public void setState(JSONObject state) {
        this.state = state;
    }

    public void saveScrollState(JSONObject state) {
        // Saving the scroll position replaces the whole state object, exactly as setState does.
        setState(state);
    }

    public JSONObject getPendingState() {
        return pendingState;
    }

    public void setPendingState(JSONObject state) {
        pendingState = state;
    }

    /**
     * The radio section (country or genre list) whose selection page is open.
     */
    public void setSection(String section) {
        this.section = section;
    }

    public void onStationSelected() {
        stationSelected = true;
        playbackPending = true;
    }

    public void refresh() {
        // A refresh repeats a station selection, so playback turns pending again until the player
        // reports back.
        onStationSelected();
    }

    public void setPlaybackPending(boolean pending) {
        // Setting true holds play and pause back again even though a station is still selected.
        playbackPending = pending;
    }

    /**
     * Play and pause follow the player once a station was picked and its playback is no longer
     * pending.
     */
    public boolean isPlaybackAvailable() {
        // Example: right after onStationSelected this is false; after setPlaybackPending(false) it
        // becomes true.
        return stationSelected && !playbackPending;
    }

    // < HUD mode >

    /**
     * The navigation presenter keeps the HUD mode as its map mode: HUD, or the 3D map.
     */
    public void setHudMode(boolean hudMode) {
        // There is no null check, so the navigation presenter must exist before the HUD mode is
        // set.
        NavigationPagePresenter navigationPresenter = GlassApplication.getInstance().getAppCallbacks().getNavigationPresenter();
        navigationPresenter.changeMapMode(hudMode ? HWNavigationPageViewMode.HUD : HWNavigationPageViewMode.MAP_3D);
    }

    public void switchHudMode(boolean hudMode) {
        // Does exactly what setHudMode does.
        setHudMode(hudMode);
    }

    // < Settings >

    /**
     * Background work is on when the selected variant of "background_mode" is the "yes" row.
     */
    public BackgroundWorkOption getBackgroundWork() {
        GlassApplication app = GlassApplication.getInstance();
        HWSettingsPresenter setting = app.getAppCallbacks().getSettingsPresenter().getSettingsForType("background_mode");
        String yes = app.getString(R.string.settings_background_work_yes);
        // Compares the selected variant's title with the localized yes string, ignoring case. Any
        // other title, null included, gives No.
        return yes.equalsIgnoreCase(setting.getValueTitle()) ? BackgroundWorkOption.Yes : BackgroundWorkOption.No;
    }

    /**
     * The "measure" variants follow the SDK's distance systems: metric first, then the imperial
     * ones.
     */
    public UnitSystem getUnitSystem() {
        HWSettingsPresenter setting = GlassApplication.getInstance().getAppCallbacks().getSettingsPresenter().getSettingsForType("measure");
        // Only index 0 gives Metric; every other index gives Customary.
        return setting.getSelectedVariantIndex() == 0 ? UnitSystem.Metric : UnitSystem.Customary;
    }

    // < News >

    /**
     * The news was marked never to be shown again; its page is closed.
     */
    public void closeNewsPage(String newsId) {
        // newsId is not used; the top entry of the local storage back stack is popped, whatever
        // page it is.
        GlassApplication.getInstance().getLocalStorage().popBackStack();
    }
}
