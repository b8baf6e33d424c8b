/*
 * Pages through stations filtered by country or genre, appending each page to items as the user
 * scrolls. The loading and endReached flags gate every request: onViewReady, the scroll listener
 * and loadMore all check them, loadPage sets loading, and its UI-thread callback clears it.
 * Selecting a row plays the station, stores the scroll offset as navigation pending state and
 * closes the page with a true result. The play, stop and favourite buttons act in place without
 * closing.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.HWSDK.HWRadioStationArray;
import com.renrovel.glass.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stations of one country or genre, loaded from the radio presenter in pages of 50 as the list
 * scrolls to its end. Opened by RadioSearchFragment2 with KEY_LIST ("listByCountry" or
 * "listByGenre") and KEY_NAME (the country or genre). Picking a station plays it, keeps the list
 * position as the pending state (searchMode 1 for country, 2 for genre, searchIn) so the search
 * page can reopen this list, and closes with the result true; going back drops that state.
 */
public class RadioSelectFragment extends PageFragment implements StationAdapter.Listener {

    @StringRes
    public int getTitleResId() {
        // Used as a title prefix; onViewReady appends the search value after a space.
        return R.string.radio_search_in;
    }

    /**
     * Stations loaded so far, in page order; row positions from the list view and from the adapter
     * callbacks index into this list.
     */
    public ArrayList<HWRadioStation> items = new ArrayList<>();
    public StationAdapter adapter;
    public ListView listView;
    public ProgressBar progressBar;

    /**
     * Stays null when KEY_LIST is neither list kind; it is then still sent to the presenter and
     * shown in the title as "null".
     */
    public String searchValue = null;
    /**
     * Chooses both the presenter filter and the saved searchMode; when KEY_LIST matches neither
     * kind it keeps its previous value, which is false on a new instance.
     */
    public boolean byCountry = false;

