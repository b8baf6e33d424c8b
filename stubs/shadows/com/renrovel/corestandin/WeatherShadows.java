/*
 * Part of the native core's stand-in (see CoreStandIn): the navigator's weather state. The core
 * would fetch the weather where the car is; here it comes from weather.csv beside this file, the
 * weather by place. Each location fix makes the weather of the listed place within reach the new
 * snapshot (none away from every listed place), and the handlers installed for it are called with
 * the old and the new snapshot.
 */
package com.renrovel.corestandin;

import android.location.Location;

import com.renrovel.HWSDK.HWLocation;
import com.renrovel.HWSDK.HWNavigatorPresenter;
import com.renrovel.HWSDK.HWNavigatorWeatherViewState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WeatherShadows {
    private WeatherShadows() {
    }

    /** A fix this near to a listed place, in meters, gets its weather. */
    private static final float REACH = 25000;

    static final Map<String, HWNavigatorPresenter.HWNavigatorPresenterWeatherViewStateHandler> handlers = new LinkedHashMap<>();
    private static HWNavigatorWeatherViewState state;
    /** The rows of weather.csv: place, latitude, longitude, icon label, temperature in °C. */
    private static List<String[]> places;

    static void reset() {
        handlers.clear();
        state = null;
    }

    static HWNavigatorWeatherViewState state() {
        if (state == null) {
            state = newState(null);
        }
        return state;
    }

    static void onLocation(HWLocation location) {
        String[] found = null;
        float[] meters = new float[1];
        for (String[] place : places()) {
            Location.distanceBetween(location.getCoordinate().getLatitude(), location.getCoordinate().getLongitude(),
                    Double.parseDouble(place[1]), Double.parseDouble(place[2]), meters);
            if (meters[0] <= REACH) {
                found = place;
                break;
            }
        }
        HWNavigatorWeatherViewState old = state();
        state = newState(found);
        for (HWNavigatorPresenter.HWNavigatorPresenterWeatherViewStateHandler handler : new ArrayList<>(handlers.values())) {
            handler.call(old, state);
        }
    }

    private static HWNavigatorWeatherViewState newState(String[] place) {
        HWNavigatorWeatherViewState weather = CoreStandIn.make(HWNavigatorWeatherViewState.class);
        CoreStandIn.set(weather, "weatherIconLabel", place == null ? "" : place[3]);
        CoreStandIn.set(weather, "weatherTemperature", place == null ? 0 : Double.parseDouble(place[4]));
        return weather;
    }

    private static synchronized List<String[]> places() {
        if (places == null) {
            List<String[]> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    WeatherShadows.class.getResourceAsStream("weather.csv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        list.add(line.split(";"));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            places = list;
        }
        return places;
    }

    @Implements(HWNavigatorWeatherViewState.class)
    public static class ShadowHWNavigatorWeatherViewState {
        @RealObject
        private HWNavigatorWeatherViewState realObject;

        @Implementation
        protected String getWeatherIconLabel() {
            return CoreStandIn.get(realObject, "weatherIconLabel");
        }

        @Implementation
        protected double getWeatherTemperature() {
            return CoreStandIn.<Double>get(realObject, "weatherTemperature");
        }
    }
}
