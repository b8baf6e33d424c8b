/*
 * Gives the weather screen the current weather kind and temperature, and forwards weather-change
 * events to registered listeners. Both getters look up the state afresh on each call through the
 * application's navigation presenter. The first addListener made while a navigator exists installs
 * one update handler under a unique key. Removing the last listener uninstalls that handler.
 * navigator and handlerKey record that installation between the calls.
 */
package unnamed;

import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWNavigatorWeatherViewState;
import com.renrovel.HWSDK.NavigationPagePresenter;
import com.renrovel.HWSDK.Presenters.ViewStateKey;
import com.renrovel.glass.managers.app.GlassApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The current weather for the weather screen: the navigator's weather state, its kind from the
 * state's icon label and its temperature in Celsius. While listeners are added, each new weather
 * state is passed on to them. Before the core has loaded there is no navigator and so no weather:
 * the type is UNKNOWN and the temperature 0.
 */
public class WeatherProvider {
    private final GlassApplication application;
    private final List<WeatherUpdates.UpdateCallback> listeners = new ArrayList<>();
    private HWNavigatorPresenter navigator;
    private String handlerKey;

    public WeatherProvider(GlassApplication application) {
        this.application = application;
    }

    /**
     * null until the application has a navigation presenter. Both getters fall back to their
     * defaults in that case.
     */
    private HWNavigatorWeatherViewState getState() {
        NavigationPagePresenter navigation = GlassApplication.getNavigationPresenter(application);
        return navigation == null ? null : navigation.getNavigatorPresenter().getPublicWeatherState();
    }

    public WeatherType getWeatherType() {
        HWNavigatorWeatherViewState state = getState();
        return state == null ? WeatherType.UNKNOWN : WeatherType.fromIconLabel(state.getWeatherIconLabel());
    }

    public int getTemperature() {
        HWNavigatorWeatherViewState state = getState();
        // Math.round rounds halves upward: 21.5 gives 22 and -2.5 gives -2.
        return state == null ? 0 : (int) Math.round(state.getWeatherTemperature());
    }

    public void addListener(WeatherUpdates.UpdateCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        // Installation is tried on every add. Listeners added before the navigator exists get
        // updates only after a later addListener call that finds it.
        NavigationPagePresenter navigation = GlassApplication.getNavigationPresenter(application);
        if (navigator == null && navigation != null) {
            navigator = navigation.getNavigatorPresenter();
            // Each installation gets a fresh key, so the uninstall below removes exactly this
            // handler.
            handlerKey = ViewStateKey.generateUniqueKey("WeatherProvider");
            navigator.installWeatherStateUpdateHandler(handlerKey, (oldState, newState) -> {
                // Iterating over a copy lets a listener remove itself during onUpdate.
                for (WeatherUpdates.UpdateCallback each : new ArrayList<>(listeners)) {
                    each.onUpdate();
                }
            });
        }
    }

    public void removeListener(WeatherUpdates.UpdateCallback listener) {
        listeners.remove(listener);
        // Clearing navigator lets the next addListener install a new handler with a new key.
        if (listeners.isEmpty() && navigator != null) {
            navigator.uninstallWeatherStateUpdateHandler(handlerKey);
            navigator = null;
        }
    }
}
