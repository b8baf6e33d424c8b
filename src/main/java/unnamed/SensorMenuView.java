/*
 * Shows one HUD instrument page. onViewReady builds either the attitude indicator or the clock
 * into the layout's container, onStart connects it, and onStop undoes that. The horizon registers
 * an orientation handler under viewStateKey and draws the current state at once; the clock starts
 * a tick that reschedules itself on a main-thread handler. The instrument field must be set before
 * the view is ready, because any value other than AviaHorizon gives the clock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWVehicleOrientationViewState;
import com.renrovel.glass.R;
import com.renrovel.glass.views.airhorizon.AttitudeIndicatorWidget;
import com.renrovel.glass.views.base.HudView;
import com.renrovel.glass.views.base.LockableFragment;
import com.renrovel.glass.views.clock.ClockView;

/**
 * Page of a HUD instrument other than the landmeter: the artificial horizon follows the vehicle
 * orientation, the clock is redrawn every second.
 */
public class SensorMenuView extends LockableFragment {
    public HudInstrument instrument;
    public HudView hudView;
    public HWNavigatorPresenter navigatorPresenter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Redraws the clock and then posts itself again after 1000 ms, so it keeps running until
     * onStop removes it. The cast holds only when the clock view was built.
     */
    private final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            ((ClockView) hudView).refresh();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        container = (ViewGroup) view;
        hudView = instrument == HudInstrument.AviaHorizon
                ? new AttitudeIndicatorWidget(getActivity()) : new ClockView(getActivity());
        ((ViewGroup) view.findViewById(R.id.container)).addView(hudView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (instrument == HudInstrument.AviaHorizon) {
            navigatorPresenter = getStateManager().getPresenterHolder().getNavigatorPresenter();
            navigatorPresenter.installVehicleOrientationStateUpdateHandler(viewStateKey,
                    (oldState, newState) -> showOrientation(newState));
            // Draws the current orientation right away, without waiting for the first change.
            showOrientation(navigatorPresenter.getPublicVehicleOrientationState());
        } else {
            clockTick.run();
        }
    }

    @Override
    public void onStop() {
        if (navigatorPresenter != null) {
            navigatorPresenter.uninstallVehicleOrientationStateUpdateHandler(viewStateKey);
        }
        // Called for both instruments; with the horizon nothing is queued, so nothing is removed.
        handler.removeCallbacks(clockTick);
        super.onStop();
    }

    /**
     * The state's vertical pitch goes first and its horizontal pitch second, both narrowed to
     * float.
     */
    public final void showOrientation(HWVehicleOrientationViewState state) {
        ((AttitudeIndicatorWidget) hudView).setOrientation(
                new Orientation((float) state.getVerticalPitch(), (float) state.getHorizontalPitch()));
    }
}
