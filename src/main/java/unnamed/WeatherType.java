package unnamed;

/**
 * The kind of weather the weather screen shows; UNKNOWN while there is no weather data.
 */
public enum WeatherType {
    UNKNOWN,
    DAY_SNOW
}
