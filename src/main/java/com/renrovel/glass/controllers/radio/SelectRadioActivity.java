/*
 * Shows the stations of one country or genre, chosen by the list and name intent extras, and pages
 * them in from the server 50 at a time as the user scrolls. Each page is marked against the
 * radio's favorites and appended to items; after the first page, the position saved for the same
 * name is restored. Picking a station plays it, saves the scroll position in the select state,
 * returns RESULT_OK so the caller closes too, and closes this screen. The close button erases that
 * saved state instead.
 */
package com.renrovel.glass.controllers.radio;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.models.radio.RadioStation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.BillingError;
import unnamed.LoadTask;
import unnamed.StationAdapter;
import unnamed.StationListTask;
import unnamed.TaskRunner;

public class SelectRadioActivity extends GlassActivity implements StationAdapter.Listener {
    @StringRes
    public int getTitleResId() {
        return R.string.radio_search_in;
    }

    private List<RadioStation> items;
    private ArrayAdapter adapter;
    private ListView listView;

    /**
     * Country or genre name from the intent; a saved scroll position applies only when its
     * searchIn equals this.
     */
    private String searchValue = null;
    private boolean byCountry = false;

    private ProgressBar progressBar;
    private final int pageSize = 50;

    /**
     * loading blocks overlapping requests while a page is in flight; endReached is set once a page
     * comes back shorter than requested and stops all later loads.
     */
    private boolean loading = false;
    private boolean endReached = false;
    private int currentPage = 1;

    @Override
    public void onStart() {
        super.onStart();

        hudMenu.setNeedUseCircleButton(false);
        hudMenu.setBackgroundClickable(false);
    }

