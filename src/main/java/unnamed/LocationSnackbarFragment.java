/*
 * Base fragment for paged screens that keeps three indefinite snackbars in step with location
 * permission, GPS state and the network-accuracy warning flag. It registers with the location
 * monitor from onStart to onStop, and each monitor update, onResume and return from system
 * settings runs updateLocationSnackbars again. onPause dismisses and nulls all three snackbars, so
 * the next update builds fresh ones. It also reads the start page index from its page parameters
 * and opens a page fragment whose subclass is chosen by this fragment's runtime type.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.LockableFragment;
import com.renrovel.glass.views.base.LockableViewPager;

abstract public class LocationSnackbarFragment extends PageFragment implements LocationMonitor.UpdateCallback {

    /**
     * Each snackbar field is null whenever its snackbar is not created; every dismiss in this
     * class is followed by nulling the field.
     */
    public Snackbar locationSnackbar;

    public Snackbar permissionSnackbar;

    public Snackbar networkWarningSnackbar;

    /**
     * Request code for the app-details settings screen; onActivityResult matches it to refresh the
     * snackbars.
     */
    public static final int REQUEST_CODE_SETTINGS = 256;

    public RelativeLayout rootLayout;

    public LockableViewPager viewPager;

    public BaseMenu menu;

    /**
     * Stays 0 unless readStartPageIndex finds START_PAGE_INDEX in the page parameters.
     */
    public int startPageIndex = 0;

    public int currentPageIndex = 0;

    public final static String START_PAGE_INDEX = "start_page_index";

    public final static String OPENED_BY_NFC = "opened_by_nfc";

    /**
     * Only the page index and the NFC flag are written, under START_PAGE_INDEX and OPENED_BY_NFC.
     */
    public static PageParams createArguments(final Context context, final Class fragmentClass,
                                             final int pageIndex,
                                             final boolean isOpenedByNFC) {
        final PageParams params = new PageParams();
        params.putInt(START_PAGE_INDEX, pageIndex);
        params.putBoolean(OPENED_BY_NFC, isOpenedByNFC);
        return params;
    }

    /**
     * Leaves startPageIndex unchanged when there are no parameters or the key is absent.
     */
    public void readStartPageIndex() {
        if (getPageParams() == null)
            return;
        if (getPageParams().get(START_PAGE_INDEX) != null)
            startPageIndex = getPageParams().getInt(START_PAGE_INDEX);
    }

    /**
     * Each field is nulled after dismiss(), so the next updateLocationSnackbars() creates fresh
     * instances.
     */
    public final void dismissSnackbars() {
        if (locationSnackbar != null) {
            locationSnackbar.dismiss();
            locationSnackbar = null;
        }
        if (networkWarningSnackbar != null) {
            networkWarningSnackbar.dismiss();
            networkWarningSnackbar = null;
        }
        if (permissionSnackbar != null) {
            permissionSnackbar.dismiss();
            permissionSnackbar = null;
        }
    }

    /**
     * Requires rootLayout to be set, since it anchors the snackbar; duration -2 is
     * Snackbar.LENGTH_INDEFINITE, so it stays until dismissed.
     */
    public final Snackbar createSnackbar(@StringRes int messageId) {
        Snackbar snackbar = Snackbar.make(rootLayout, messageId, -2);
        ViewGroup view = (ViewGroup) snackbar.getView();

        view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.container_snackbar));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves touch events unconsumed, so they still reach the
                // snackbar's own handling.
                return false;
            }
        });
        // -1 is opaque white as an ARGB int.
        snackbar.setTextColor(-1);
        return snackbar;
    }

    @Override
    public void onUpdate() {
        updateLocationSnackbars();
    }

    public abstract BaseMenu createPresenter();

    public abstract Class getPageClass();

    /**
     * Records the fragment's menu position as currentPageIndex and passes it as the new page's
     * start index. The instanceof checks run in order, so a class matching several tests gets the
     * first match. onDone runs when the navigator delivers a result, and a null onDone is allowed.
     */
    public void openPage(final LockableFragment fragment, final HWCore.EmptyBlock onDone) {
        currentPageIndex = menu.indexOf(fragment);
        final PageParams pageParams = new PageParams();


        pageParams.putInt(START_PAGE_INDEX, currentPageIndex);
        CategoryPagesFragment pageFragment = null;

        if (this instanceof EntertainmentFragment) {
            pageFragment = new EntertainmentPageFragment();
        } else if (this instanceof PluginSpec) {
            pageFragment = new PluginPageFragment();
        } else if (this instanceof ThirdPagedFragment) {
            pageFragment = new ThirdPageFragment();
        } else if (this instanceof FourthPagedFragment) {
            pageFragment = new FourthPageFragment();
        }

        pageFragment.menu = createPresenter();
        pageFragment.attachPresenterWithCallback(presenter,
                R.layout.page_paged, pageParams, new FragmentNavigator.ResultCallback() {
                    @Override
                    public void onResult(final Object result) {
                        if (onDone != null)
                            onDone.call();
                    }
                });
        presenter.showStandard(pageFragment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so onUpdate only arrives while the fragment is
        // started.
        getGlassApp().getAppController().getLocationMonitor().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getGlassApp().getAppController().getLocationMonitor().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissSnackbars();


    }

    @Override
    public void onResume() {
        super.onResume();
            updateLocationSnackbars();
    }

    /**
     * Subclasses return false to skip all snackbar handling.
     */
    public boolean isLocationRequired() {
        return true;
    }

    /**
     * Decision table: without permission, only the permission snackbar shows; with permission and
     * GPS on, the location snackbar is hidden and the network warning shows only if enabled; with
     * permission and GPS off, the location snackbar shows and the network warning is hidden.
     * Example: permission granted, GPS off, warning enabled gives only the location snackbar.
     */
    public final void updateLocationSnackbars() {
        if (!isLocationRequired()) {
            return;
        }

        final boolean gpsEnabled = getApplicationCore().getPresenterHolder().getStatusPresenter().getPublicState().isEnableGPS();
        final boolean hasPermission = ContextCompat.
                checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;

        final boolean networkWarningEnabled =
                getApplicationCore().getPresenterHolder().getStatusPresenter().getPublicState().isEnableNetworkWarning();

        if (!hasPermission) {
            if (locationSnackbar != null) {
                locationSnackbar.dismiss();
                locationSnackbar = null;
            }
            if (networkWarningSnackbar != null) {
                networkWarningSnackbar.dismiss();
                networkWarningSnackbar = null;
            }

            // An existing instance that is not shown is replaced; one that is shown
            // is reused.
            if (permissionSnackbar != null && !permissionSnackbar.isShown()) {
                    permissionSnackbar.dismiss();
                    permissionSnackbar = null;
            }
            if (permissionSnackbar == null) {
                permissionSnackbar = createSnackbar(R.string.location_no_gps_message);
                permissionSnackbar.setAction(R.string.location_no_gps_button_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                permissionSnackbar.setActionTextColor(getActivity().getColor(R.color.premiumBackground));
            }
            permissionSnackbar.show();

        } else {
            if (permissionSnackbar != null) {
                permissionSnackbar.dismiss();
                permissionSnackbar = null;
            }

            if (gpsEnabled) {
                if (locationSnackbar != null) {
                    locationSnackbar.dismiss();
                    locationSnackbar = null;
                }
                if (networkWarningEnabled) {
                    if (networkWarningSnackbar == null) {
                        networkWarningSnackbar = createSnackbar(R.string.location_bad_accuracy_message);
                    }
                    networkWarningSnackbar.show();

                } else {
                    if (networkWarningSnackbar != null) {
                        networkWarningSnackbar.dismiss();
                        networkWarningSnackbar = null;
                    }

                }
            } else {
                // Built once per instance; the click listener keeps the gpsEnabled value from the
                // call that created it.
                if (locationSnackbar == null) {
                    locationSnackbar = createSnackbar(R.string.location_no_gps_message);
                    locationSnackbar.setAction(R.string.location_no_gps_button_title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!gpsEnabled) {
                                // Opens the system location-source settings screen.
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            } else {
                                final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                final Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                intent.setData(uri);
                                // Started for a result so that returning triggers onActivityResult
                                // and a fresh check.
                                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                            }
                        }
                    });
                    locationSnackbar.setActionTextColor(getActivity().getColor(R.color.premiumBackground));
                }
                locationSnackbar.show();

                if (networkWarningSnackbar != null) {
                    networkWarningSnackbar.dismiss();
                    networkWarningSnackbar = null;
                }
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE_SETTINGS) {
            // re-check permission and gps state after returning from settings
            updateLocationSnackbars();
        } else {
            // Other request codes are left to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
