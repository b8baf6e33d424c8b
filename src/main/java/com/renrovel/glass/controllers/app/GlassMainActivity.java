/*
 * Hosts the app's pages. onCreate sets the layout and full-screen flags, takes the
 * FragmentNavigator kept by the application, points it at this activity and shows the splash page;
 * later pages go through pageNavigator. A HudMenu overlay is added on the first resume, with the
 * activity as its first listener. The radio presenter's state handler and an audio-manager
 * observer keep the menu's play/pause button up to date. The activity mirrors the background
 * vertically in HUD mode, keeps re-hiding the system bars through a debounced task on handler, and
 * passes activity and permission results on to the Facebook helper, the SDK store and the
 * fragments.
 */
package com.renrovel.glass.controllers.app;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.renrovel.HWSDK.HWNavigationPageViewMode;
import com.renrovel.HWSDK.HWPermissionRequestStore;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.settings.SettingsPage;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.HudMenu;

import java.util.Observable;
import java.util.Observer;

import unnamed.FacebookHelper;
import unnamed.FragmentNavigator;
import unnamed.MapFragment;
import unnamed.PageFragment;
import unnamed.HomeMenuPage;
import unnamed.PremiumFragment;
import unnamed.ProfileEditFragment;
import unnamed.RadioSearchFragment;
import unnamed.RadioSearchFragment2;
import unnamed.SplashFragment;
import unnamed.SearchPage;

public class GlassMainActivity extends AppCompatActivity implements HudMenu.MenuCallback {
    /**
     * This is null until setupHudMenu first runs from onResume. refreshHudMenu, toggleHudMenu and
     * showMenuForCurrentPage use it without a check, so they must only be called after that.
     */
    public HudMenu hudMenu;
    public LinearLayout backgroundContainer;
    public ConstraintLayout popupContainer;
    /**
     * True from onPause until the next onResume; callers read it through isPaused.
     */
    public boolean paused = false;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so every task posted to it runs on the UI thread. onPause clears all of
     * them.
     */
    public Handler handler = new Handler();
    public FragmentNavigator pageNavigator;
    public String viewStateOwner = "";

    /**
     * Does nothing until the menu exists, so a listener attached before the first onResume is
     * never registered.
     */
    public void attachMenuListener(HudMenu.MenuCallback listener) {
        if (hudMenu != null) {
            hudMenu.addListener(listener);
        }
    }

    public void updateBackgroundScale() {
        if (backgroundContainer == null) {
            return;
        }
        // pageNavigator must already be set, which onCreate does. An empty back stack leaves the
        // layout unmirrored.
        PageFragment topFragment = pageNavigator.getTopFragment();
        // Mirroring needs both conditions. A HUD page in HUD mode gets scaleY -1. A HUD page not
        // in HUD mode gets 1, and so does any other page.
        boolean mirrorLayout = topFragment != null && pageNavigator.getTopFragment().isHudMode();
        if (mirrorLayout) {
            boolean isHudMode = getGlassApplication().getAppCallbacks().getNavigationPresenter().getPublicState().isOnHUDMode();
            backgroundContainer.setScaleY(isHudMode ? -1.0f : 1.0f);
        }
        else {
            backgroundContainer.setScaleY(1.0f);
        }
    }

    /**
     * Uses the non-sticky IMMERSIVE flag, unlike applyImmersiveMode. Bars revealed by a swipe here
     * clear the hide flags rather than hiding again by themselves.
     */
    public void enableFullscreenLayout() {
        View rootView = getWindow().getDecorView();
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Keeps only LAYOUT_STABLE, so the bars reappear. Once onResume has installed
     * systemUiListener, that listener sees FULLSCREEN cleared and puts immersive mode back.
     */
    public void resetSystemUiFlags() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public Point getRealScreenSize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // getRealSize reports the whole display in pixels, including areas the system bars cover.
        display.getRealSize(size);
        return size;
    }

