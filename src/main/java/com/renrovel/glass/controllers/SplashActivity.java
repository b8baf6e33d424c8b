/*
 * Shows a branded splash with custom fonts and the app version, runs the startup tasks, and after
 * two seconds sends the user on. If the welcome flow isn't completed, the next screen is
 * WelcomeActivity. Otherwise the menu opens, followed by the last category and page saved in app
 * state. The delayed Runnable is posted on a Handler held in a field, so that onDestroy can cancel
 * it.
 */
package com.renrovel.glass.controllers;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.menu.MenuGlassActivity;
import com.renrovel.glass.controllers.welcome.WelcomeActivity;
import com.renrovel.glass.managers.app.GlassApplication;

import unnamed.AppState;
import unnamed.CategoryType;
import unnamed.StartupTasks;

public class SplashActivity extends GlassActivity {
    private static final Integer dialogTheme = android.R.style.Theme_Dialog;

    private static final Integer noValue = -1;

    /**
     * Kept so that onDestroy can drop the pending navigation.
     */
    private Handler handler;

    /**
     * Posts a one-shot navigation that finishes the splash once it has started the next screen.
     */
    private void navigateAfterDelay(long msec) {
        handler = new Handler();

        Runnable r = new Runnable() {
            public void run() {
                AppState state = ((GlassApplication)SplashActivity.this.getApplication()).getAppState();
                if (!state.isWelcomeCompleted())
                {
                    Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                    // The welcome screen is opened from the splash with its close button hidden.
                    intent.putExtra("CloseButtonShow", false);
                    startActivity(intent);
                }
                else {
                    // The menu starts first and the restored category is started after it, on top.
                    startActivity(new Intent(SplashActivity.this, MenuGlassActivity.class));

                    String category = state.getLastCategory();

                    // An empty last category means nothing is restored, and only the menu opens.
                    if (!category.isEmpty()) {
                        try {
                            int page = state.getLastPage();

                            Intent currIntent = getIntent();
                            boolean openedByNfc = false;

                            if (currIntent != null) {
                                String action = currIntent.getAction();
                                // A launch counts as opened by NFC only when the intent action
                                // matches NDEF_DISCOVERED, ignoring case.
                                if (action != null && action.equalsIgnoreCase(NfcAdapter.ACTION_NDEF_DISCOVERED)) {
                                    openedByNfc = true;
                                }
                            }

                            // CategoryType.valueOf throws for a stored name that isn't an enum
                            // constant. The catch below logs it, and the user stays on the menu.
                            Intent intent = CategoryGlassActivity.createStartIntent(SplashActivity.this, CategoryType.getTargetClass(CategoryType.valueOf(category)), page, openedByNfc);
                            // Whether the preview immediately opens its full category comes from
                            // app state.
                            intent.putExtra(PreviewGlassActivity.OPEN_ON_CREATE_EXTRA, state.shouldOpenOnCreate());
                            intent.putExtra(PreviewGlassActivity.OPENED_BY_NFC_EXTRA, openedByNfc);
                            startActivity(intent);
                        }
                        catch (Exception e) {
                            Log.w("SplashActivity", String.format("Couldn't open category: '%s'", category), e);
                        }
                    }
                }

                // Suppresses the transition animation, and finish keeps the splash out of the back
                // stack.
                overridePendingTransition(0, 0);
                finish();
            }
        };

        handler.postDelayed(r, msec);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Typeface bfont = Typeface.createFromAsset(getAssets(), "Gotham Pro-Bold.ttf");
        TextView b = (TextView) findViewById(R.id.loog_bold_textview);
        b.setTypeface(bfont);

        Typeface rfont = Typeface.createFromAsset(getAssets(), "Gotham Pro-Regular.ttf");
        TextView r = (TextView) findViewById(R.id.loog_regular_textview);
        r.setTypeface(rfont);
        StartupTasks.run(this, ((GlassApplication)getApplication()).getAppState());

        TextView version = findViewById(R.id.version);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionNumber = String.valueOf(pInfo.versionCode);
            // Shows the version name followed by the numeric version code, e.g. "Ver <name> Build
            // <code>". If package lookup fails, the label keeps its layout text.
            version.setText("Ver " + pInfo.versionName + " Build " + versionNumber);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        navigateAfterDelay(2000);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every callback posted to this handler, so the delayed
            // navigation doesn't run after the splash is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean shouldToggleMenuOnTap() {
        return false;
    }

    private boolean isWithinRegionBounds(float latitude, float longitude) {
        // North America Bounds
        if (latitude > 25.0f && latitude < 71.0f && longitude > -167.0f && longitude < -53.0f) {
            return true;
        }

        // Australia Bounds
        if (latitude > -43.0f && latitude < -11.0f && longitude > 112.0f && longitude < 153.0f) {
            return true;
        }

        // UK Bounds
        if (latitude > 49.0f && latitude < 59.0f && longitude > -8.0f && longitude < 1.7) {
            return true;
        }

        return false;
    }
}