    @Override
    public boolean shouldToggleMenuOnTap() {
        return false;
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        getSettings().setSelectRadioState(null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_radio);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        searchValue = null;

        items = new ArrayList();
        // If list matches neither value, searchValue stays null and byCountry false, so a genre
        // load runs with a null name and the title ends in "null".
        if ("listByCountry".equalsIgnoreCase(getIntent().getStringExtra("list"))) {
            searchValue = getIntent().getStringExtra("name");
            byCountry = true;
        } else if ("listByGenre".equalsIgnoreCase(getIntent().getStringExtra("list"))) {
            searchValue = getIntent().getStringExtra("name");
            byCountry = false;
        }

        TextView title = (TextView) findViewById(R.id.settings_title);
        title.setText(getString(getTitleResId()) + " " + searchValue);

        listView = (ListView) findViewById(R.id.listView);
        adapter = new StationAdapter(this, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, int position, long id) {
                selectStation(adapterView, view, position, id);
            }
        });

        ((StationAdapter) adapter).setPlaying(getHudController().getRadio().isPlaying());
        ((StationAdapter) adapter).setPlayingStation(getHudController().getRadio().getCurrentStation());

        listView.setOnScrollListener(scrollListener);

        currentPage = 1;
        endReached = false;

        if (!loading) {
            loadMore(1, 50);
        }
    }

    /**
     * Compares each loaded station's id with each favorite's id in a nested loop and only ever
     * sets the flag to true. Stations are changed in place and the same list is returned.
     */
    private List<RadioStation> markFavorites(List<RadioStation> items) {
        List<RadioStation> favoritesItems = getHudController().getRadio().getFavorites();
        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < favoritesItems.size(); j++) {
                if (favoritesItems.get(j).getId() == items.get(i).getId()) {
                    items.get(i).favorite = true;
                }
            }
        }
        return items;
    }

    /**
     * Single gate for every page request: nothing starts while a page is loading or after the last
     * page.
     */
    private void loadMore(int page, int limit) {
        if (loading || endReached) return;

        if (byCountry)
            loadCountryPage(searchValue, page, limit);
        else
            loadGenrePage(searchValue, page, limit);
    }

    /**
     * The scroll position is saved before closing so reopening the same list returns to this row;
     * RESULT_OK tells SearchRadioActivity to close as well.
     */
    private void selectStation(final AdapterView<?> adapterView, View view, int position, long id) {
        RadioStation station = (RadioStation)items.get(position);
        getHudController().getRadio().setStation(station);
        getHudController().getRadio().saveLastStation(station);
        getHudController().getRadio().play();

        getSettings().save();

        saveScrollPosition();

        setResult(Activity.RESULT_OK);
        ActivityNavigator.close(this);
    }

    private void playStation(RadioStation radioStation) {
        getHudController().getRadio().setStation(radioStation);
        getHudController().getRadio().saveLastStation(radioStation);
        getHudController().getRadio().play();

        getSettings().save();
    }

    /**
     * A null state or one saved for a different name is ignored. A null searchValue never matches,
     * since equals(null) is false.
     */
    private void restoreScrollPosition() {
        JSONObject object = getSettings().getSelectRadioState();
        // Only a position saved in this same list applies.
        if (object == null || !object.optString("searchIn").equals(searchValue)) return;

        try {
            int index = object.getInt("index");
            int top = object.getInt("top");

            listView.setSelectionFromTop(index, top);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the first visible row, its offset from the top padding, the mode as 1 for country or
     * 2 for genre, and the name under searchIn.
     */
    private void saveScrollPosition() {
        int firstVisiblePosition = listView.getFirstVisiblePosition();

        View view = listView.getChildAt(0);
        int top = 0;
        if (view != null)
            top = view.getTop() - listView.getPaddingTop();

        JSONObject object = new JSONObject();
        try {
            object.put("index", firstVisiblePosition);
            object.put("top", top);
            object.put("searchMode", (byCountry) ? 1 : 2);
            object.put("searchIn", searchValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getSettings().setSelectRadioState(object);
    }

    // #region load from server

    public void loadCountryPage(String country, int page, int limit) {
        // loading is raised before the task starts and cleared in the callback whether or not the
        // load failed, so an error does not block later paging.
        progressBar.setVisibility(View.VISIBLE);
        loading = true;

        LoadTask task = new StationListTask(getHudController().getSession().token, StationListTask.Type.country, country, page, limit);
        task.setListener(new LoadTask.Listener() {
            @Override
            public void onComplete(LoadTask process, BillingError error) {
                progressBar.setVisibility(View.GONE);
                if (error == null) {
                    // A page shorter than limit is the last. Example: with 120 stations, pages 1
                    // and 2 return 50 each and page 3 returns 20, which sets endReached.
                    if (((StationListTask) process).getStations().size() < limit) endReached = true;
                    items.addAll(markFavorites(((StationListTask) process).getStations()));
                    adapter.notifyDataSetChanged();
                    // Only the first page restores the saved position; later pages append below
                    // the user's current row.
                    if (page == 1) restoreScrollPosition();
                }
                loading = false;
            }
        });

        TaskRunner taskRunner = new TaskRunner();
        taskRunner.addTask(task);
        taskRunner.start();
    }

    /**
     * Same flow as loadCountryPage; only the task type differs.
     */
    public void loadGenrePage(String genre, int page, int limit) {
        progressBar.setVisibility(View.VISIBLE);
        loading = true;

        LoadTask task = new StationListTask(getHudController().getSession().token, StationListTask.Type.genre, genre, page, limit);
        task.setListener(new LoadTask.Listener() {
            @Override
            public void onComplete(LoadTask process, BillingError error) {
                progressBar.setVisibility(View.GONE);
                if (error == null) {
                    if (((StationListTask) process).getStations().size() < limit) endReached = true;
                    items.addAll(markFavorites(((StationListTask) process).getStations()));
                    adapter.notifyDataSetChanged();
                    if (page == 1) restoreScrollPosition();
                }
                loading = false;
            }
        });

        TaskRunner taskRunner = new TaskRunner();
        taskRunner.addTask(task);
        taskRunner.start();
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {}

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // load the next page once the end of the list becomes visible
            if ((firstVisibleItem + visibleItemCount == totalItemCount) && !loading && !endReached) {
                // The next page follows from the rows already held: with 100 rows, 100 / 50 + 1
                // gives page 3. This holds because every earlier page was full, as a short page
                // sets endReached.
                currentPage = (totalItemCount / pageSize) + 1;
                loadMore(currentPage, pageSize);
            }
        }
    };

    // #endregion

    // #region StationAdapter.Listener

    @Override
    public void onPlayClick(int position) {
        // The adapter marks the station as playing before playback starts; the final redraw shows
        // the new marker.
        Log.v("PlayRadioStation", ((RadioStation) items.get(position)).toString());
        ((StationAdapter) adapter).setPlaying(true);
        ((StationAdapter) adapter).setPlayingStation((RadioStation) items.get(position));
        playStation((RadioStation) items.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStopClick(int position) {
        ((StationAdapter) adapter).setPlaying(false);
        // Stopping on this screen pauses the radio instead of calling stop, and the adapter only
        // drops its playing flag.
        getHudController().getRadio().pause();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteClick(int position) {
        // Toggles the flag on the loaded station, then mirrors it into the radio's favorites.
        RadioStation item = (RadioStation) items.get(position);
        item.favorite = !item.favorite;

        adapter.notifyDataSetChanged();

        if (item.favorite) {
            getHudController().getRadio().addFavorite(item);
        } else {
            getHudController().getRadio().removeFavorite(item);
        }
    }

    // #endregion
}
