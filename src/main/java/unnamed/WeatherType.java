/*
 * Maps the weather icon label that the navigator reports to a kind of weather and its string
 * resource. Day and night variants of a condition share one label, and a label that matches
 * nothing falls back to UNKNOWN.
 */
package unnamed;

import com.renrovel.glass.R;

/**
 * The kind of weather the weather screen shows, named as the navigator's weather state names its
 * icon; UNKNOWN while there is no weather data, which has no label.
 */
public enum WeatherType {
    /**
     * UNKNOWN holds 0 rather than a resource id because it has no label.
     */
    UNKNOWN(0),
    DAY_CLEAR(R.string.weather_clear),
    NIGHT_CLEAR(R.string.weather_clear),
    DAY_CLOUDY(R.string.weather_cloudy),
    NIGHT_CLOUDY(R.string.weather_cloudy),
    DAY_RAIN(R.string.weather_rain),
    NIGHT_RAIN(R.string.weather_rain),
    DAY_SNOW(R.string.weather_snow),
    NIGHT_SNOW(R.string.weather_snow);

    private final int labelResId;

    WeatherType(int labelResId) {
        this.labelResId = labelResId;
    }

    public int getLabelResId() {
        return labelResId;
    }

    /**
     * The kind of an icon label, UNKNOWN for one that names none.
     */
    public static WeatherType fromIconLabel(String iconLabel) {
        for (WeatherType type : values()) {
            // The match ignores case, so "day_rain" gives DAY_RAIN. A null label matches no
            // constant and ends at UNKNOWN.
            if (type.name().equalsIgnoreCase(iconLabel)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
