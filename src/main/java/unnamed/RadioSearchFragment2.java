/*
 * Shows a radio browser page with three modes (favourite stations, a country list or a genre
 * list), all held in one items list handed to a StationAdapter. setCountryMode, setGenreMode and
 * setFavoritesMode mark the chosen button, record searchMode and rebuild items through reloadList.
 * A navigation state JSON with index, top, searchMode (the enum ordinal) and value is written by
 * saveState before leaving and read back by restoreSearch and restoreScrollPosition. Picking a
 * country or genre opens a RadioSelectFragment for it. Picking a station makes it current,
 * restarts audio and pops back.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWRadioCountry;
import com.renrovel.HWSDK.HWRadioGenre;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.glass.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row buttons in the adapter call back here with a position into items, which must then hold
 * stations.
 */
public class RadioSearchFragment2 extends PageFragment implements StationAdapter.Listener {
    public final static int DEFAULT_MODE = 1;
    /**
     * Keys for the PageParams given to RadioSelectFragment: KEY_LIST selects listByCountry or
     * listByGenre, and KEY_NAME carries the chosen country or genre.
     */
    public final static String KEY_NAME = "name";
    public final static String KEY_LIST = "list";
    public Button favoritesButton;
    public Button countryButton;
    public Button genreButton;
    /**
     * Saved states store the ordinal, so ByCountry is 0, ByGenre 1 and InFavorites 2. Reordering
     * the constants changes how existing saved states are read back.
     */
    public enum SearchMode {
        ByCountry,
        ByGenre,
        InFavorites
    }
    public ArrayAdapter adapter;
    /**
     * Holds stations, countries or genres depending on searchMode. Click handlers cast the element
     * at a row position, so its contents must match the current mode.
     */
    public List items = new ArrayList<>();
    public ListView listView;
    public LinearLayout searchLayout;
    /**
     * onViewReady sets this again through setFavoritesMode when no pending state exists.
     */
    public RadioSearchFragment2.SearchMode searchMode = RadioSearchFragment2.SearchMode.InFavorites;
    public ProgressBar progressBar;


