/*
 * Lets the user pick a radio station from favorites or browse countries and genres, and keeps its
 * place in a JSON search state held by getSettings(). The mode buttons set searchMode through the
 * select*Mode methods, each of which calls refreshList. Favorites fill items at once, while
 * countries and genres arrive from a background LoadTask as maps with title and count. Tapping a
 * country or genre saves the mode, scroll offset and name, then opens SelectRadioActivity for a
 * result; a RESULT_OK reply closes this screen too. On creation or any other return, restoreSearch
 * rebuilds the stored mode, or reopens the stored country or genre list when a name is still
 * saved.
 */
package com.renrovel.glass.controllers.radio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.renrovel.HWSDK.HWRadioCountry;
import com.renrovel.HWSDK.HWRadioGenre;
import com.renrovel.glass.R;
import com.renrovel.glass.controllers.GlassActivity;
import com.renrovel.glass.models.radio.RadioStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityNavigator;
import unnamed.BillingError;
import unnamed.CountryListTask;
import unnamed.GenreListTask;
import unnamed.LoadTask;
import unnamed.StationAdapter;
import unnamed.TaskRunner;

public class SearchRadioActivity extends GlassActivity implements StationAdapter.Listener {
    /**
     * Request code used for both the live search and the country and genre screens, so
     * onActivityResult handles every child result the same way.
     */
    public static final int REQUEST_CODE_SEARCH = 1;

    /**
     * Rows shown by the adapter: RadioStation objects in favorites mode, maps with title and count
     * keys otherwise. The list is handed to the StationAdapter in onCreate and afterwards only
     * cleared and refilled, never reassigned.
     */
    private List<Object> items = new ArrayList();
    private ArrayAdapter adapter;
    private ListView listView;
    private ProgressBar progressBar;
    private LinearLayout searchLayout;
    private Button favoritesButton;
    private Button genreButton;
    private Button countryButton;

    /**
     * saveSearchState stores the ordinal under searchMode (ByCountry 0, ByGenre 1, InFavorites 2),
     * so reordering these constants changes how saved states are read back.
     */
    public enum SearchMode {
        ByCountry,
        ByGenre,
        InFavorites
    }

    private SearchMode searchMode = SearchMode.InFavorites;

