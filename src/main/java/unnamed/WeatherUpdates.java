/*
 * Holds only the callback that a weather update fires; the private constructor prevents instances.
 */
package unnamed;

/**
 * Updates of the {@link WeatherProvider}.
 */
public final class WeatherUpdates {

    private WeatherUpdates() {
    }

    public interface UpdateCallback {
        void onUpdate();
    }
}
