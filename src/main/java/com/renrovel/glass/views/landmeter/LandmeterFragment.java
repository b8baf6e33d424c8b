/*
 * Hosts a LandmeterView that fills the fragment's container frame, feeds it the vehicle's pitch
 * readings from the navigator presenter, and keeps the view's pitch and roll limits in the app's
 * screen state. onViewReady builds the view. onStart registers the change listener, loads the four
 * limits from settings into the view, installs an orientation handler under a fresh key and pushes
 * one reading at once. onStop uninstalls that handler and onDetach removes the listener. Every
 * orientation update runs updateOrientationFromVehicle and then applyOrientation, with the
 * vehicleOrientation field passing the value between the two calls.
 */
package com.renrovel.glass.views.landmeter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWVehicleOrientationViewState;
import com.renrovel.HWSDK.Presenters.ViewStateKey;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.LockableFragment;

import unnamed.ApiMarker;
import unnamed.MenuType;
import unnamed.Orientation;
import unnamed.ScreenState;

public class LandmeterFragment extends LockableFragment{

    /**
     * The frame with id container inside the fragment's root view; onViewReady adds the meter view
     * to it.
     */
    public FrameLayout containerLayout;
    public LandmeterView landmeterView;
    /**
     * Set in onStart; onStop passes the same key back to uninstall the handler.
     */
    public String orientationHandlerKey;
    /**
     * Fetched from the state manager's presenter holder in onStart and null until then.
     */
    public HWNavigatorPresenter navigatorPresenter;
    /**
     * Starts at DEFAULT so there is an orientation value before the first update.
     */
    public Orientation vehicleOrientation = Orientation.DEFAULT;


    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        // The root view is stored in the inherited container field so the frame can be looked up
        // inside it.
        container = (ViewGroup) view;
        containerLayout = (FrameLayout) container.findViewById(R.id.container);
        landmeterView = new LandmeterView(this.getActivity());
        // MATCH_PARENT in both directions makes the meter fill the container frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        landmeterView.setLayoutParams(layoutParams);
        containerLayout.addView(landmeterView);
        landmeterView.setClickable(false);
    }


    //------------------------
    //Listeners
    //------------------------
    @Override
    public void onHudChanged(boolean primaryHud) {
        super.onHudChanged(primaryHud);
        // A HUD switch is passed on to the view through notifyOrientationChanged.
        notifyOrientationChanged();
    }


    public final void notifyOrientationChanged(){
        // Guards calls made before onViewReady has created the view.
        if(landmeterView!=null){
            landmeterView.setOrintationChanget();
        }
    }


    //------------------------
    //Data update wrappers
    //------------------------
    public void applyOrientation() {
        // Pushes whatever orientation is stored, so callers run updateOrientationFromVehicle first
        // to have the view show a fresh reading.
        landmeterView.setOrientation(vehicleOrientation);
    }

    public void updateOrientationFromVehicle() {
        // The presenter's vertical pitch becomes the first Orientation value and its horizontal
        // pitch the second. Both doubles are narrowed to float.
        vehicleOrientation = new Orientation((float)this.navigatorPresenter.getPublicVehicleOrientationState().getVerticalPitch(),
                                           (float)this.navigatorPresenter.getPublicVehicleOrientationState().getHorizontalPitch());
    }


    //-----------------------------------------
    //Landmeter Listener
    //----------------------------------------
    public LandmeterView.LandmeterListener landmeterListener = new LandmeterView.LandmeterListener() {
        @Override
        public void onChanged(LandmeterView landmeterView) {
            // Reads the fragment's own view through the static getter rather than the listener's
            // argument, and writes nothing while that view is null.
            if (getLandmeterView(LandmeterFragment.this) != null) {
                // Each of the four limits is copied into settings so the next onStart can restore
                // it into the view.
                getSettings().setPitchMaxDegrees(getLandmeterView(LandmeterFragment.this).getPitchMaxDegrees());
                getSettings().setPitchMinDegrees(getLandmeterView(LandmeterFragment.this).getPitchMinDegrees());
                getSettings().setRollMaxDegrees(getLandmeterView(LandmeterFragment.this).getRollMaxDegrees());
                getSettings().setRollMinDegrees(getLandmeterView(LandmeterFragment.this).getRollMinDegrees());
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        if(getActivity()!=null){
            // Removal is skipped when no activity is attached.
            landmeterView.removeListener(landmeterListener);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Uninstalls the handler registered under the key from the most recent onStart.
        this.navigatorPresenter.uninstallVehicleOrientationStateUpdateHandler(this.orientationHandlerKey);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getActivity() !=null){
            landmeterView.addListener(landmeterListener);
        }
        // The saved limits reach the view before the first orientation reading does.
        landmeterView.setPitchMaxDegrees(getSettings().getPitchMaxDegrees());
        landmeterView.setPitchMinDegrees(getSettings().getPitchMinDegrees());
        landmeterView.setRollMaxDegrees(getSettings().getRollMaxDegrees());
        landmeterView.setRollMinDegrees(getSettings().getRollMinDegrees());


        // A fresh key on every start, so each install is paired with the uninstall in onStop.
        this.orientationHandlerKey = ViewStateKey.generateUniqueKey("LandmeterFragment");
        // The presenter is looked up again on each start rather than kept from construction.
        this.navigatorPresenter = this.getStateManager().getPresenterHolder().getNavigatorPresenter();
        this.navigatorPresenter.installVehicleOrientationStateUpdateHandler(this.orientationHandlerKey, new HWNavigatorPresenter.HWNavigatorPresenterVehicleOrientationStateHandler() {
            @Override
            public void call(@ApiMarker HWVehicleOrientationViewState oldVehicleOrientationViewState, @ApiMarker HWVehicleOrientationViewState newVehicleOrientationViewState) {
                // Both view-state arguments are ignored; the presenter's current public state is
                // read instead.
                updateOrientationFromVehicle();
                applyOrientation();
            }
        });
        // An immediate read, so the view shows the current orientation without waiting for the
        // first update.
        this.updateOrientationFromVehicle();
        this.applyOrientation();

    }

    //-----------------------------------------
    //Getter
    //-----------------------------------------
    public static LandmeterView getLandmeterView(LandmeterFragment fragment) {
        // Returns null until onViewReady has run.
        return fragment.landmeterView;
    }

    /**
     * The pitch and roll limits are kept with the app's settings.
     */
    public ScreenState getSettings() {
        return getGlassApp().getScreenState();
    }

    @Override
    public MenuType getDefaultMenu() {
        return MenuType.Landmeter;
    }

}
