/*
 * Lets the user search radio stations by text and pages through the results as the list is
 * scrolled to its end. A keyboard search clears the list, resets paging and calls loadPage. Its
 * callback appends each page, marked with the user's favorites, to the items list that backs the
 * StationAdapter. The loading, endReached and requestId fields keep the scroll listener from
 * asking for a page while one is loading, and make stale responses get ignored. Tapping a row
 * plays the station, remembers it and closes with RESULT_OK, while adapter callbacks play, stop or
 * toggle favorites in place.
 */
package com.renrovel.glass.controllers.radio;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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

import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.models.radio.RadioStation;
import com.renrovel.glass.views.base.TextField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.BillingError;
import unnamed.RequestRunner;
import unnamed.RadioStationsRequest;
import unnamed.StationAdapter;
import unnamed.StationRequest;

/**
 * Search screen with live search and continuous scrolling.
 */
public class LiveSearchRadioActivity extends GlassActivity implements StationAdapter.Listener, TextField.Listener, View.OnFocusChangeListener
{
    private ImageButton closeImageButton;

    private StationAdapter adapter;

    /**
     * Rows shown by the adapter; only RadioStation lists are added, which is why reads cast each
     * element.
     */
    private List<Object> items;

    private ProgressBar progressBar;

    private TextField searchField;

    private ListView listView;

    private Context context;

    /**
     * Text of the last submitted search, sent with every page request, including pages loaded by
     * scrolling.
     */
    private String query = "";

    /**
     * Stations asked for per page; a page that comes back shorter than this marks the end of the
     * results.
     */
    private final int pageSize = 50;

    /**
     * True from loadPage until its current request completes; while it is set the scroll listener
     * requests nothing.
     */
    private boolean loading = false;

    /**
     * Set when a page comes back short or fails; it stops further paging until the next search
     * resets it.
     */
    private boolean endReached = false;

    private int currentPage = 1;