    /**
     * Replaces the whole stored state with an object holding only index and top, both zero. The
     * searchMode and value keys are not carried over.
     */
    private void resetScrollPosition() {
        JSONObject object = new JSONObject();
        try {
            object.put("index", 0);
            object.put("top", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getSettings().setSearchRadioState(object);
    }

    /**
     * Blanks the saved country or genre name while keeping mode and scroll position, so the
     * following restoreSearch shows a list instead of reopening SelectRadioActivity. Callers check
     * first that the state is non-null.
     */
    private void clearSearchValue() {
        JSONObject object = getSettings().getSearchRadioState();
        try {
            object.put("value", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getSettings().setSearchRadioState(object);
    }

    /**
     * The position indexes items, which holds maps in country and genre modes and stations in
     * favorites mode.
     */
    private void onItemSelected(final AdapterView<?> adapterView, View view, int position, long id) {
        if (searchMode == SearchMode.ByCountry) {
            String countryName = ((Map) items.get(position)).get("title").toString();
            // The name is saved before the station list opens so that a later restoreSearch with
            // this state reopens the same country.
            saveSearchState(SearchMode.ByCountry, countryName);
            openCountrySelect(countryName);
        } else if (searchMode == SearchMode.ByGenre) {
            String genreName = ((Map) items.get(position)).get("title").toString();
            saveSearchState(SearchMode.ByGenre, genreName);

            openGenreSelect(genreName);
        } else {
            RadioStation station = (RadioStation) items.get(position);
            getHudController().getRadio().setStation(station);
            getHudController().getRadio().saveLastStation(station);
            getHudController().getRadio().play();

            getSettings().save();
            saveSearchState(searchMode, "");
            ActivityNavigator.close(this);
        }
    }

    /**
     * Each select*Mode method marks its own button, sets searchMode and reloads. clearPosition is
     * true only for button taps, where the old scroll offset does not fit the new list;
     * restoreSearch passes false to keep it.
     */
    private void selectCountryMode(boolean clearPosition) {
        countryButton.setSelected(true);
        genreButton.setSelected(false);
        favoritesButton.setSelected(false);

        searchMode = SearchMode.ByCountry;

        if (clearPosition) {
            saveSearchState(searchMode, "");
            resetScrollPosition();
        }

        refreshList();
    }

    private void selectGenreMode(boolean clearPosition) {
        genreButton.setSelected(true);
        favoritesButton.setSelected(false);
        countryButton.setSelected(false);

        searchMode = SearchMode.ByGenre;

        if (clearPosition) {
            saveSearchState(searchMode, "");
            resetScrollPosition();
        }

        refreshList();
    }

    private void selectFavoritesMode(boolean clearPosition) {
        favoritesButton.setSelected(true);
        countryButton.setSelected(false);
        genreButton.setSelected(false);

        searchMode = SearchMode.InFavorites;

        if (clearPosition) {
            saveSearchState(searchMode, "");
            resetScrollPosition();
        }

        refreshList();
    }

    private void playStation(RadioStation radioStation) {
        getHudController().getRadio().setStation(radioStation);
        getHudController().getRadio().saveLastStation(radioStation);
        getHudController().getRadio().play();

        getSettings().save();
    }

    /**
     * An empty saved value reselects the stored mode without clearing the scroll offset; a name
     * reopens the matching SelectRadioActivity, while a favorites state with a name opens nothing.
     * A missing searchMode key throws JSONException, which is only logged, leaving mode and list
     * as they were.
     */
    private void restoreSearch() {
        JSONObject object = getSettings().getSearchRadioState();
        try {
            String searchValue = object.optString("value", "");

            Log.v("RadioLog", searchValue);

            if (searchValue.equals("")) {
                Log.v("RadioLog", "value = null - restore search");

                int mMode = object.getInt("searchMode");
                if (mMode == SearchMode.ByCountry.ordinal()) {
                    selectCountryMode(false);
                } else if (mMode == SearchMode.ByGenre.ordinal()) {
                    selectGenreMode(false);
                } else if (mMode == SearchMode.InFavorites.ordinal()) {
                    selectFavoritesMode(false);
                }
            } else {
                Log.v("RadioLog", "value = null - go to select");

                int mMode = object.getInt("searchMode");

                if (mMode == SearchMode.ByCountry.ordinal()) {
                    openCountrySelect(searchValue);
                } else if (mMode == SearchMode.ByGenre.ordinal()) {
                    openGenreSelect(searchValue);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after a country or genre load completes, so the index points into the freshly filled
     * list. A missing key is logged and the list stays where it is.
     */
    private void restoreScrollPosition() {
        JSONObject object = getSettings().getSearchRadioState();

        try {
            int index = object.getInt("index");
            int top = object.getInt("top");

            listView.setSelectionFromTop(index, top);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void launchLiveSearch() {
        Intent radioSearch = new Intent(this, LiveSearchRadioActivity.class);
        ActivityNavigator.startForResult(this, radioSearch, REQUEST_CODE_SEARCH);
    }

    /**
     * Records the first visible row and its top relative to the list's top padding. Example: row
     * 12 whose view top is -22 px in a list with 8 px padding gives index 12, top -30, which
     * setSelectionFromTop later puts back. With no visible child, top stays 0.
     */
    private void saveSearchState(SearchMode searchMode, String searchValue) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();

        View view = listView.getChildAt(0);
        int top = 0;
        if (view != null)
            top = view.getTop() - listView.getPaddingTop();

        JSONObject object = new JSONObject();
        try {
            object.put("index", firstVisiblePosition);
            object.put("top", top);
            object.put("searchMode", searchMode.ordinal());
            object.put("value", searchValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getSettings().setSearchRadioState(object);
    }

    /**
     * Favorites are copied synchronously from the radio. The other modes show the progress bar and
     * start a background load, leaving items empty until it completes. The closing
     * notifyDataSetChanged redraws either the favorites or that empty list.
     */
    private void refreshList() {
        items.clear();

        if (searchMode == SearchMode.InFavorites) {
            items.clear();
            List<RadioStation> list = getHudController().getRadio().getFavorites();
            items.addAll(list);

            ((StationAdapter) adapter).setPlaying(getHudController().getRadio().isPlaying());
            ((StationAdapter) adapter).setPlayingStation(getHudController().getRadio().getCurrentStation());
        } else if (searchMode == SearchMode.ByCountry) {
            progressBar.setVisibility(View.VISIBLE);
            LoadTask task = new CountryListTask(getHudController().getSession().token);
            task.setListener(new LoadTask.Listener() {
                 @Override
                  public void onComplete(LoadTask process, BillingError error) {
                     progressBar.setVisibility(View.GONE);
                     // The mode is checked again because the user may switch lists while the load
                     // runs; a late country result is then dropped. On error only the progress bar
                     // is hidden.
                     if (searchMode == SearchMode.ByCountry && error == null) {
                         items.clear();
                         for (HWRadioCountry item: ((CountryListTask) process).getCountries()) {
                            Map map = new HashMap();
                            map.put("title",item.getName());
                            map.put("count",item.getCount());

                            items.add(map);
                         }

                         adapter.notifyDataSetChanged();
                         restoreScrollPosition();
                     }
                 }
            });

            TaskRunner taskRunner = new TaskRunner();
            taskRunner.addTask(task);
            taskRunner.start();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            LoadTask task = new GenreListTask(getHudController().getSession().token);
            task.setListener(new LoadTask.Listener() {
                @Override
                public void onComplete(LoadTask process, BillingError error) {
                    progressBar.setVisibility(View.GONE);
                    // Same guard as the country load: a stale or failed genre result leaves items
                    // as they are.
                    if (searchMode == SearchMode.ByGenre  && error == null) {
                        items.clear();
                        for (HWRadioGenre item: ((GenreListTask) process).getGenres()) {
                            Map map = new HashMap();
                            map.put("title", item.getName());
                            map.put("count", item.getCount());

                            items.add(map);
                        }

                        adapter.notifyDataSetChanged();
                        restoreScrollPosition();
                    }
                }
            });

            TaskRunner taskRunner = new TaskRunner();
            taskRunner.addTask(task);
            taskRunner.start();
        }

        adapter.notifyDataSetChanged();
    }

    private void openCountrySelect(String country) {
        Intent country_select = new Intent(this, SelectRadioActivity.class);
        country_select.putExtra("list", "listByCountry");
        country_select.putExtra("name", country);
        ActivityNavigator.startForResult(this, country_select, REQUEST_CODE_SEARCH);
    }

    private void openGenreSelect(String genre) {
        Intent genre_select = new Intent(this, SelectRadioActivity.class);
        genre_select.putExtra("list", "listByGenre");
        genre_select.putExtra("name", genre);
        ActivityNavigator.startForResult(this, genre_select, REQUEST_CODE_SEARCH);
    }

    private void updateAdapter(ArrayList<Object> items) {
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @StringRes
    public int getTitleResId() {
        return R.string.widget_title_entertainment_radio;
    }

    @Override
    public void onStart() {
        super.onStart();

        hudMenu.setNeedUseCircleButton(false);
        hudMenu.setBackgroundClickable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is rebuilt on every resume, so favorites and the playing state shown in
        // favorites mode are current.
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, which SelectRadioActivity sets after a station is picked, so
        // this screen closes too. Any other result restores the list state without the saved name,
        // so the child screen is not reopened.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == -1) {
            ActivityNavigator.close(this);
        } else {
            if (getSettings().getSearchRadioState() != null) {
                clearSearchValue();
                restoreSearch();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search_radio);

        TextView title = (TextView) findViewById(R.id.settings_title);
        title.setText(getString(getTitleResId()));

        listView = (ListView) findViewById(R.id.listView);
        adapter = new StationAdapter(this, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
                onItemSelected(adapterView, view, position, id);
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.loadRadioProgressBar);

        favoritesButton = (Button) findViewById(R.id.search_in_favorites);
        favoritesButton.setText("♥  " + getString(R.string.radio_favorites));
        favoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFavoritesMode(true);
            }
        });

        genreButton = (Button) findViewById(R.id.search_in_genre);
        genreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGenreMode(true);
            }
        });

        countryButton = (Button) findViewById(R.id.search_in_country);
        countryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectCountryMode(true);
            }
        });

        searchLayout = (LinearLayout) findViewById(R.id.searchLinearLayout);
        // Saving before launching keeps mode and scroll position for the return; the empty value
        // stops restoreSearch from jumping to a child screen.
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSearchState(searchMode, "");
                launchLiveSearch();
            }
        });

        // A stored state restores the last mode or reopens the last country or genre list; without
        // one the screen starts in favorites.
        if (getSettings().getSearchRadioState() != null) {
            restoreSearch();
        } else {
            selectFavoritesMode(false);
        }
    }

    @Override
    public void onCloseClicked() {
        super.onCloseClicked();
        saveSearchState(searchMode, "");
    }

    @Override
    public boolean shouldToggleMenuOnTap() {
        return false;
    }

    // #region StationAdapter.Listener

    @Override
    public void onPlayClick(int position) {
        // The adapter is told which station plays before playback starts, and the final notify
        // redraws the rows with the new marker.
        Log.v("PlayRadioStation", ((RadioStation) items.get(position)).toString());
        ((StationAdapter) adapter).setPlaying(true);
        ((StationAdapter) adapter).setPlayingStation((RadioStation) items.get(position));
        playStation((RadioStation) items.get(position));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStopClick(int position) {
        ((StationAdapter) adapter).setPlaying(false);
        // The radio is stopped while the adapter keeps its playing station and only drops the
        // playing flag.
        getHudController().getRadio().stop();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFavoriteClick(int position) {
        // The flag on the station object is toggled first, then the radio's favorites are updated.
        // In favorites mode the row stays in items until the next refreshList.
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
