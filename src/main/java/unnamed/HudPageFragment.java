/*
 * Builds one HUD view chosen by the page's screen type and keeps it current while the fragment is
 * started. onViewReady creates the view; a trip info page also gets a bottom strip under it.
 * onStart picks the feed: a one-second redraw for the clock, the radio presenter's state handler
 * for the radio, or three navigator handlers sharing one key for every other type. Each feed ends
 * in update or updateRadio, which read the presenters' public states and push them into the view,
 * cast to its class. onStop removes the clock tick and the navigator handlers.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrovel.HWSDK.HWIndexCollector;
import com.renrovel.HWSDK.HWNavigatorInfoViewState;
import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWRadioPageViewState;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.HWVehicleOrientationViewState;
import com.renrovel.HWSDK.NavigationPagePresenter;
import com.renrovel.HWSDK.SettingsPagePresenter;
import com.renrovel.HWSDK.Presenters.ViewStateKey;
import com.renrovel.glass.R;
import com.renrovel.glass.views.airhorizon.AttitudeIndicatorWidget;
import com.renrovel.glass.views.clock.ClockView;
import com.renrovel.glass.views.radio.RadioView;
import com.renrovel.glass.views.speedo.views.ArcSpeedoView;
import com.renrovel.glass.views.speedo.views.CadillacSpeedoView;
import com.renrovel.glass.views.speedo.views.CircleSpeedoView;
import com.renrovel.glass.views.speedo.views.DigitsSpeedoView;
import com.renrovel.glass.views.speedo.views.GreenDigitsSpeedoView;
import com.renrovel.glass.views.speedo.views.SpeedoView;
import com.renrovel.glass.views.tripinfo.Views.CompassView;
import com.renrovel.glass.views.tripinfo.Views.CostDrivingView;
import com.renrovel.glass.views.tripinfo.Views.DrivingIndexView;
import com.renrovel.glass.views.tripinfo.Views.EcoView;
import com.renrovel.glass.views.tripinfo.Views.FuelConsumptionView;
import com.renrovel.glass.views.tripinfo.Views.RatingDrivingView;
import com.renrovel.glass.views.tripinfo.Views.SpeedGraphView;
import com.renrovel.glass.views.tripinfo.Views.TripInfoBottomView;
import com.renrovel.glass.views.tripinfo.Views.TripInfoView;

/**
 * A category page showing the HUD view of its screen type, fed from the core while started: the
 * navigator's speed, trip and orientation states, the driving index collector, the radio.
 */
public class HudPageFragment extends PageFragment {
    /**
     * The tick re-posts itself, so this is also the gap between clock redraws.
     */
    private static final long CLOCK_TICK_MS = 1000;

    /**
     * Created in onViewReady. update and updateRadio cast it to the class createView chose, so the
     * switch there and the casts in update must agree for every screen type.
     */
    public View hudView;
    /**
     * Set only on TripInfo pages, and update touches it only in that case.
     */
    public TripInfoBottomView bottomView;
    /**
     * One key for all three navigator handlers, so onStop can uninstall them together. A new key
     * is made on each start.
     */
    private String handlerKey;
    /**
     * Non-null only between a start that found navigation and the next stop. It also decides
     * whether onResetClick does anything.
     */
    private HWNavigatorPresenter navigator;

