/*
 * Adds a full-size RadioView to the layout's container once the view is ready. On each start it
 * subscribes to the radio presenter's view states and paints the current state immediately, so the
 * view is filled before the first change arrives. showState copies every field of a state onto the
 * view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.renrovel.HWSDK.HWRadioPageViewState;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.LockableFragment;
import com.renrovel.glass.views.radio.RadioView;

/**
 * Radio page: a RadioView showing the radio presenter's station, play state, tag and error.
 */
public class EntertainmentItemFragment extends LockableFragment {
    public RadioView radioView;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        // The root view is kept in the inherited container field.
        container = (ViewGroup) view;
        radioView = new RadioView(getActivity());
        ((ViewGroup) view.findViewById(R.id.container)).addView(radioView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onStart() {
        super.onStart();
        // PageFragment.onStop removes the handler installed under viewStateKey.
        getStateManager().getRadioPresenter().installViewStateHandler(viewStateKey,
                (oldState, newState) -> showState(newState));
        showState(getStateManager().getRadioPresenter().getPublicState());
    }

    public final void showState(HWRadioPageViewState state) {
        HWRadioStation station = state.getCurrentRadioStation();
        // With no station, the title is null and the like control is hidden and unliked.
        radioView.setStationTitle(station == null ? null : station.getName());
        radioView.setLikeVisible(station != null);
        radioView.setLiked(station != null && station.isFavorite());
        radioView.setPlaying(state.isPlaying());
        radioView.setSubtitle(state.getTag());
        radioView.setErrorState(state.isError());
    }
}