    public void refreshHudMenu() {
        // Acts only while the menu is open. Here slideMenu is called again on the open menu, the
        // path toggleHudMenu takes when the menu is already open.
        if (hudMenu.isOpen()) {
            if (getGlassApplication().getMainSession().isPlaybackAvailable()) {
                hudMenu.setNeedUsePlayPauseButton(getGlassApplication().getAppCallbacks().getRadioPresenter().getPublicState().isPlaying());
            }
            hudMenu.slideMenu(backgroundContainer);
            hudMenu.resetSearchAnimation();
        }
    }

    public void toggleHudMenu() {
        // Pages rejected by isHudMenuAllowed ignore the toggle entirely.
        if (!isHudMenuAllowed(pageNavigator.getTopFragment())) {
            return;
        }
        if (hudMenu.isOpen()) {
            refreshHudMenu();
        }
        else {
            showMenuForCurrentPage();
        }
    }

    public void detachMenuListener(HudMenu.MenuCallback listener) {
        if (hudMenu != null) {
            hudMenu.removeListener(listener);
        }
    }

    public void setKeepScreenOn(boolean keep) {
        if (keep) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Runs on every onResume. The menu view is created and added only once, but the play/pause
     * button is recomputed and the radio state handler is installed again on every run.
     */
    public void setupHudMenu() {
        if (hudMenu == null) {
            hudMenu = new HudMenu(this);
            // The menu is added to the FrameLayout content view, which is why
            // FrameLayout.LayoutParams are used. It takes the fixed hud_menu_width and the full
            // height.
            getContentView().addView(hudMenu, new FrameLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.hud_menu_width), ViewGroup.LayoutParams.MATCH_PARENT));
            // The activity is the first listener: it takes play/pause, and every click while no
            // page listens.
            hudMenu.addListener(this);
        }
        // The play/pause button is left as it is while the top page shows search. This line also
        // requires a non-null top page.
        if (!pageNavigator.getTopFragment().isSearchVisible()) {
            // With no current station, or a station whose id is 0, the button is hidden. Otherwise
            // it reflects whether the radio is playing.
            if (getGlassApplication().getAppCallbacks().getRadioPresenter().getPublicState().getCurrentRadioStation() == null ||
                getGlassApplication().getAppCallbacks().getRadioPresenter().getPublicState().getCurrentRadioStation().getStationId() == 0) {
                hudMenu.setHidePlayPauseButton();
            }
            else if (hudMenu != null) {
                hudMenu.setNeedUsePlayPauseButton(getGlassApplication().getAppCallbacks().getRadioPresenter().getPublicState().isPlaying());
            }
        }
        // Every radio state change clears the pending-playback flag. The button changes only when
        // isPlaying actually flips, for example from false to true, and it is then set from the
        // presenter's current public state rather than from newValue.
        getGlassApplication().getAppCallbacks().getRadioPresenter().installViewStateHandler(viewStateOwner, (oldValue, newValue) -> {
            getGlassApplication().getMainSession().setPlaybackPending(false);
            if (oldValue.isPlaying() != newValue.isPlaying()) {
                if (hudMenu != null) {
                    hudMenu.setNeedUsePlayPauseButton(getGlassApplication().getAppCallbacks().getRadioPresenter().getPublicState().isPlaying());
                }
            }
        });
    }

    public void showMenuForCurrentPage() {
        if (getGlassApplication().getMainSession().isPlaybackAvailable()) {
            hudMenu.setNeedUsePlayPauseButton(getGlassApplication().getAppCallbacks().getRadioPresenter().getPublicState().isPlaying());
        }
        hudMenu.slideMenu(backgroundContainer);
        // Map pages keep their search animation; every other page has it reset when the menu
        // opens.
        if (!(pageNavigator.getTopFragment() instanceof MapFragment)) {
            hudMenu.resetSearchAnimation();
        }
    }

    /**
     * Added to the audio manager in onResume and removed in onPause. It reacts only to the
     * "KeyPlayStatus" notification, matched without regard to case. It takes the playing state
     * from the playback controller's isActive, not from the radio presenter.
     */
    public final Observer playStatusObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            if (arg instanceof String && (((String)arg).equalsIgnoreCase("KeyPlayStatus"))) {
                getGlassApplication().getMainSession().setPlaybackPending(false);
                if (hudMenu != null) {
                    hudMenu.setNeedUsePlayPauseButton(getGlassApplication().getAppCallbacks().getPlaybackController().isActive());
                }
            }
        }
    };

    /**
     * Called by each page as its view is made: HUD pages get the HUD and menu circle buttons,
     * other pages the plain menu button.
     */
    public void setHudPage(boolean hudPage) {
        if (hudMenu != null) {
            hudMenu.setNeedUseCircleButton(hudPage);
        }
    }

    public void setHudMode(boolean hudMode) {
        // Has no effect unless the top page is a HUD page. Here it mirrors the background, selects
        // the HUD circle and switches the map between HUD and MAP_3D, but it does not store the
        // choice.
        if (pageNavigator.getTopFragment().isHudMode()) {
            backgroundContainer.setScaleY(hudMode ? -1.0f : 1.0f);
            if (hudMenu != null) {
                hudMenu.setHudCircleSelected(hudMode);
            }
            if (hudMode) {
                getGlassApplication().getAppCallbacks().getNavigationPresenter().changeMapMode(HWNavigationPageViewMode.HUD);
            }
            else {
                getGlassApplication().getAppCallbacks().getNavigationPresenter().changeMapMode(HWNavigationPageViewMode.MAP_3D);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The helper is looked up by key in the SDK data context. When none is registered, results
        // go straight to super.
        FacebookHelper facebookHelper = (FacebookHelper)getGlassApplication().getAppCallbacks().getDataContext().getObjectFor("CommonDataContextKeyFacebookHelper");
        if (facebookHelper != null) {
            facebookHelper.handleActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The pages' and the SDK's permission requests are made for this activity, so their results
     * go to the SDK's permission store (which completes each request once) and on to the pages.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The order is super first, then the SDK store, then each fragment the support fragment
        // manager currently holds. Child fragments nested inside those fragments are not reached
        // by this loop.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HWPermissionRequestStore.Companion.onRequestPermissionsResult(requestCode, grantResults);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pages are not restored: a rebuilt activity starts again from the splash page below.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyImmersiveMode();
        // The navigator is kept by the application rather than by this activity. setActivity must
        // run before showStandard so that the splash page is shown through this activity.
        pageNavigator = GlassApplication.getInstance().getLocalStorage();
        pageNavigator.setActivity(this);

        PageFragment splashFragment = new SplashFragment();
        splashFragment.attachPresenter(pageNavigator, R.layout.page_splash);
        pageNavigator.showStandard(splashFragment);

        // The containers are looked up only after the splash page is shown, so until this point
        // they are null and updateBackgroundScale returns early.
        backgroundContainer = findViewById(R.id.backgroundContainer);
        popupContainer = findViewById(R.id.popupContainer);
    }

    /**
     * A single shared Runnable, so removeCallbacks can cancel a pending run before it is posted
     * again, which leaves at most one run pending.
     */
    public Runnable hideSystemUiTask = () -> reapplyImmersiveMode(GlassMainActivity.this);

    public final void applyImmersiveMode() {
        // STICKY lets bars revealed by an edge swipe hide again by themselves. Together with
        // LAYOUT flags, the content is laid out as if the bars were absent.
        final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Each volume key press restarts a 500 ms timer. Three presses 200 ms apart reapply
            // immersive mode once, 500 ms after the last press. The key still goes on to super.
            handler.removeCallbacks(hideSystemUiTask);
            handler.postDelayed(hideSystemUiTask, 500);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Removing the observer here, and clearing every pending callback including
        // hideSystemUiTask, stops UI work from running while the activity is paused.
        getGlassApplication().getAppCallbacks().getAudioManager().deleteObserver(playStatusObserver);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SDK's permission requests are made for this activity; the welcome page hands their
        // results back to the store.
        HWPermissionRequestStore.Companion.registerActivity(this);
        paused = false;
        // setupHudMenu runs before the observer is added, so by the time the observer is first
        // notified, hudMenu already exists.
        setupHudMenu();
        getGlassApplication().getAppCallbacks().getAudioManager().addObserver(playStatusObserver);

        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(systemUiListener);
        // The listener is set before the delayed task, so if the bars come back before the task
        // runs, they are hidden again straight away.
        handler.postDelayed(hideSystemUiTask, 500);
    }

    /**
     * Static helper shared by hideSystemUiTask and systemUiListener; it simply applies immersive
     * mode to the given activity.
     */
    public static void reapplyImmersiveMode(GlassMainActivity activity) {
        activity.applyImmersiveMode();
    }

    public View.OnSystemUiVisibilityChangeListener systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int flags) {
            // A cleared FULLSCREEN bit means the status bar is showing, so immersive mode is
            // reapplied at once without any delay.
            if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                reapplyImmersiveMode(GlassMainActivity.this);
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus schedules a reapply after 300 ms, replacing any pending one. Losing
        // focus cancels the pending reapply without posting a new one.
        if (hasFocus) {
            handler.removeCallbacks(hideSystemUiTask);
            handler.postDelayed(hideSystemUiTask, 300);
        }
        else {
            handler.removeCallbacks(hideSystemUiTask);
        }
    }

    /**
     * Returns false for any of the seven listed page types and true for everything else, including
     * null.
     */
    public boolean isHudMenuAllowed(Object topPage) {
        return !(topPage instanceof SettingsPage ||
            topPage instanceof HomeMenuPage ||
            topPage instanceof RadioSearchFragment ||
            topPage instanceof RadioSearchFragment2 ||
            topPage instanceof SearchPage ||
            topPage instanceof PremiumFragment ||
            topPage instanceof ProfileEditFragment);
    }

    @Override
    public void onMenuClick() {
        // As the menu's fallback listener, the activity handles a menu click by popping the
        // navigator's back stack.
        pageNavigator.popBackStack();
    }

    @Override
    public boolean isSearchVisible() {
        return pageNavigator.getTopFragment().isSearchVisible();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back behaviour of finishing the activity never runs.
        // The navigator dismisses the top page instead.
        pageNavigator.dismissTop();
    }

    @Override
    public boolean isMenuVisible() {
        // From the activity's side the menu is always reported as not visible.
        return false;
    }

    @Override
    public boolean isPlaying2() {
        return pageNavigator.getTopFragment().isPlaying2();
    }

    @Override
    public void onResetClick() { }

    @Override
    public void onSearchClick() { }

    @Override
    public void setPlaying(boolean playing) { }

    @Override
    public void onPlayPauseClick() {
        // The choice follows the radio presenter's state: if it is playing, the controller pauses;
        // otherwise the controller plays the current item.
        if (getGlassApplication().getAppCallbacks().getRadioPresenter().getPublicState().isPlaying()) {
            getGlassApplication().getAppCallbacks().getPlaybackController().pause();
        }
        else {
            getGlassApplication().getAppCallbacks().getPlaybackController().playCurrent();
        }
    }

    @Override
    public void onHudClick() {
        // Reads the current mode and applies the opposite one. For example, when HUD is on,
        // setHudMode(false) switches the map to MAP_3D on a HUD page, and the HUD settings store
        // false whatever page is showing.
        boolean isHudMode = getGlassApplication().getAppCallbacks().getNavigationPresenter().getPublicState().isOnHUDMode();
        setHudMode(!isHudMode);
        getGlassApplication().getAppCallbacks().getHudSettings().setHudMode(!isHudMode);
    }

    @Override
    public HudMenu.ResetMode getResetMode() {
        return pageNavigator.getTopFragment().getResetMode();
    }

    public ViewGroup getContentView() {
        // The system content FrameLayout, which holds both activity_main and the HudMenu.
        return findViewById(android.R.id.content);
    }

    public GlassApplication getGlassApplication() {
        // This cast requires the application class to be GlassApplication; otherwise it throws
        // ClassCastException.
        return (GlassApplication)getApplication();
    }

    public HudMenu getHudMenu() {
        return hudMenu;
    }

    public View getPopupContainer() {
        return popupContainer;
    }

    public boolean isPaused() {
        return paused;
    }
}
