/*
 * Searches stations by name through the radio presenter and collects one page of results into its
 * own list for the caller to read afterwards.
 */
package unnamed;

import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.glass.models.radio.RadioStation;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the stations whose name holds the query. The presenter carries the user's session,
 * so the token is not sent again.
 */
public class RadioStationsRequest extends StationRequest {
    private final String query;
    private final int page;
    private final int size;
    /**
     * Filled by the callback that collect builds, so it is empty until execute's search has
     * answered; getStations hands out this same list.
     */
    private final List<RadioStation> stations = new ArrayList<>();

    public RadioStationsRequest(String token, String query, int page, int size) {
        this.query = query;
        this.page = page;
        this.size = size;
    }

    @Override
    protected void execute(HWRadioPresenter radio) {
        // Pages count from 1; the presenter takes the offset of the first row.
        radio.searchStationsByName(query, (page - 1) * size, size, collect(stations));
    }

    public List<RadioStation> getStations() {
        return stations;
    }
}