    /**
     * Also the number of rows per page; the page number in onScroll depends on this.
     */
    public final int pageSize = 50;
    /**
     * True from the moment loadPage starts a request until its callback runs on the UI thread; it
     * blocks overlapping page requests.
     */
    public boolean loading = false;
    /**
     * Set once a page comes back shorter than pageSize; after that, no further pages are
     * requested.
     */
    public boolean endReached = false;
    /**
     * Page last asked for by the scroll listener, counting from 1.
     */
    public int currentPage = 1;

    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);

        progressBar = view.findViewById(R.id.progressBar);

        // Reset on each view creation so a value from an earlier view does not survive when
        // KEY_LIST matches neither kind.
        searchValue = null;
        Object list = getPageParams().get(RadioSearchFragment2.KEY_LIST);
        if ("listByCountry".equals(list)) {
            searchValue = (String) getPageParams().get(RadioSearchFragment2.KEY_NAME);
            byCountry = true;
        } else if ("listByGenre".equals(list)) {
            searchValue = (String) getPageParams().get(RadioSearchFragment2.KEY_NAME);
            byCountry = false;
        }

        TextView titleTextView = view.findViewById(R.id.settings_title);
        titleTextView.setText(getString(getTitleResId()) + " " + searchValue);

        TextView backTextView = view.findViewById(R.id.backTextView);
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf");
        backTextView.setTypeface(font);

        listView = view.findViewById(R.id.listView);
        adapter = new StationAdapter(getContext(), this, items);
        // The adapter starts from the presenter's playing state, so the station already playing is
        // marked before any tap.
        adapter.setPlaying(getStateManager().getRadioPresenter().getPublicState().isPlaying());
        adapter.setPlayingStation(getStateManager().getRadioPresenter().getPublicState().getCurrentRadioStation());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                selectStation(position);
            }
        });
        listView.setOnScrollListener(scrollListener);

        // Pagination restarts at page 1 for each new view.
        currentPage = 1;
        endReached = false;
        // This check repeats the one in loadMore; a request still in flight means no first page is
        // asked for here.
        if (!loading) {
            loadMore(1, pageSize);
        }
    }

    @Override
    public boolean isPlaying2() {
        return false;
    }

    @Override
    public void onBack() {
        super.onBack();
        // Leaving without a pick: the search page shows its list next time.
        getNavigation().setPendingState(null);
    }

    public final void loadMore(int page, int limit) {
        // Does nothing while a page is in flight or after the last page has arrived.
        if (loading || endReached) return;
        loadPage(page, limit);
    }

    /**
     * The presenter takes the filter kind ("country" or "genre"), the offset of the first row and
     * the value to match.
     */
    public final void loadPage(int page, final int limit) {
        progressBar.setVisibility(View.VISIBLE);
        // Set before the request so a scroll event during it cannot start a second one.
        loading = true;
        String filter = byCountry ? "country" : "genre";
        // Pages count from 1, so page 3 with limit 50 asks for 50 rows starting at offset 100.
        getStateManager().getRadioPresenter().searchStationsByFilter(filter, (page - 1) * limit, limit, searchValue, new HWRadioPresenter.HWRadioSearchBlock() {
            @Override
            public void call(@Nullable final HWRadioStationArray result, @Nullable final HWError error) {
                // The block may come off the UI thread; the list changes on it.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        // An error or a null result adds nothing and leaves endReached as it was.
                        if (error == null && result != null) {
                            // The result is copied into a plain list so its size can be compared
                            // with limit.
                            ArrayList<HWRadioStation> found = new ArrayList<>();
                            for (HWRadioStation station : result) {
                                found.add(station);
                            }
                            // A page shorter than the limit is the last one.
                            if (found.size() < limit) endReached = true;
                            items.addAll(found);
                            adapter.notifyDataSetChanged();
                        }
                        // Cleared on error too, so the next scroll to the end asks again.
                        loading = false;
                    }
                });
            }
        });
    }

    public final void selectStation(int position) {
        // Plays the tapped row, records where the list is scrolled and closes the page; the true
        // result marks that a station was picked.
        HWRadioStation station = items.get(position);
        playStation(station);

        // Saved before closing so the search page can reopen this list at this row.
        saveScrollPosition();

        setResultData(Boolean.TRUE);
        // Closing comes last, so the result and the pending state are both set when the page goes
        // away.
        presenter.close();
    }

    public final void playStation(HWRadioStation station) {
        // Makes the station current, stores it as the last station, restarts audio and then
        // notifies navigation; both row selection and the play button use this.
        getStateManager().getRadioPresenter().updateCurrentRadioStation(station);
        getStateManager().getRadioPresenter().storeLastRadioStation(station);
        getStateManager().getAudioManager().restart();
        getNavigation().onStationSelected();
    }

    public final void saveScrollPosition() {
        // The offset is the first visible row's top edge measured from the list padding, so a row
        // scrolled 30 pixels above the padding gives top -30.
        int firstVisiblePosition = listView.getFirstVisiblePosition();

        // getChildAt(0) is null while the list shows no rows; top then stays 0.
        View view = listView.getChildAt(0);
        int top = 0;
        if (view != null)
            top = view.getTop() - listView.getPaddingTop();

        JSONObject object = new JSONObject();
        try {
            object.put("index", firstVisiblePosition);
            object.put("top", top);
            // 1 for country and 2 for genre, as RadioSearchFragment2 reads the pending state.
            object.put("searchMode", (byCountry) ? 1 : 2);
            object.put("searchIn", searchValue);
        } catch (JSONException e) {
            // On a JSONException the trace is printed, and the object, possibly missing later
            // keys, is still saved as pending state.
            e.printStackTrace();
        }

        getNavigation().setPendingState(object);
    }

    /**
     * onScroll fires on every scroll step and on layout, so the loading and endReached checks keep
     * it from repeating a request.
     */
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Next page once the end of the list shows; 100 rows loaded gives page 3.
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && !loading && !endReached) {
                // Because the page comes from the row count and not from currentPage, a failed
                // page is requested again on the next scroll to the end.
                currentPage = (totalItemCount / pageSize) + 1;
                loadMore(currentPage, pageSize);
            }
        }
    };

    // StationAdapter.Listener

    @Override
    public void onPlayClick(int position) {
        Log.v("PlayRadioStation", items.get(position).toString());
        // Marks the row as playing in the adapter before starting it, then redraws; unlike
        // selectStation it keeps the page open and saves no pending state.
        adapter.setPlaying(true);
        adapter.setPlayingStation(items.get(position));
        playStation(items.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStopClick(int position) {
        // Only the adapter's playing flag is cleared; the playing station stays set, and position
        // is not used.
        adapter.setPlaying(false);
        getStateManager().getAudioManager().stop();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteClick(int position) {
        HWRadioStation station = items.get(position);
        // Toggles based on the station's current favourite flag, then redraws so the row can show
        // the new state.
        if (!station.isFavorite()) {
            getStateManager().getRadioPresenter().addToFavorites(station);
        } else {
            getStateManager().getRadioPresenter().removeFromFavorites(station);
        }
        adapter.notifyDataSetChanged();
    }
}
