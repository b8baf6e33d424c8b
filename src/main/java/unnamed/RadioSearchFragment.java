/*
 * A page fragment that searches radio stations by name through the state manager's radio presenter
 * and shows the results, page by page, in a list drawn by StationAdapter. A search action with
 * more than two characters resets the list and calls loadPage. The scroll listener then asks for
 * the next page of 50 whenever the list reaches its end, until a short page or an error sets
 * endReached. requestId makes only the newest response update the list, on the UI thread. From the
 * rows the user can play, stop or favourite a station, or pick one: picking saves the scroll
 * position, makes it the current station, restarts audio and closes the presenter.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.HWSDK.HWRadioStationArray;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.app.GlassMainActivity;
import com.renrovel.glass.views.base.TextField;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioSearchFragment extends PageFragment implements StationAdapter.Listener, TextField.Listener, View.OnFocusChangeListener {

    public ListView resultList;
    /**
     * Holds a StationAdapter, so the casts below rely on onViewReady having created it.
     */
    public ArrayAdapter adapter;
    public TextField searchField;
    public ProgressBar progressBar;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * notifyDataSetChanged is called; it is never reassigned after onViewReady.
     */
    public ArrayList<HWRadioStation> stations;
    public ImageButton closeButton;
    /**
     * Read by loadPage when each request is sent, not when the search was typed.
     */
    public String searchQuery = "";
    public final int pageSize = 50;
    /**
     * Set while a page request is pending, so the scroll listener does not start a second one.
     */
    public boolean loading = false;
    /**
     * Set by a page shorter than pageSize or by an error; it stops paging until the next search.
     */
    public boolean endReached = false;
    /**
     * One-based page number; page n starts at offset (n-1)*pageSize.
     */
    public int page = 1;
    /**
     * Raised by each loadPage; a response whose captured id no longer matches is ignored.
     */
    private int requestId = 0;

    public RadioSearchFragment() {

    }

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        // Must exist before the adapter below is built, because the adapter is given this list.
        stations = new ArrayList<>();
        progressBar = view.findViewById(R.id.loadProgressBar);
        closeButton = view.findViewById(R.id.closeImageButton);
        resultList = (ListView) view.findViewById(R.id.listView);

        // The adapter starts from the presenter's current playing flag and station, so an already
        // playing station is marked.
        adapter = new StationAdapter(getContext(), this, stations);
        ((StationAdapter) adapter).setPlaying(getStateManager().getRadioPresenter().getPublicState().isPlaying());
        ((StationAdapter) adapter).setPlayingStation(getStateManager().getRadioPresenter().getPublicState().getCurrentRadioStation());

        resultList.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlayer();
            }
        });

        searchField = (TextField) view.findViewById(R.id.searchRadioEditTextView);
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Needs at least three characters; shorter input returns false, leaving the
                    // action unhandled.
                    if (textView.getText().toString().length() > 2) {
                        // Clearing the shared list before paging restarts means old results are
                        // not mixed with new ones.
                        stations.clear();
                        textView.clearFocus();
                        onSearchCleared();
                        // Has to be set before loadPage, which reads the field when it sends the
                        // request.
                        searchQuery = textView.getText().toString();
                        // The scroll listener is attached only once a search has run, so scrolling
                        // before that loads nothing.
                        resultList.setOnScrollListener(scrollListener);
                        page = 1;
                        endReached = false;
                        // A request already in flight is superseded; its results are dropped.
                        loadPage(page, pageSize);
                        return true;
                    }
                }
                return false;
            }
        });
        searchField.setListener(this);
        searchField.setOnFocusChangeListener(this);

        /*
        * This METHOD will be called when user
        * taps on an item in the list
        * */
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onStationClicked(adapterView, view, i, l);
            }
        });
    }

    @Override
    public boolean isPlaying2() {
        // Always reports false.
        return false;
    }

    @Override
    public void onFavoriteChanged(int position) {
        HWRadioStation station = stations.get(position);
        if (!station.isFavorite()) {
            getStateManager().getRadioPresenter().addToFavorites(station);
        } else {
            getStateManager().getRadioPresenter().removeFromFavorites(station);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchCleared() {
        ((GlassMainActivity) (getActivity())).enableFullscreenLayout();
        hideKeyboard();
        searchField.clearFocus();
    }

    @Override
    public void onStationClick(int position) {
        Log.v("PlayRadioStation", stations.get(position).toString());
        ((StationAdapter) adapter).setPlaying(true);
        ((StationAdapter) adapter).setPlayingStation(stations.get(position));
        selectStation(stations.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStationStopped(int position) {
        ((StationAdapter) adapter).setPlaying(false);
        getStateManager().getAudioManager().stop();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFocused() {
        ((GlassMainActivity) getActivity()).resetSystemUiFlags();
    }

    /**
     * Copies the iterable result into an ArrayList so that it can be sized and appended to the
     * shared list.
     */
    public final ArrayList<HWRadioStation> toStationList(HWRadioStationArray radioStationArray) {
        ArrayList<HWRadioStation> list = new ArrayList<>();
        for(HWRadioStation station : radioStationArray) {
            list.add(station);
        }
        return list;
    }

    /**
     * Closes the presenter; this is what the close button does.
     */
    public final void stopPlayer(){
        presenter.close();
    }

    /*
     * This METHOD is for hiding soft keyboard
     * which appears while typing in search text field
     * */
    public final void hideKeyboard() {
        // Hides the soft keyboard using the window token of the first content child, then calls
        // the activity's onWindowFocusChanged(true) directly.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getFirstContentChild().getWindowToken(),0);
        final GlassMainActivity activity = ((GlassMainActivity) (getActivity()));
        activity.onWindowFocusChanged(true);
    }

    /**
     * Row tap handler. The scroll position is saved before anything changes, then the station
     * becomes current, audio restarts, navigation refreshes, the result is set to TRUE and the
     * presenter closes.
     */
    public final void onStationClicked(AdapterView<?> parent, View view, int position, long id) {
        saveScrollPosition();

        HWRadioStation station = stations.get(position);
        getStateManager().getRadioPresenter().updateCurrentRadioStation(station);
        getStateManager().getAudioManager().restart();
        getNavigation().refresh();
        setResultData(Boolean.TRUE);
        presenter.close();
    }

    public final void selectStation(HWRadioStation station) {
        getStateManager().getRadioPresenter().updateCurrentRadioStation(station);
        getStateManager().getAudioManager().restart();
        getNavigation().refresh();
    }

    public final void saveScrollPosition(){
        // Stores the first visible index and that row's top relative to the list padding. For
        // example, a row scrolled 30 px above the padding gives top -30. If the JSON put fails,
        // the trace is printed and whatever was stored is still saved.
        int firstPos = resultList.getFirstVisiblePosition();
        View v = resultList.getChildAt(0);
        int top = 0;
        if(v != null) {
            top = v.getTop() - resultList.getPaddingTop();
        }
        JSONObject data = new JSONObject();
        try {
            data.put("index", firstPos);
            data.put("top", top);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getNavigation().saveScrollState(data);
    }

    public final void loadPage(int page, int pageSize) {
        // The offset is (page-1)*pageSize; page 3 with 50 per page asks for 50 stations from
        // offset 100.
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        // The id is captured for this request so that its callback can tell whether a newer
        // request replaced it.
        final int id = ++requestId;
        getStateManager().getRadioPresenter().searchStationsByName(searchQuery, (page - 1) * pageSize, pageSize, new HWRadioPresenter.HWRadioSearchBlock() {
            @Override
            public void call(@Nullable final HWRadioStationArray result, @Nullable final HWError error) {
                // The reply is applied on the UI thread because it changes views, the adapter and
                // the shared list.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // A stale reply returns before touching the progress bar or loading, which
                        // now belong to the newer request.
                        if (id != requestId) return;
                        progressBar.setVisibility(View.GONE);
                        if (error == null) {
                            ArrayList<HWRadioStation> found = toStationList(result);
                            // A page shorter than asked for is the last one.
                            if (found.size() < pageSize) endReached = true;
                            stations.addAll(found);
                        } else {
                            // An error is treated like the last page, so scrolling does not keep
                            // retrying.
                            endReached = true;
                        }
                        adapter.notifyDataSetChanged();
                        // Cleared only after the rows are appended, which lets the next scroll
                        // trigger see the new total.
                        loading = false;
                    }
                });
            }
        });
    }

    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Fires when the last visible row is the last item, and only if no load is pending and
            // more pages may exist.
            if(firstVisibleItem + visibleItemCount == totalItemCount && !loading && !endReached){
                // The page number comes from the item count. For example, 100 loaded items give
                // page 3 and offset 100; this holds because every page except the last is full.
                page = (totalItemCount / pageSize) + 1;
                loadPage(page, pageSize);
            }
        }
    };

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus is handled here; editing ends through onSearchCleared().
        if(hasFocus){
            onSearchFocused();
        }
    }
}
