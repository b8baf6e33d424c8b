/*
 * Adapts a mixed list of radio items to two row layouts. getItemViewType sorts each item into
 * station or category, so the list recycles a row only into a view of the same kind, and getView
 * fills the inflated or recycled row. A station row shows play or stop from the playing flag and
 * the playing station the screen has set, and its buttons pass taps to the listener with the row
 * position. Screens must call setPlaying and setPlayingStation and then refresh the list, for
 * example with notifyDataSetChanged, for the buttons to change.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renrovel.HWSDK.HWRadioCountry;
import com.renrovel.HWSDK.HWRadioGenre;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.glass.R;
import com.renrovel.glass.models.radio.RadioStation;

import java.util.List;
import java.util.Map;

/**
 * Rows of the radio lists. A station row (an HWRadioStation of the SDK or a RadioStation of the
 * activity screens) shows name, country and genres with a play/stop and a favourite button; the
 * row of the playing station shows stop. Any other row is a country or genre (an HWRadioCountry,
 * an HWRadioGenre, or a Map with "title" and "count") showing its name and station count.
 * Button taps go to the Listener with the row position; taps on the row itself are the list's
 * item clicks.
 */
public class StationAdapter extends ArrayAdapter<Object> {

    /**
     * Play, stop and favourite taps on a station row. The screens name these actions in two
     * forms; the adapter calls the first, which hands on to the second unless it is overridden.
     */
    public interface Listener {
        /**
         * With default methods a screen can implement either form. Overriding onPlayClick means
         * onStationClick is never called; overriding only onStationClick still receives the taps.
         */
        default void onPlayClick(int position) {
            onStationClick(position);
        }

        default void onStopClick(int position) {
            onStationStopped(position);
        }

        default void onFavoriteClick(int position) {
            onFavoriteChanged(position);
        }

        default void onStationClick(int position) {
        }

        default void onStationStopped(int position) {
        }

        default void onFavoriteChanged(int position) {
        }
    }

    /**
     * The values getItemViewType returns must stay in the range 0 to getViewTypeCount()-1, as the
     * list requires.
     */
    private static final int TYPE_STATION = 0;
    private static final int TYPE_CATEGORY = 1;

    private final Listener listener;
    private final LayoutInflater inflater;
    /**
     * A row shows stop only when playing is true and playingStation is the row's station.
     */
    private boolean playing = false;
    private Object playingStation;

    /**
     * The context is the listener when it implements Listener, as the activity screens do.
     */
    public StationAdapter(Context context, List items) {
        // A context that does not implement Listener gives a null listener, and button taps are
        // then ignored.
        this(context, context instanceof Listener ? (Listener) context : null, items);
    }

    public StationAdapter(Context context, Listener listener, List items) {
        // Passes resource 0 because getView inflates the row layouts itself.
        super(context, 0, items);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPlayingStation(RadioStation station) {
        playingStation = station;
    }

    /**
     * Both station kinds share one field; isPlayingStation compares it only with rows of the same
     * kind.
     */
    public void setPlayingStation(HWRadioStation station) {
        playingStation = station;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same test as getView, so a recycled convertView always comes from the matching
        // layout.
        return isStation(getItem(position)) ? TYPE_STATION : TYPE_CATEGORY;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (isStation(item)) {
            return getStationView(position, item, convertView, parent);
        }
        return getCategoryView(item, convertView, parent);
    }

    private static boolean isStation(Object item) {
        return item instanceof HWRadioStation || item instanceof RadioStation;
    }

    private View getStationView(final int position, Object item, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Only a missing view is inflated, with attachToRoot false because the list adds the
            // row itself.
            view = inflater.inflate(R.layout.row_radio_station, parent, false);
        }

        TextView titleView = view.findViewById(R.id.stationTitle);
        TextView detailView = view.findViewById(R.id.stationDetail);
        Button playButton = view.findViewById(R.id.stationPlayButton);
        Button favoriteButton = view.findViewById(R.id.stationFavoriteButton);

        String title;
        String country;
        String genres;
        boolean favorite;
        if (item instanceof HWRadioStation) {
            HWRadioStation station = (HWRadioStation) item;
            title = station.getName();
            country = station.getCountry();
            genres = station.getGenres();
            favorite = station.isFavorite();
        } else {
            RadioStation station = (RadioStation) item;
            title = station.getTitle();
            country = station.getCountry();
            genres = station.getGenres();
            // The activity screens' station keeps its favourite state in a field, not behind a
            // getter.
            favorite = station.favorite;
        }

        titleView.setText(title == null ? "" : title);
        detailView.setText(joinDetail(country, genres));

        // Captured as final, so the click listener acts on the state the row was drawn with. For
        // example, when playing is true and the ids match, the button shows stop and a tap calls
        // onStopClick, even if the play state changed before the next redraw.
        final boolean rowPlaying = playing && isPlayingStation(item);
        playButton.setText(rowPlaying ? R.string.radio_stop : R.string.radio_play);
        playButton.setSelected(rowPlaying);
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row never reports an old position.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (rowPlaying) {
                    listener.onStopClick(position);
                } else {
                    listener.onPlayClick(position);
                }
            }
        });

        // The selected state shows whether the station is a favourite. A tap only reports the
        // position, and the row changes once the list is redrawn with the updated item.
        favoriteButton.setSelected(favorite);
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFavoriteClick(position);
                }
            }
        });
        return view;
    }

    private View getCategoryView(Object item, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.row_radio_category, parent, false);
        }

        String title;
        Object count;
        // Country and genre rows read the name and count from the SDK objects, a Map supplies them
        // under "title" and "count", and any other item shows its toString with no count.
        if (item instanceof HWRadioCountry) {
            title = ((HWRadioCountry) item).getName();
            count = ((HWRadioCountry) item).getCount();
        } else if (item instanceof HWRadioGenre) {
            title = ((HWRadioGenre) item).getName();
            count = ((HWRadioGenre) item).getCount();
        } else if (item instanceof Map) {
            Object value = ((Map) item).get("title");
            title = value == null ? "" : value.toString();
            count = ((Map) item).get("count");
        } else {
            title = String.valueOf(item);
            count = null;
        }

        TextView titleView = view.findViewById(R.id.categoryTitle);
        TextView countView = view.findViewById(R.id.categoryCount);
        titleView.setText(title == null ? "" : title);
        // The count is shown through toString, so any number type works; null shows empty text.
        countView.setText(count == null ? "" : count.toString());
        return view;
    }

    /**
     * Returns false when no station is set and when the row and the playing station are of
     * different kinds.
     */
    private boolean isPlayingStation(Object item) {
        if (playingStation == null) {
            return false;
        }
        if (item instanceof HWRadioStation && playingStation instanceof HWRadioStation) {
            // SDK stations are matched by station id, and the activity screens' stations by getId.
            return ((HWRadioStation) item).getStationId() == ((HWRadioStation) playingStation).getStationId();
        }
        if (item instanceof RadioStation && playingStation instanceof RadioStation) {
            return ((RadioStation) item).getId() == ((RadioStation) playingStation).getId();
        }
        return false;
    }

    private static String joinDetail(String country, String genres) {
        boolean hasCountry = country != null && !country.isEmpty();
        boolean hasGenres = genres != null && !genres.isEmpty();
        if (hasCountry && hasGenres) {
            // For example, country "Germany" and genres "Jazz" give "Germany · Jazz". When only
            // one part is non-empty, that part is shown alone; when neither is, the text is empty.
            return country + " · " + genres;
        }
        if (hasCountry) {
            return country;
        }
        return hasGenres ? genres : "";
    }
}
