package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The current weather for the weather screen. No weather service is part of this app, so it has
 * no data: the type stays UNKNOWN, the temperature (Celsius) 0, and no update is sent.
 */
public class WeatherProvider {
    private final List<WeatherUpdates.UpdateCallback> listeners = new ArrayList<>();

    public WeatherType getWeatherType() {
        return WeatherType.UNKNOWN;
    }

    public int getTemperature() {
        return 0;
    }

    public void addListener(WeatherUpdates.UpdateCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(WeatherUpdates.UpdateCallback listener) {
        listeners.remove(listener);
    }
}