    @Override
    public void onViewReady(View view) {
        super.onViewReady(view);
        TextView titleTextView = view.findViewById(R.id.settings_title);
        // getTitleResId is public and not final, so a subclass can change this heading.
        titleTextView.setText(getString(getTitleResId()));

        listView = view.findViewById(R.id.listView);
        // The adapter is built over items. The code below refills items and then calls
        // notifyDataSetChanged.
        adapter = new StationAdapter(getContext(), this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            handleItemClick(parent, view, position, id);
        }});

        progressBar = view.findViewById(R.id.loadRadioProgressBar);

        View titleBackground = view.findViewById(R.id.titleBackground);
        titleBackground.setOnClickListener(RadioSearchFragment2::onTitleClick);

        TextView backTextView = view.findViewById(R.id.backTextView);
        backTextView.setOnClickListener(this::onBackClick);
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(),"Renrovel.ttf");
        backTextView.setTypeface(font);

        favoritesButton = view.findViewById(R.id.search_in_favorites);
        favoritesButton.setText("♥  "+getString(R.string.radio_favorites));
        favoritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFavoritesMode(true);
            }
        });

        genreButton = view.findViewById(R.id.search_in_genre);
        genreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGenreMode(true);
            }
        });

        countryButton = view.findViewById(R.id.search_in_country);
        countryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCountryMode(true);
            }
        });


        searchLayout = view.findViewById(R.id.searchLinearLayout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving with an empty value makes restoreSearch show this mode's list on return,
                // rather than reopening a selection page.
                saveState(searchMode, "");
                openLiveSearch();
            }
        });

        // The error passed in is not checked. When the callback runs, a stored navigation state is
        // replayed and may replace the mode chosen further down.
        getStateManager().getRadioPresenter().loadAll(new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError error) {
                if (getNavigation().getState() != null) {
                    restoreSearch();
                }
            }
        });



        // A pending state opens the selection page for a country or genre directly.
        if (getNavigation().getPendingState() != null) {
            JSONObject jsonObject = getNavigation().getPendingState();
            // getInt and getString throw when a key is missing. The catch only logs, so
            // setFavoritesMode is skipped on this path.
            try {
                int mode = jsonObject.getInt("searchMode");
                String value = jsonObject.getString("searchIn");
                PageParams params = new PageParams();

                // Pending states use their own codes, not the enum ordinals: 1 picks the country
                // list, 2 the genre list, and any other value leaves KEY_LIST unset.
                if (mode == 1) {
                    params.put(KEY_LIST, "listByCountry");
                } else if (mode == 2) {
                    params.put(KEY_LIST, "listByGenre");
                }



                PageFragment selectRadio = new RadioSelectFragment();
                selectRadio.attachPresenterWithCallback(presenter, R.layout.page_select_radio, params, new FragmentNavigator.ResultCallback() {
                    @Override
                    public void onResult(Object data) {
                        // A true result closes this page as well. Otherwise the stored value is
                        // cleared before restoring, so the saved mode's list is shown instead of
                        // the selection page opening again.
                        if(data != null && (boolean)data) {
                            presenter.popBackStack();
                        } else if (getNavigation().getState() != null) {
                            clearSearchValue();
                            restoreSearch();
                        }
                    }
                });
                params.put(KEY_NAME, value);
                presenter.showStandard(selectRadio);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without a pending state the page falls back to favourites without saving, so a state
            // stored on an earlier visit is not overwritten here.
            setFavoritesMode(false);
        }

    }

    @Override
    public void onFavoriteClick(int position) {
        // The position indexes items, so this assumes station rows. The toggle goes to the
        // presenter, while items keeps its copied entries until the next reloadList.
        HWRadioStation station = (HWRadioStation) items.get(position);
        if(!station.isFavorite()) {
            getStateManager().getRadioPresenter().addToFavorites(station);
        } else {
            getStateManager().getRadioPresenter().removeFromFavorites(station);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayClick(int position) {
        Log.v("PlayRadioStation", ((HWRadioStation)items.get(position)).toString());
        ((StationAdapter)adapter).setPlaying(true);
        ((StationAdapter)adapter).setPlayingStation((HWRadioStation) items.get(position));
        // Unlike a row click in handleItemClick, this starts playback without calling
        // storeLastRadioStation, without saving state and without leaving the page.
        startPlayback((HWRadioStation) items.get(position));
        adapter.notifyDataSetChanged();
    }

    @StringRes
    public int getTitleResId() {
        return R.string.widget_title_entertainment_radio;
    }

    @Override
    public boolean isPlaying2() {
        // Reports false whatever the adapter shows as playing.
        return false;
    }

    public final void resetScrollState() {
        // A new object replaces the whole navigation state with index 0 and top 0, so searchMode
        // and value written earlier are not kept.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", 0);
            jsonObject.put("top", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        getNavigation().setState(jsonObject);
    }

    public final void clearSearchValue() {
        // Edits the stored state in place and stores it again. getState must be non-null, which
        // the callers here check first.
        JSONObject jsonObject = getNavigation().getState();
        try {
            jsonObject.put("value", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getNavigation().setState(jsonObject);
    }

    public static void onTitleClick(View view) {

    }

    private void onBackClick(View view) {
        onBack();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onBack() {
        // State is saved after super.onBack returns. It reads listView for the scroll position and
        // uses an empty value, so a return shows the list.
        super.onBack();
        saveState(searchMode, "");
    }

    public final void openLiveSearch() {
        PageFragment selectRadio = new RadioSearchFragment();
        // No params are passed. A true result closes this page too, and any other result just
        // comes back here without restoring.
        selectRadio.attachPresenterWithCallback(presenter, R.layout.page_live_search_radio, null, new FragmentNavigator.ResultCallback() {
            @Override
            public void onResult(Object data) {
                if(data != null && (boolean)data) {
                    presenter.popBackStack();
                }
            }
        });
        presenter.showStandard(selectRadio);
    }

    /**
     * Ignores position: it clears the adapter's playing flag and stops the audio manager whatever
     * is playing.
     */
    @Override
    public void onStopClick(int position) {
        ((StationAdapter)adapter).setPlaying(false);
        getStateManager().getAudioManager().stop();
        adapter.notifyDataSetChanged();
    }

    /**
     * In country or genre mode the chosen name is saved as value before its selection page opens,
     * so restoreSearch can reopen that page later. In favourites mode the station becomes current
     * and is stored as the last station, audio restarts, and the page closes.
     */
    public final void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.searchMode == RadioSearchFragment2.SearchMode.ByCountry) {
            String country = ((HWRadioCountry)items.get(position)).getName();
            saveState(RadioSearchFragment2.SearchMode.ByCountry, country);
            openCountrySearch(country);
        } else if (this.searchMode == RadioSearchFragment2.SearchMode.ByGenre) {
            String genre = ((HWRadioGenre)items.get(position)).getName();
            saveState(RadioSearchFragment2.SearchMode.ByGenre, genre);
            openGenreSearch(genre);
        } else {
            HWRadioStation station = (HWRadioStation)items.get(position);
            getStateManager().getRadioPresenter().updateCurrentRadioStation(station);
            getStateManager().getRadioPresenter().storeLastRadioStation(station);
            getStateManager().getAudioManager().restart();
            getNavigation().onStationSelected();
            // The value is cleared before popBackStack, so a later return shows the list rather
            // than a selection page.
            saveState(this.searchMode, "");
            presenter.popBackStack();
        }
    }

    public final void setCountryMode(boolean saveFlag) {
        countryButton.setSelected(true);
        genreButton.setSelected(false);
        favoritesButton.setSelected(false);
        searchMode = RadioSearchFragment2.SearchMode.ByCountry;
        // With saveFlag set (button taps), the new mode is saved and then overwritten by
        // resetScrollState, so the list opens at the top. Restore paths pass false and leave the
        // stored state as it is.
        if(saveFlag) {
            saveState(searchMode, "");
            resetScrollState();
        }
        // reloadList runs in both cases and restores the scroll position from whatever state is
        // stored.
        reloadList();
    }

    public final void setGenreMode(boolean saveFlag) {
        genreButton.setSelected(true);
        favoritesButton.setSelected(false);
        countryButton.setSelected(false);
        searchMode = RadioSearchFragment2.SearchMode.ByGenre;
        // Same save-then-reset order as setCountryMode.
        if(saveFlag) {
            saveState(searchMode, "");
            resetScrollState();
        }
        reloadList();
    }

    public final void setFavoritesMode(boolean saveFlag) {
        favoritesButton.setSelected(true);
        countryButton.setSelected(false);
        genreButton.setSelected(false);
        searchMode = RadioSearchFragment2.SearchMode.InFavorites;
        // Same save-then-reset order as setCountryMode.
        if(saveFlag) {
            saveState(searchMode, "");
            resetScrollState();
        }
        reloadList();
    }

    /**
     * Shared by play clicks. It neither stores the last station nor changes the saved state.
     */
    public final void startPlayback(HWRadioStation station) {
        getStateManager().getRadioPresenter().updateCurrentRadioStation(station);
        getStateManager().getAudioManager().restart();
        getNavigation().onStationSelected();
    }

    /**
     * Example: state {searchMode:1, value:"Jazz"} matches ByGenre's ordinal and calls
     * openGenreSearch("Jazz"). With value "" the genre list is shown instead. A non-empty value
     * with the favourites ordinal does nothing, and a missing searchMode ends in the logged
     * JSONException.
     */
    public final void restoreSearch() {
        JSONObject jsonObject = getNavigation().getState();
        try {
            // optString yields "" when value is absent, so a state written by resetScrollState
            // counts as having no value.
            String value = jsonObject.optString("value", "");
            Log.v("RadioLog", value);
            if (value.equals("")) {
                Log.v("RadioLog", "value = null - restore search");
                int mode = jsonObject.getInt("searchMode");
                if (mode == RadioSearchFragment2.SearchMode.ByCountry.ordinal()) {
                    setCountryMode(false);
                } else if (mode == RadioSearchFragment2.SearchMode.ByGenre.ordinal()) {
                    setGenreMode(false);
                } else if (mode == RadioSearchFragment2.SearchMode.InFavorites.ordinal()) {
                    setFavoritesMode(false);
                }
            } else {
                Log.v("RadioLog", "value = null - go to select");
                int mode = jsonObject.getInt("searchMode");
                if (mode == RadioSearchFragment2.SearchMode.ByCountry.ordinal()) {
                        openCountrySearch(value);
                } else if (mode == RadioSearchFragment2.SearchMode.ByGenre.ordinal()) {
                        openGenreSearch(value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void restoreScrollPosition() {
        JSONObject jsonObject = getNavigation().getState();
        try {
            // Both keys must be present. Otherwise the exception is logged and the scroll position
            // is left unchanged.
            int index = jsonObject.getInt("index");
            int top = jsonObject.getInt("top");
            listView.setSelectionFromTop(index, top);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void saveState(RadioSearchFragment2.SearchMode mode, String value) {
        int index = listView.getFirstVisiblePosition();
        // top is the first visible row's offset from the padded top edge. With that row scrolled
        // 30 px out of view and padding 0 it is -30, and setSelectionFromTop(index, -30) later
        // restores that partial scroll. With no child it stays 0.
        View v = listView.getChildAt(0);
        int top = 0;
        if (v != null) {
            top = (v.getTop() - listView.getPaddingTop());
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("index", index);
            jsonObject.put("top", top);
            // The enum ordinal is stored, so restoreSearch compares against ordinals.
            jsonObject.put("searchMode", mode.ordinal());
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getNavigation().setState(jsonObject);
    }

    public final void reloadList() {

        ArrayList<HWRadioStation> resultStation;
        ArrayList<HWRadioCountry> resultCountry;
        ArrayList<HWRadioGenre> resultGenre;
        // items is emptied first, and each branch then refills it with a copy of what the
        // presenter returns.
        items.clear();

        if(searchMode == RadioSearchFragment2.SearchMode.InFavorites) {

                resultStation = new ArrayList<>();
                // This branch also refreshes the adapter's playing flag and current station from
                // the presenter's state. It does not restore the scroll position.
                resultStation.addAll(getStateManager().getRadioPresenter().getFavorites());
                items.clear();
                items.addAll(resultStation);
                ((StationAdapter)adapter).setPlaying(getStateManager().getRadioPresenter().getPublicState().isPlaying());
                ((StationAdapter)adapter).setPlayingStation(getStateManager().getRadioPresenter().getPublicState().getCurrentRadioStation());
        } else if(searchMode == RadioSearchFragment2.SearchMode.ByCountry) {
            items.clear();
            resultCountry = new ArrayList<>();

            for (HWRadioCountry country : getStateManager().getRadioPresenter().getCountryList()) {
                resultCountry.add(country);
            }
            items.addAll(resultCountry);
            // Notifying before restoreScrollPosition lets the list see the new row count before it
            // is asked to select a stored index.
            adapter.notifyDataSetChanged();
            restoreScrollPosition();
        } else {
            items.clear();
            resultGenre = new ArrayList<>();

            for (HWRadioGenre genre : getStateManager().getRadioPresenter().getGenreList()) {
                resultGenre.add(genre);
            }
            items.addAll(resultGenre);
            adapter.notifyDataSetChanged();
            restoreScrollPosition();
        }

        // This final notify is the only one the favourites branch gets.
        adapter.notifyDataSetChanged();
    }

    public final void openCountrySearch(String country) {
        // The section is set to the enum name, "ByCountry".
        getNavigation().setSection(SearchMode.ByCountry.toString());

        PageParams params = new PageParams();
        params.put(KEY_LIST, "listByCountry");
        params.put(KEY_NAME, country);

        // A true result closes this page too. Other results return here, where the saved value
        // still names the country.
        PageFragment selectRadio = new RadioSelectFragment();
        selectRadio.attachPresenterWithCallback(presenter, R.layout.page_select_radio, params, new FragmentNavigator.ResultCallback() {
            @Override
            public void onResult(Object data) {
                if(data != null && (boolean)data) {
                    presenter.popBackStack();
                }
            }
        });
        presenter.showStandard(selectRadio);
    }

    public final void openGenreSearch(String genre) {
        // The section is set to the enum name, "ByGenre".
        getNavigation().setSection(SearchMode.ByGenre.toString());

        PageParams params = new PageParams();
        params.put(KEY_LIST, "listByGenre");
        params.put(KEY_NAME, genre);

        // As with countries, a true result closes this page, and the saved value still names the
        // genre otherwise.
        PageFragment selectRadio = new RadioSelectFragment();
        selectRadio.attachPresenterWithCallback(presenter, R.layout.page_select_radio, params, new FragmentNavigator.ResultCallback() {
            @Override
            public void onResult(Object data) {
                if(data != null && (boolean)data) {
                    presenter.popBackStack();
                }
            }
        });
        presenter.showStandard(selectRadio);
    }

    public final void replaceItems(ArrayList<Object> items) {
        // Changes only the adapter and not searchMode, so the new objects must suit the casts made
        // by the current mode's click handlers.
        adapter.clear();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