    /**
     * Incremented for each request; a callback whose captured id no longer matches belongs to a
     * superseded request.
     */
    private int requestId = 0;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState)
        {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // Fires when the last row is visible. The next page number comes from how many rows
            // are already loaded: with 50 rows, 50 / 50 + 1 asks for page 2; with 100 rows, page
            // 3.
            if (firstVisibleItem + visibleItemCount == totalItemCount)
            {
                if (!loading && !endReached)
                {
                    currentPage = (totalItemCount / pageSize) + 1;
                    loadPage(currentPage, pageSize);
                }
            }
        }
    };

    @Override
    public boolean shouldToggleMenuOnTap()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(com.renrovel.glass.R.layout.activity_live_search_radio);

        context = this;

        items = new ArrayList<>();

        progressBar = (ProgressBar) findViewById(com.renrovel.glass.R.id.loadProgressBar);
        closeImageButton = (ImageButton) findViewById(com.renrovel.glass.R.id.closeImageButton);
        listView = (ListView) findViewById(com.renrovel.glass.R.id.listView);
        // The adapter is given the same list object as items, so appending to items and notifying
        // is enough to show new rows. The current playing state is copied in so the active station
        // shows as playing.
        adapter = new StationAdapter(context, items);
        adapter.setPlaying(getHudController().getRadioController().isPlaying());
        adapter.setPlayingStation(getHudController().getRadioController().getCurrentStation());
        listView.setAdapter(adapter);

        closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                closeActivity();
            }
        });

        searchField = (TextField) findViewById(com.renrovel.glass.R.id.searchRadioEditTextView);

        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // A search needs the search action and at least three characters; returning false
                // otherwise leaves the action to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && v.getText().toString().length() > 2)
                {
                    // Old results are cleared first because scroll paging derives the next page
                    // from the row count.
                    items.clear();
                    v.clearFocus();
                    onSearchCleared();
                    query = v.getText().toString();
                    // Scroll paging is attached only once a search has run, so nothing is fetched
                    // for an empty query.
                    listView.setOnScrollListener(scrollListener);

                    currentPage = 1;
                    endReached = false;
                    // A request already running is superseded; its results are dropped.
                    loadPage(currentPage, pageSize);

                    return true;
                }
                return false;
            }
        });

        searchField.setListener(this);
        searchField.setOnFocusChangeListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                LiveSearchRadioActivity.this.selectStation(adapterView, view, position, id);
            }
        });
    }

    /**
     * Checks every station against every favorite by id and sets favorite on matches. It never
     * clears the flag, and it changes and returns the same list it was given.
     */
    private List<RadioStation> markFavorites(List<RadioStation> setupList)
    {
        List<RadioStation> elements = getHudController().getRadioController().getFavorites();

        for (int i = 0; i < setupList.size(); i++)
        {
            for (int j = 0; j < elements.size(); j++)
            {
                if (elements.get(j).getId() == setupList.get(i).getId())
                {
                    setupList.get(i).favorite = true;
                }
            }
        }

        return setupList;
    }

    private void dismissKeyboard()
    {
        // Hides the soft keyboard through the content view's window token, then calls
        // onWindowFocusChanged(true) directly as if the window had regained focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
        onWindowFocusChanged(true);
    }

    /**
     * Requests one page of stations for the current query; the callback also uses size to detect
     * the last page.
     */
    private void loadPage(int page, int size)
    {
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        final int id = ++requestId;
        RadioStationsRequest request = new RadioStationsRequest(getHudController().getSession().token, query, page, size);
        request.setCallback(new StationRequest.Callback()
        {
            @Override
            public void onComplete(StationRequest process, BillingError error)
            {
                // Responses to a request superseded by a newer loadPage call stop here, leaving
                // the progress bar and loading flag to the newer request.
                if (id != requestId) return;
                progressBar.setVisibility(View.GONE);
                if (error == null)
                {
                    RadioStationsRequest resultRequest = (RadioStationsRequest) process;
                    // Example: asking for 50 and getting 32 stations back means this is the last
                    // page.
                    if (resultRequest.getStations().size() < size)
                    {
                        endReached = true;
                    }

                    items.addAll(markFavorites(resultRequest.getStations()));
                }
                else
                {
                    endReached = true;
                }
                // The list is refreshed and loading is reset even on error; a failed page ends
                // paging until the next search.
                adapter.notifyDataSetChanged();
                loading = false;
            }
        });
        RequestRunner runner = new RequestRunner();
        runner.add(request);
        runner.run();
    }

    private void closeActivity()
    {
        ActivityNavigator.close(this);
    }

    private void selectStation(AdapterView<?> adapterView, View view, int position, long id)
    {
        saveScrollPosition();

        // position indexes items directly, which matches the adapter rows because the adapter
        // shares this list.
        RadioStation station = (RadioStation)items.get(position);
        getHudController().getRadioController().setCurrentStation(station);
        getHudController().getRadioController().rememberStation(station);
        getHudController().getRadioController().play();

        // The station is persisted and RESULT_OK is set before closing, so the caller sees a
        // completed selection.
        getSettings().saveRadioStation();
        setResult(Activity.RESULT_OK);

        ActivityNavigator.close(this);
    }

    /**
     * Same play and persist steps as a row tap, but the screen stays open.
     */
    private void saveStation(RadioStation station)
    {
        getHudController().getRadioController().setCurrentStation(station);
        getHudController().getRadioController().rememberStation(station);
        getHudController().getRadioController().play();

        getSettings().saveRadioStation();
    }


    private void saveScrollPosition()
    {
        int index = listView.getFirstVisiblePosition();
        View v = listView.getChildAt(0);
        // top is the first visible row's offset from the list's top padding, negative when that
        // row is partly scrolled off, and 0 when no row is shown.
        int top = (v == null) ? 0 : (v.getTop() - listView.getPaddingTop());

        JSONObject scrollingJSON = new JSONObject();
        try
        {
            scrollingJSON.put("index", index);
            scrollingJSON.put("top", top);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Saved as an index and a pixel offset so the list can later be put back at the same row
        // and position.
        getSettings().setRadioScrollPosition(scrollingJSON);
    }

    @Override
    public void onFavoriteChanged(int position)
    {
        // The flag is flipped and the row refreshed first, then the new state is mirrored into the
        // radio controller's favorites.
        RadioStation station = (RadioStation)items.get(position);
        station.favorite = !station.favorite;
        adapter.notifyDataSetChanged();

        if (station.favorite)
            getHudController().getRadioController().addFavorite(station);
        else
            getHudController().getRadioController().removeFavorite(station);
    }

    @Override
    public void onStationClick(int position)
    {
        // Unlike a row tap, this plays the station without leaving the screen, and marks it in the
        // adapter so its row shows as playing.
        Log.v("PlayRadioStation", ((RadioStation) items.get(position)).toString());
        adapter.setPlaying(true);
        adapter.setPlayingStation((RadioStation) items.get(position));
        saveStation((RadioStation) items.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStationStopped(int position)
    {
        // Only the playing flag is cleared; the adapter keeps its playing station.
        adapter.setPlaying(false);
        getHudController().getRadioController().stop();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFocused()
    {
        setLayoutStable();
    }

    @Override
    public void onSearchCleared()
    {
        // Also runs at the start of each submitted search, restoring immersive mode and hiding the
        // keyboard.
        setImmersiveMode();
        dismissKeyboard();
        searchField.clearFocus();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only gaining focus is handled; losing focus does nothing here.
        if(hasFocus)
        {
            onSearchFocused();
        }
    }
}
