/*
 * Builds on GlassActivity for screens that need device location. It keeps up to three indefinite
 * snackbars matched to the permission, GPS and accuracy state, and recomputes that state on
 * resume, on each location monitor update, after a location permission result and after returning
 * from the app settings screen. The activity is registered with the location monitor from onStart
 * to onStop, which is when onUpdate can be reached through it. It also packs a start page index
 * and an NFC flag into intents and reads them back, and opening a page restarts the concrete
 * activity class at that page's index.
 */
package com.renrovel.glass.controllers;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.renrovel.glass.R;

import unnamed.ActivityNavigator;
import unnamed.AppController;
import unnamed.CategoryProvider;
import unnamed.LocationMonitor;
import unnamed.PageFragment;

public abstract class CategoryGlassActivity extends GlassActivity implements LocationMonitor.UpdateCallback {
    /**
     * Extra keys written by createStartIntent and read back by readStartExtras.
     */
    private static final String EXTRA_START_PAGE_INDEX = "start_page_index";
    private static final String EXTRA_OPENED_BY_NFC = "opened_by_nfc";
    /**
     * The two request codes (255 and 256) differ, so onRequestPermissionsResult and
     * onActivityResult can tell their own requests apart and pass every other code to super.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 0xFF;
    private static final int REQUEST_CODE_SETTINGS = 0x100;

    /**
     * Public so subclasses can assign them; PagedGlassActivity sets pager, rootLayout and
     * pageFactory in onCreate, and the snackbars need rootLayout set before they are built.
     */
    public ViewPager pager;
    public RelativeLayout rootLayout;
    public CategoryProvider pageFactory;
    /**
     * currentPageIndex keeps 0 when the start intent carries no page index.
     */
    public int currentPageIndex = 0;
    public int targetPageIndex = 0;
    public boolean openedByNfc = false;

    /**
     * Each snackbar field is null whenever this code has dismissed it, so a non-null field means
     * the built instance is reused instead of rebuilt.
     */
    private Snackbar hudSnackbar;
    private Snackbar gpsSnackbar;
    private Snackbar accuracySnackbar;
    /**
     * Set after a denied request when no rationale is due, and cleared only on return from the
     * settings screen; while set, refreshLocationState shows the settings snackbar instead of
     * requesting again.
     */
    private boolean locationPermanentlyDenied = false;

