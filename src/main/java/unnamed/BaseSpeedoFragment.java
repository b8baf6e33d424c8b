/*
 * The face is built once per view in setupView. onStart registers a speed-state handler under
 * getViewStateKey and draws the current state at once; onStop removes the handler under the same
 * key. Each update copies the converted speed into currentSpeed, lets updateMovingState react,
 * then writes the measure text and the speed to the face.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.LockableFragment;
import com.renrovel.glass.views.speedo.views.SpeedoView;

/**
 * Page of one speedometer face: it puts the face made by createSpeedoView into the layout's
 * container and, while started, shows the navigator's speed state on it.
 */
public abstract class BaseSpeedoFragment extends LockableFragment {
    public HWNavigatorPresenter stateProvider;
    public float currentSpeed = 0;
    public SpeedoView speedoView;

    public abstract SpeedoView createSpeedoView();

    public abstract ScreenType getViewType();

    public abstract String getViewStateKey();

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        setupView(view);
    }

    public void setupView(View view) {
        // The root view is kept as container, while the face goes into the child with id container
        // and fills it.
        container = (ViewGroup) view;
        speedoView = createSpeedoView();
        ((ViewGroup) view.findViewById(R.id.container)).addView(speedoView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public SpeedoView getSpeedoView() {
        return speedoView;
    }

    /**
     * A made-up speed, for showing the face without a drive.
     */
    public void updateDemo() {
        currentSpeed = Randoms.inRange(0.0f, 120.0f);
    }

    /**
     * An empty hook, called after the speed is read and before it is drawn.
     */
    public void updateMovingState() {
    }

    public void updateFromState() {
        currentSpeed = (float) stateProvider.getPublicSpeedState().getConvertedSpeed();
        updateMovingState();
        applyToView();
    }

    public void applyToView() {
        getSpeedoView().setMeasure(getSpeedoView().settings.getStringValue());
        getSpeedoView().setSpeed(currentSpeed);
    }

    @Override
    public void onStart() {
        super.onStart();
        stateProvider = getStateManager().getPresenterHolder().getNavigatorPresenter();
        // onStop unregisters with the same key, so getViewStateKey must return one value for the
        // life of the page. The handler ignores both states it is given and rereads the current
        // one.
        stateProvider.installSpeedStateUpdateHandler(getViewStateKey(), (oldState, newState) -> updateFromState());
        // Draws once right away instead of waiting for the first change.
        updateFromState();
    }

    @Override
    public void onStop() {
        // stateProvider is set in onStart, so this must follow a start. The handler is removed
        // before super.onStop.
        stateProvider.uninstallSpeedStateUpdateHandler(getViewStateKey());
        super.onStop();
    }
}
