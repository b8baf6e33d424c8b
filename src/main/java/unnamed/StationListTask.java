/*
 * Loads one page of radio stations for a country or genre filter through the radio presenter. It
 * passes the presenter a callback built by collect over the task's own list, and getStations
 * returns that list.
 */
package unnamed;

import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.glass.models.radio.RadioStation;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the stations of a country or a genre. The presenter carries the user's session, so
 * the token is not sent again.
 */
public class StationListTask extends LoadTask {
    /**
     * The names are the filter kinds the presenter takes.
     */
    public enum Type {
        country,
        genre
    }

    private final Type type;
    private final String value;
    private final int page;
    private final int limit;
    private final List<RadioStation> stations = new ArrayList<>();

    public StationListTask(String token, Type type, String value, int page, int limit) {
        this.type = type;
        this.value = value;
        this.page = page;
        this.limit = limit;
    }

    /**
     * For page 3 with limit 20 the request starts at row (3 - 1) * 20 = 40 and asks for 20 rows.
     * type.name() sends the constant's exact spelling as the filter kind.
     */
    @Override
    protected void execute(HWRadioPresenter radio) {
        // Pages count from 1; the presenter takes the offset of the first row.
        radio.searchStationsByFilter(type.name(), (page - 1) * limit, limit, value, collect(stations));
    }

    /**
     * Returns the task's own list rather than a copy, so callers see whatever collect has added to
     * it.
     */
    public List<RadioStation> getStations() {
        return stations;
    }
}