    /**
     * Invalidates the view and schedules itself again one second later for as long as it stays
     * queued. Nothing else feeds the clock view, so these redraws are its only refresh.
     */
    private final Runnable clockTick = new Runnable() {
        @Override
        public void run() {
            hudView.invalidate();
            hudView.postDelayed(this, CLOCK_TICK_MS);
        }
    };

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        ViewGroup container = view.findViewById(R.id.container);
        Context context = getActivity();
        hudView = createView(context);
        if (getScreenType() == ScreenType.TripInfo) {
            // Trip info stacks the HUD view over the bottom strip. Zero height with weight 1 lets
            // the HUD view take all the height the strip leaves.
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            bottomView = new TripInfoBottomView(context);
            column.addView(hudView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            column.addView(bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(column);
        } else {
            container.addView(hudView);
        }
    }

    /**
     * Returns a fresh view for each screen type. Only the five speedometers get the measure
     * setting, which may be null before the core loads. Any type not listed falls through to
     * RadioView.
     */
    private View createView(Context context) {
        switch (getScreenType()) {
            case Arc:
                return new ArcSpeedoView(context, measureSetting());
            case Cadillac:
                return new CadillacSpeedoView(context, measureSetting());
            case Circle:
                return new CircleSpeedoView(context, measureSetting());
            case Digits:
                return new DigitsSpeedoView(context, measureSetting());
            case GreenDigits:
                return new GreenDigitsSpeedoView(context, measureSetting());
            case TripInfo:
                return new TripInfoView(context);
            case Compass:
                return new CompassView(context);
            case Eco:
                return new EcoView(context);
            case DrivingCost:
                return new CostDrivingView(context);
            case FuelConsumption:
                return new FuelConsumptionView(context);
            case DrivingIndex:
                return new DrivingIndexView(context);
            case DrivingRating:
                return new RatingDrivingView(context);
            case SpeedGraph:
                return new SpeedGraphView(context);
            case Clock:
                return new ClockView(context);
            case AviaHorizon:
                return new AttitudeIndicatorWidget(context);
            default: // Radio
                return new RadioView(context);
        }
    }

    /**
     * The "measure" setting decides the speedometers' units; it exists once the core has loaded.
     */
    private HWSettingsPresenter measureSetting() {
        SettingsPagePresenter settings = getStateManager().getSettingsPresenter();
        return settings != null ? settings.getSettingsForType("measure") : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running the tick once draws the clock now and queues the next tick.
        if (getScreenType() == ScreenType.Clock) {
            clockTick.run();
        } else if (getScreenType() == ScreenType.Radio) {
            // The radio handler goes on the radio presenter under viewStateKey. The view is then
            // filled once so it does not wait for the first change.
            getStateManager().getRadioPresenter().installViewStateHandler(viewStateKey, (oldState, newState) -> updateRadio());
            updateRadio();
        } else {
            // Before the core has loaded there is no navigation: the view shows its defaults.
            NavigationPagePresenter navigation = getStateManager().getNavigationPresenter();
            if (navigation == null) {
                return;
            }
            navigator = navigation.getNavigatorPresenter();
            // Each start gets a new key, which onStop hands back to uninstall all three handlers.
            handlerKey = ViewStateKey.generateUniqueKey("HudPageFragment");
            navigator.installSpeedStateUpdateHandler(handlerKey, (oldState, newState) -> update());
            navigator.installInfoStateUpdateHandler(handlerKey, (oldState, newState) -> update());
            navigator.installVehicleOrientationStateUpdateHandler(handlerKey, (oldState, newState) -> update());
            // Fills the view at once instead of waiting for the first state change.
            update();
        }
    }

    @Override
    public void onStop() {
        // Called for every type. On pages other than the clock nothing is queued, so it has no
        // effect.
        hudView.removeCallbacks(clockTick);
        // navigator is null on clock and radio pages, and when the core had not loaded at start,
        // so only handlers that were installed get removed.
        if (navigator != null) {
            navigator.uninstallSpeedStateUpdateHandler(handlerKey);
            navigator.uninstallInfoStateUpdateHandler(handlerKey);
            navigator.uninstallVehicleOrientationStateUpdateHandler(handlerKey);
            // Clearing it makes onResetClick do nothing until the next start.
            navigator = null;
        }
        super.onStop();
    }

    /**
     * The reset button: trip pages clear the trip, the horizon takes the current tilt as level.
     */
    @Override
    public void onResetClick() {
        // No navigator means the page is stopped, is a clock or radio page, or started before the
        // core loaded, so the click is ignored.
        if (navigator == null) {
            return;
        }
        if (getScreenType() == ScreenType.AviaHorizon) {
            navigator.landmeterUseCurrentAsZero();
        } else {
            navigator.resetTripData();
        }
    }

    /**
     * Runs on any of the three navigator changes and once from onStart. It reads every state fresh
     * each time, so the handlers' old and new state arguments go unused. index is used only by the
     * driving index, rating and speed graph pages.
     */
    private void update() {
        HWNavigatorInfoViewState info = navigator.getPublicInfoState();
        HWVehicleOrientationViewState orientation = navigator.getPublicVehicleOrientationState();
        HWIndexCollector index = getStateManager().getIndexCollector();
        String speedLabel = navigator.getPublicSpeedState().getSpeedLabel();
        switch (getScreenType()) {
            case TripInfo:
                TripInfoView trip = (TripInfoView) hudView;
                trip.setCurrentSpeed(speedLabel);
                trip.setMaxSpeed(info.getMaxSpeedLabel());
                trip.setAverageSpeed(info.getAvgSpeedLabel());
                bottomView.setOdo((float) info.getConvertedTraveledDistance());
                bottomView.setMeasure(info.getTraveledDistanceUnits());
                bottomView.setTripMinutes((float) (info.getTraveledTime().getSeconds() / 60));
                bottomView.setFuelConsumed((float) info.getFuelValueConverted());
                bottomView.setFuelCur(info.getFuelValueUnits());
                // refresh comes after every setter, so it sees all the new values at once.
                bottomView.refresh();
                break;
            case Compass:
                ((CompassView) hudView).setCompassDegrees((float) orientation.getCompassCourse());
                break;
            case Eco:
                ((EcoView) hudView).setCurrentSpeed(speedLabel);
                ((EcoView) hudView).setCurrentEcoDamageFactor((float) info.getEcoIndex());
                break;
            case DrivingCost:
                ((CostDrivingView) hudView).setCurrencySymbol(info.getFuelCurrency());
                ((CostDrivingView) hudView).setValue((float) info.getFuelConvertedCost());
                break;
            case FuelConsumption:
                ((FuelConsumptionView) hudView).setMeasure(info.getFuelValueUnits());
                ((FuelConsumptionView) hudView).setValue((float) info.getFuelValueConverted());
                break;
            case DrivingIndex:
                ((DrivingIndexView) hudView).setData(index.getAccelerationPoints(), index.getBrakingPoints(),
                        index.getTurningPoints(), index.getSpeedPoints(), info.getDrivingIndex(), info.getEcoIndex());
                break;
            case DrivingRating:
                ((RatingDrivingView) hudView).setData(index.getAccelerationPoints(), index.getBrakingPoints(),
                        index.getTurningPoints(), index.getSpeedPoints());
                ((RatingDrivingView) hudView).markDirty();
                break;
            case SpeedGraph:
                ((SpeedGraphView) hudView).setPoints(index.getSpeedPoints());
                break;
            case AviaHorizon:
                ((AttitudeIndicatorWidget) hudView).setOrientation(
                        new Orientation((float) orientation.getVerticalPitch(), (float) orientation.getHorizontalPitch()));
                break;
            // Every type left here is a speedometer built with the measure setting. Clock and
            // radio never reach update, because their onStart branches install no navigator
            // handlers.
            default:
                SpeedoView speedo = (SpeedoView) hudView;
                // settings is the measure setting given at creation, or null if the core had not
                // loaded then. The units are read again on every update, so a new setting shows
                // with the next speed change.
                if (speedo.settings != null) {
                    speedo.setMeasure(speedo.settings.getStringValue());
                }
                speedo.setSpeed((float) navigator.getPublicSpeedState().getConvertedSpeed());
                break;
        }
    }

    /**
     * Reads the radio presenter's state fresh on each change. With no current station the title is
     * null and the like button is hidden and unliked.
     */
    private void updateRadio() {
        RadioView radio = (RadioView) hudView;
        HWRadioPageViewState state = getStateManager().getRadioPresenter().getPublicState();
        HWRadioStation station = state.getCurrentRadioStation();
        radio.setStationTitle(station != null ? station.getName() : null);
        radio.setSubtitle(state.getTag());
        radio.setPlaying(state.isPlaying());
        radio.setErrorState(state.isError());
        radio.setLikeVisible(station != null);
        radio.setLiked(station != null && station.isFavorite());
    }
}
