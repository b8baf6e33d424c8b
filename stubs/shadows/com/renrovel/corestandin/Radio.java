/*
 * Part of the native core's stand-in (see CoreStandIn): the radio. It reads a small station list
 * from stations.csv beside it, answers the radio presenter's searches by name, genre and country
 * from it, and keeps the favourites, the last station and the page's view state, whose handlers
 * it calls with the old and the new snapshot.
 */
package com.renrovel.corestandin;

import com.renrovel.HWSDK.HWRadioCountry;
import com.renrovel.HWSDK.HWRadioGenre;
import com.renrovel.HWSDK.HWRadioPageViewState;
import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.HWSDK.HWRadioStation;
import com.renrovel.servicestandin.ServiceStandIn;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Radio {
    private Radio() {
    }

    /** One row of stations.csv. */
    static final class Station {
        final int id;
        final String name;
        final String url;
        final String country;
        final List<String> genres;

        Station(int id, String name, String url, String country, List<String> genres) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.country = country;
            this.genres = genres;
        }
    }

    private static List<Station> stations;
    static final Set<Integer> favorites = new LinkedHashSet<>();
    static final Map<String, HWRadioPresenter.HWRadioPageViewStateHandler> handlers = new LinkedHashMap<>();
    static Integer lastStationId;
    private static Integer currentStationId;
    private static boolean playing;
    private static boolean error;
    private static boolean imageLoaded;
    private static String tag = "";
    private static HWRadioPageViewState state;

    static void reset() {
        favorites.clear();
        handlers.clear();
        lastStationId = null;
        currentStationId = null;
        playing = false;
        error = false;
        imageLoaded = false;
        tag = "";
        state = null;
    }

    static synchronized List<Station> stations() {
        if (stations == null) {
            List<Station> list = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    Radio.class.getResourceAsStream("stations.csv"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.isEmpty() || line.startsWith("#")) {
                        continue;
                    }
                    String[] cells = line.split(";");
                    list.add(new Station(Integer.parseInt(cells[0]), cells[1], cells[2], cells[3],
                            Arrays.asList(cells[4].split(","))));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            stations = list;
        }
        return stations;
    }

    static Station byId(int id) {
        for (Station station : stations()) {
            if (station.id == id) {
                return station;
            }
        }
        return null;
    }

    static HWRadioStation bridge(Station station) {
        HWRadioStation object = CoreStandIn.make(HWRadioStation.class);
        CoreStandIn.set(object, "stationId", station.id);
        CoreStandIn.set(object, "name", station.name);
        CoreStandIn.set(object, "url", ServiceStandIn.url(station.url));
        CoreStandIn.set(object, "country", station.country);
        CoreStandIn.set(object, "genres", String.join(", ", station.genres));
        CoreStandIn.set(object, "isFavorite", favorites.contains(station.id));
        return object;
    }

    static List<HWRadioStation> bridge(List<Station> list) {
        List<HWRadioStation> objects = new ArrayList<>();
        for (Station station : list) {
            objects.add(bridge(station));
        }
        return objects;
    }

    /** A page of the stations whose name holds the text, whatever its case. */
    static List<Station> byName(String text, int offset, int limit) {
        List<Station> found = new ArrayList<>();
        String wanted = text.toLowerCase(Locale.ROOT);
        for (Station station : stations()) {
            if (station.name.toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(station);
            }
        }
        return page(found, offset, limit);
    }

    /** A page of the stations of a country or a genre ("country" or "genre"), by its name or id. */
    static List<Station> byFilter(String kind, String query, int offset, int limit) {
        List<Station> found = new ArrayList<>();
        String id = id(query);
        for (Station station : stations()) {
            boolean country = id(station.country).equals(id);
            boolean genre = station.genres.stream().anyMatch(name -> id(name).equals(id));
            if ("country".equals(kind) ? country : "genre".equals(kind) ? genre : country || genre) {
                found.add(station);
            }
        }
        return page(found, offset, limit);
    }

    private static List<Station> page(List<Station> list, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), list.size());
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    static String id(String name) {
        return name.toLowerCase(Locale.ROOT).replace(' ', '_');
    }

    static List<HWRadioCountry> countries() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Station station : stations()) {
            counts.merge(station.country, 1, Integer::sum);
        }
        List<HWRadioCountry> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            HWRadioCountry country = CoreStandIn.make(HWRadioCountry.class);
            CoreStandIn.set(country, "id", id(entry.getKey()));
            CoreStandIn.set(country, "name", entry.getKey());
            CoreStandIn.set(country, "count", entry.getValue());
            list.add(country);
        }
        return list;
    }

    static List<HWRadioGenre> genres() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Station station : stations()) {
            for (String genre : station.genres) {
                counts.merge(genre, 1, Integer::sum);
            }
        }
        List<HWRadioGenre> list = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            HWRadioGenre genre = CoreStandIn.make(HWRadioGenre.class);
            CoreStandIn.set(genre, "id", id(entry.getKey()));
            CoreStandIn.set(genre, "name", entry.getKey());
            CoreStandIn.set(genre, "count", entry.getValue());
            list.add(genre);
        }
        return list;
    }

    static List<Station> favoriteStations() {
        List<Station> list = new ArrayList<>();
        for (Integer id : favorites) {
            list.add(byId(id));
        }
        return list;
    }

    static HWRadioPageViewState state() {
        if (state == null) {
            state = newState();
        }
        return state;
    }

    /** Loading puts the last station back as the current one. */
    static void load() {
        if (currentStationId == null && lastStationId != null) {
            currentStationId = lastStationId;
            publish();
        }
    }

    static void update(Integer stationId, Boolean isPlaying, Boolean isError, Boolean isImageLoaded, String newTag) {
        if (stationId != null) {
            currentStationId = stationId < 0 ? null : stationId;
        }
        if (isPlaying != null) {
            playing = isPlaying;
        }
        if (isError != null) {
            error = isError;
        }
        if (isImageLoaded != null) {
            imageLoaded = isImageLoaded;
        }
        if (newTag != null) {
            tag = newTag;
        }
        publish();
    }

    static void publish() {
        HWRadioPageViewState old = state();
        state = newState();
        for (HWRadioPresenter.HWRadioPageViewStateHandler handler : new ArrayList<>(handlers.values())) {
            handler.call(old, state);
        }
    }

    private static HWRadioPageViewState newState() {
        HWRadioPageViewState object = CoreStandIn.make(HWRadioPageViewState.class);
        Station current = currentStationId == null ? null : byId(currentStationId);
        CoreStandIn.set(object, "currentRadioStation", current == null ? null : bridge(current));
        CoreStandIn.set(object, "isPlaying", playing);
        CoreStandIn.set(object, "isError", error);
        CoreStandIn.set(object, "imageLoaded", imageLoaded);
        CoreStandIn.set(object, "tag", tag);
        return object;
    }
}
