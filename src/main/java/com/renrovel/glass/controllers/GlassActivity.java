/*
 * Base activity for the app's fullscreen screens. It hides the system bars at creation and hides
 * them again after they reappear, after volume keys and after focus returns; key events go to the
 * remote control before the views; NFC foreground dispatch lets a matching tag switch HUD mode on;
 * and a HudMenu is added over the content at the first onStart, with its button callbacks handled
 * here. HUD mode mirrors the content vertically, is possible only where isHudModeAllowed returns
 * true, and each change is reported to ActivityTracker. Observers, NFC dispatch and the system UI
 * listener are attached in onResume and detached in onPause, and pending hide tasks are cleared in
 * onStop.
 */
package com.renrovel.glass.controllers;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Point;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.renrovel.HWSDK.HWPermissionRequestStore;
import com.renrovel.glass.R;
import com.renrovel.glass.managers.app.GlassApplication;
import com.renrovel.glass.views.base.HudMenu;

import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import unnamed.ActivityNavigator;
import unnamed.ActivityTracker;
import unnamed.AppController;
import unnamed.NfcPayload;
import unnamed.NfcUtils;
import unnamed.ScreenState;
import unnamed.ScreenType;

public class GlassActivity extends FragmentActivity implements HudMenu.MenuListener {
    /**
     * Text compared case-insensitively with the first NFC record in onNewIntent.
     */
    private static final String NFC_TAG_FILTER = "com.renrovel.glass.nfc";