    /**
     * LENGTH_INDEFINITE keeps the snackbar up until this class dismisses it. Only the direct
     * children of the snackbar's view are checked for TextViews to recolor white against the dark
     * background.
     */
    private Snackbar createSnackbar(@StringRes int messageId) {
        Snackbar snackbar = Snackbar.make(rootLayout, messageId, Snackbar.LENGTH_INDEFINITE);
        final ViewGroup contentLay = (ViewGroup)snackbar.getView();
        contentLay.setBackgroundColor(Color.parseColor("#1b1d1f"));
        for (int i = 0; i < contentLay.getChildCount(); i++) {
            View view = contentLay.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(Color.WHITE);
            }
        }
        return snackbar;
    }

    // Methods
    public static Intent createStartIntent(Context context, Class activityClass, int pageIndex, boolean openedByNfc) {
        // The NFC flag and page index are what readStartExtras restores in the started activity.
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_START_PAGE_INDEX, pageIndex);
        intent.putExtra(EXTRA_OPENED_BY_NFC, openedByNfc);
        return intent;
    }

    public boolean requiresLocation() {
        // Subclasses that return false turn refreshLocationState into a no-op, so any snackbars
        // already shown stay as they are.
        return true;
    }

    /**
     * Picks one of three states: permission missing and not permanently denied, so it asks for it;
     * permission usable with GPS on, so only a poor-accuracy warning may show; otherwise the
     * settings snackbar. Example: permission granted and GPS off takes the last branch, whose
     * button opens the location source settings.
     */
    private void refreshLocationState() {
        if (!requiresLocation()) {
            return;
        }

        final boolean isGpsEnabled = getHudController().getLocationMonitor().isGpsEnabled();
        boolean isLocationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean isBadAccuracy = getHudController().getLocationMonitor().isAccuracyPoor();

        // The request branch hides the other two snackbars so only the permission prompt is
        // visible.
        if (!isLocationPermissionGranted && !locationPermanentlyDenied) {
            if (hudSnackbar != null) {
                hudSnackbar.dismiss();
                hudSnackbar = null;
            }
            if (accuracySnackbar != null) {
                accuracySnackbar.dismiss();
                accuracySnackbar = null;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // An existing prompt that is no longer shown is dropped, so the check below builds
                // a fresh one before show().
                if (gpsSnackbar != null && !gpsSnackbar.isShown()) {
                    gpsSnackbar.dismiss();
                    gpsSnackbar = null;
                }
                if (gpsSnackbar == null) {
                    gpsSnackbar = createSnackbar(R.string.location_no_gps_message);
                    gpsSnackbar.setAction(R.string.location_no_gps_button_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(CategoryGlassActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_LOCATION);
                        }
                    });
                    // Context.getColor exists only from API 23, so older versions read the color
                    // through Resources.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        gpsSnackbar.setActionTextColor(getColor(R.color.premiumBackground));
                    } else {
                        gpsSnackbar.setActionTextColor(getResources().getColor(R.color.premiumBackground));
                    }
                }
                gpsSnackbar.show();
            } else {
                if (gpsSnackbar != null) {
                    gpsSnackbar.dismiss();
                    gpsSnackbar = null;
                }
                // No rationale is due, for example on the first request, so the system dialog is
                // shown directly without a snackbar.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_LOCATION);
            }
        } else {
            // Reached when permission is granted or permanently denied; the request prompt never
            // applies here.
            if (gpsSnackbar != null) {
                gpsSnackbar.dismiss();
                gpsSnackbar = null;
            }

            // The permanently-denied check sends that case to the settings snackbar even when GPS
            // is on.
            if (isGpsEnabled && !locationPermanentlyDenied) {
                if (hudSnackbar != null) {
                    hudSnackbar.dismiss();
                    hudSnackbar = null;
                }
                if (isBadAccuracy) {
                    if (accuracySnackbar == null) {
                        accuracySnackbar = createSnackbar(R.string.location_bad_accuracy_message);
                    }
                    accuracySnackbar.show();
                } else {
                    if (accuracySnackbar != null) {
                        accuracySnackbar.dismiss();
                        accuracySnackbar = null;
                    }
                }
            } else {
                // Built once and reused until dismissed, so its action text and listener are set
                // only when it is created.
                if (hudSnackbar == null) {
                    hudSnackbar = createSnackbar(R.string.location_no_gps_message);
                    hudSnackbar.setAction(R.string.location_no_gps_button_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isGpsEnabled is captured when the snackbar is built. The
                            // snackbar is reused while it is non-null, so later changes to that
                            // value do not change which settings screen opens.
                            if (!isGpsEnabled) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            } else {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // Started for a result so onActivityResult can clear
                                // locationPermanentlyDenied and re-check when the user comes back.
                                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                            }
                        }
                    });
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        hudSnackbar.setActionTextColor(getColor(R.color.premiumBackground));
                    } else {
                        hudSnackbar.setActionTextColor(getResources().getColor(R.color.premiumBackground));
                    }
                }

                hudSnackbar.show();

                // The accuracy warning is hidden while location is unavailable.
                if (accuracySnackbar != null) {
                    accuracySnackbar.dismiss();
                    accuracySnackbar = null;
                }
            }
        }
    }

    public void readStartExtras() {
        // A missing page extra leaves currentPageIndex unchanged; a missing NFC extra gives false.
        currentPageIndex = getIntent().getIntExtra(EXTRA_START_PAGE_INDEX, currentPageIndex);
        openedByNfc = getIntent().getBooleanExtra(EXTRA_OPENED_BY_NFC, false);
    }

    public void openPage(PageFragment page) {
        // The index comes from the page provider, and the page is opened by starting the concrete
        // activity class again through the navigator with the NFC flag false.
        targetPageIndex = pageFactory.getPageIndex(page);
        ActivityNavigator.navigateTo(this, createStartIntent(this, getActivityClass(), targetPageIndex, false));
    }

    /**
     * The services that keep the category's data (trackers, analytics).
     */
    public AppController getManagers() {
        // Returns the same controller as getHudController.
        return getHudController();
    }

    // Overrides
    public abstract Class getActivityClass();

    public abstract CategoryProvider createPageFactory();

    @Override
    public void onUpdate() {
        // Called by the location monitor while this activity is registered with it.
        refreshLocationState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // Clearing the flag lets the refresh judge permission from scratch; if it is still
            // missing and a rationale is due, the request branch runs again.
            locationPermanentlyDenied = false;
            refreshLocationState();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_LOCATION) {
            // An empty result array, as when a request is interrupted, is treated as a denial.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d("Permission", "Location granted");
                getGlassApplication().onLocationPermissionGranted();
            } else {
                Log.d("Permission", "Location not granted");
                // After a denial with no rationale due, further requests would not show a dialog,
                // so the flag routes later refreshes to the settings snackbar.
                locationPermanentlyDenied = !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // Runs after both outcomes so the snackbars match the new permission state.
            refreshLocationState();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers changes made while the activity was in the background, such as GPS switched in
        // the system settings.
        refreshLocationState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so onUpdate can arrive only between the two.
        getHudController().getLocationMonitor().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getHudController().getLocationMonitor().unregister(this);
    }
}