    // Fields
    public boolean hudMode = false;
    /**
     * Created once in the first onStart and null before it, which is why the callbacks check it.
     */
    public HudMenu hudMenu;
    private NfcAdapter nfcAdapter;
    private PendingIntent nfcPendingIntent;
    private NdefMessage ndefMessage;
    /**
     * Acts only on the string "KeyPlayStatus" in any case: it clears the pending exit and updates
     * the menu's play/pause button. It is added in onResume and removed in onPause.
     */
    private final Observer playStatusObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (((data instanceof String) && ((String) data).equalsIgnoreCase("KeyPlayStatus"))) {
                getSettings().setExitPending(false);
                if (hudMenu != null) {
                    hudMenu.setNeedUsePlayPauseButton(getHudController().getPlayStatus().isActive());
                }
            }
        }
    };

    /**
     * Runs the delayed system-bar hiding; onStop removes everything queued on it.
     */
    private Handler uiHandler = new Handler();
    private Handler secondaryHandler = new Handler();
    private Runnable hideUiRunnable = new Runnable() {
        @Override
        public void run() {
            GlassActivity.hideSystemUiFor(GlassActivity.this);
        }
    };
    /**
     * When the fullscreen flag is cleared, meaning the status bar came back, the bars are hidden
     * again at once.
     */
    private View.OnSystemUiVisibilityChangeListener systemUiListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                hideSystemUiFor(GlassActivity.this);
            }
        }
    };

    public static void hideSystemUiFor(GlassActivity activity) {
        activity.hideSystemUi();
    }

    private void disableNfcDispatch() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    private void enableNfcDispatch() {
        if (nfcAdapter != null) {
            // With null filters and tech lists, tags are sent to this activity while it is in
            // front, through nfcPendingIntent and so to onNewIntent.
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null, null);
        }
    }

    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        if (isKitKatOrLater()) {
            // IMMERSIVE_STICKY lets a swipe show the bars only briefly; these flags need API 19,
            // hence the KitKat check.
            int newUiState =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            getWindow().getDecorView().setSystemUiVisibility( newUiState);
        }
    }

    private void setupNfc() {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            // SINGLE_TOP delivers tag intents to onNewIntent of the running activity instead of
            // starting a new one, and FLAG_MUTABLE lets the system add the tag extras to the
            // pending intent.
            Intent nfcIntent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            nfcPendingIntent = PendingIntent.getActivity(this, 0, nfcIntent, PendingIntent.FLAG_MUTABLE);
            NdefRecord record = NfcUtils.createTextRecord("Message from NFC Reader", Locale.ENGLISH, true);
            ndefMessage = new NdefMessage(new NdefRecord[]{record});
            nfcAdapter.setNdefPushMessage(ndefMessage, this);
        } else {
            Log.d("PagedGlassActivity", "nfc adapter not found");
        }
    }

    public void setImmersiveMode() {
        // Uses non-sticky IMMERSIVE and replaces all current system UI flags.
        int uiOptions =
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    public void setLayoutStable() {
        // Replaces every system UI flag with LAYOUT_STABLE alone, so fullscreen and hidden
        // navigation are cleared.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public ViewGroup getContentContainer() {
        // Subclasses may return another container; PagedGlassActivity returns its pager.
        return (ViewGroup) findViewById(android.R.id.content);
    }

    public AppController getHudController() {
        // The cast in getGlassApplication holds only if the app's Application class is
        // GlassApplication.
        return getGlassApplication().getAppController();
    }

    public GlassApplication getGlassApplication() {
        return (GlassApplication) getApplication();
    }

    @Override
    public void onCloseClicked() {
        // The exit is marked pending only when nothing is playing.
        if (!getHudController().getPlayStatus().isActive()) {
            getSettings().setExitPending(true);
        }

        ActivityNavigator.closeActivity(this);
    }

    public HudMenu.ResetMode getResetButtonMode() {
        return HudMenu.ResetMode.None;
    }

    @SuppressLint("NewApi")
    public Point getDisplaySize() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();

        if (isKitKatOrLater()) {
            // getRealSize includes the area of the system bars, while getSize leaves out window
            // decorations.
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        return size;
    }

    public View getContentView() {
        return getContentContainer().getChildAt(0);
    }

    public ScreenState getSettings() {
        return getGlassApplication().getScreenState();
    }

    // Callbacks
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, runs the same close path as the menu's close button.
        onCloseClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set on the window at creation, before the immersive flags are applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUi();

        if (keepScreenOn()) {
            // keepScreenOn is read only here, so an override takes effect when the activity is
            // created.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        getHudController().getEvents().register(this);
        setupNfc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The remote's keys go to the screens registered with it before the views.
        return getHudController().getRemoteControl().onKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys can bring the system UI up; the pending hide is removed before posting, so
        // only one hide runs, 500 ms after the last key press.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            uiHandler.removeCallbacks(hideUiRunnable);
            uiHandler.postDelayed(hideUiRunnable, 500);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only the first record is checked, and a matching tag only turns HUD mode on;
        // toggleHudMode still does nothing unless HUD mode is allowed.
        List<NfcPayload> records = NfcUtils.getNfcMessages(intent);
        if (records != null && records.size() > 0) {
            NfcPayload record = records.get(0);
            if (NFC_TAG_FILTER.equalsIgnoreCase(record.getText())) {
                if (!hudMode) {
                    toggleHudMode();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detached here so the system bars are not re-hidden while the activity is paused.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        disableNfcDispatch();

        getHudController().getPlayStatus().deleteObserver(playStatusObserver);

        // Reports the screen state when leaving the foreground; HUD mode and normal mode report
        // differently.
        if (hudMode) {
            ActivityTracker.trackVisible(this, getSettings());
        } else {
            ActivityTracker.trackHidden(this, getSettings());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The SDK's permission requests are made for the activity in front.
        HWPermissionRequestStore.Companion.registerActivity(this);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(systemUiListener);
        // Hides the bars 500 ms after resuming.
        uiHandler.postDelayed(hideUiRunnable, 500);

        enableNfcDispatch();

        getHudController().getPlayStatus().addObserver(playStatusObserver);

        if (hudMode) {
            ActivityTracker.trackHud(this);
        } else {
            ActivityTracker.trackVisible(this, getSettings());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The SDK's requests get their results through its store.
        HWPermissionRequestStore.Companion.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The menu is built only once per activity instance, one hud_menu_width wide and full
        // height; addContentView puts it after the content so it is drawn over it.
        if (hudMenu == null) {

            hudMenu = new HudMenu(this);
            addContentView(hudMenu, new FrameLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(R.dimen.hud_menu_width),
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            hudMenu.setListener(this);

            // The tap listener goes on the content container, so taps anywhere on the content open
            // or close the menu.
            if (shouldToggleMenuOnTap()) {
                getContentContainer().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMenu();
                    }
                });
            }

            hudMenu.setHudMode(hudMode);
        }
        // Set on every start, since subclasses may compute the mode from the current page.
        hudMenu.setResetButtonMode(getResetButtonMode());

        // A screen that does not use the play/pause button still shows it while something is
        // playing.
        if (!usesPlayPauseButton() && getHudController().getPlayStatus().isActive()) {
            hudMenu.setNeedUsePlayPauseButton(true);
        }
    }

    @Override
    public void onStop() {
        // Removes every pending hide so none runs after the activity stops.
        uiHandler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            uiHandler.removeCallbacks(hideUiRunnable);
            // Focus returning, for example after a dialog closes, re-hides the bars 300 ms later;
            // losing focus cancels any pending hide.
            uiHandler.postDelayed(hideUiRunnable, 300);
        } else {
            uiHandler.removeCallbacks(hideUiRunnable);
        }
    }

    // Overrides
    public boolean keepScreenOn() {
        return false;
    }

    public boolean shouldToggleMenuOnTap() {
        return true;
    }

    public boolean usesPlayPauseButton() {
        return true;
    }

    public ScreenType getPageType() {
        return ScreenType.Menu;
    }

    public void refreshMenuPosition() {
        // Toggles the menu only while isCollapsed reports true; otherwise nothing changes.
        if (hudMenu.isCollapsed()) {
            hudMenu.toggle(getContentView());
        }
    }

    public boolean isHudModeAllowed() {
        return false;
    }

    public boolean isKitKatOrLater() {
        // KITKAT is API level 19, the first level with the immersive flags used here.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public void onHudModeChanged(boolean hudMode) {

    }

    @Override
    public void onPlayPauseClicked() {
        // Pauses when active and otherwise plays the current item.
        if (getHudController().getPlayStatus().isActive()) {
            getHudController().getPlayStatus().pause();
        } else {
            getHudController().getPlayStatus().playCurrent();
        }
    }

    @Override
    public void onHudModeClicked() {
        // The toggle runs first so the stored and logged value is the new state; when HUD mode is
        // not allowed the toggle does nothing and the current value is stored again.
        toggleHudMode();
        getSettings().setHudModeActive(hudMode);
        getHudController().getAnalytics().logHudMode(hudMode);
    }

    @Override
    public void onResetClicked() {

    }

    @Override
    public void onCircleClicked() {
    }

    @Override
    public void onSearchPressed() {
    }

    public void showMenu() {
        // The play/pause button is shown while playback is active, or hidden when the settings say
        // so, before the menu is toggled.
        if (getHudController().getPlayStatus().isActive()) {
            hudMenu.setNeedUsePlayPauseButton(getHudController().getPlayStatus().isActive());
        } else if (getSettings().isPlayPauseHidden()) {
            hudMenu.setHidePlayPauseButton();
        }

        hudMenu.toggle(getContentView());

        // The HUD mode button appears only when this screen allows HUD mode and the setting is not
        // locked.
        if (isHudModeAllowed() && !getSettings().isHudLocked()) {
            hudMenu.showHudModeButton();
        } else {
            hudMenu.hideHudModeButton();
        }
    }

    public void toggleHudMode() {
        if (isHudModeAllowed()) {
            // Nothing happens unless isHudModeAllowed returns true.
            hudMode = !hudMode;

            // The content is mirrored vertically for reflection on a windshield
            int scale = hudMode ? -1 : 1;
            // A Y scale of -1 flips the view top to bottom around its pivot; leaving HUD mode sets
            // it back to 1.
            getContentView().setScaleY(scale);

            // The hook runs after the flag has flipped, so overrides see the new mode.
            onHudModeChanged(hudMode);

            if (hudMenu != null) {
                hudMenu.setHudMode(hudMode);
            }

            // Entering HUD mode reports the screen as hidden and then as HUD; leaving it reports
            // it as visible.
            if (hudMode) {
                ActivityTracker.trackHidden(GlassActivity.this, getSettings());
                ActivityTracker.trackHud(GlassActivity.this);
            } else {
                ActivityTracker.trackVisible(GlassActivity.this, getSettings());
            }
        }
    }
}
