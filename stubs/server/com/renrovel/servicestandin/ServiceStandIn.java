/*
 * Stand-in for the servers the app asks over HTTP and that can't be had here: the fuel price
 * service, the exchange rate service and the radio stations' streams. A small HTTP server on this
 * machine (a free port of localhost); start() points the app at it with the system property
 * glass.services.url, which unnamed.PriceService and the core stand-in's station list read.
 * It answers from the data files beside it, each answer worked out from the request:
 *   GET fuel-price?region=DE&vehicle=compact&engine=gasoline
 *       {"region":"DE","vehicle":"compact","engine":"gasoline","price":1.93}: the price per liter in
 *       US dollars, from fuel-prices.csv
 *   GET exchange-rate?currency=EUR&date=2025-06-01
 *       {"currency":"EUR","date":"2025-01-02","rate":0.96}: units of the currency per US dollar, the
 *       newest rate of exchange-rates.csv dated on or before the date asked
 *   GET <station path>      the playlist of a station of stations.csv: its stream's URL
 *   GET <station path>.wav  its stream: a few seconds of a tone made here, pitched by the station's id
 * Anything else gets 404 with {"error":"..."}.
 */
package com.renrovel.servicestandin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ServiceStandIn {
    public static final String URL_PROPERTY = "glass.services.url";
    private static final int SAMPLE_RATE = 8000;
    private static final int SECONDS = 10;

    private static HttpServer server;

    private ServiceStandIn() {
    }

    /** Starts the server unless it runs, and points the app at it. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            // Port 0 lets the system pick a free port on the loopback address. Each start may
            // therefore get a new port, and only this machine reaches it, unlike the real
            // services.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", ServiceStandIn::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "service-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.setProperty(URL_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Stops the server: the app's requests then find nothing at its URL. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The URL of a path on the server, also while it is stopped. */
    public static String url(String path) {
        return System.getProperty(URL_PROPERTY, "http://localhost:8000/") + path;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("fuel-price")) {
                json(exchange, fuelPrice(query.get("region"), query.get("vehicle"), query.get("engine")));
            } else if (path.equals("exchange-rate")) {
                json(exchange, exchangeRate(query.get("currency"), query.get("date")));
            } else if (station(path.replaceFirst("\\.wav$", "")) == null) {
                throw new IllegalArgumentException("no station " + path);
            } else if (path.endsWith(".wav")) {
                send(exchange, 200, "audio/wav", tone(station(path.replaceFirst("\\.wav$", ""))));
            } else {
                // The playlist names the stream through the request's Host header, so it points
                // back at the host and port the client used.
                String stream = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/" + path + ".wav\n";
                send(exchange, 200, "audio/x-mpegurl", stream.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 404, "application/json",
                    ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String fuelPrice(String region, String vehicle, String engine) {
        List<String[]> rows = rows("fuel-prices.csv");
        int column = Arrays.asList(rows.get(0)).indexOf(vehicle);
        for (String[] row : rows) {
            if (column >= 2 && row[0].equals(region) && row[1].equals(engine)) {
                return String.format(Locale.ROOT, "{\"region\":\"%s\",\"vehicle\":\"%s\",\"engine\":\"%s\",\"price\":%s}",
                        region, vehicle, engine, row[column]);
            }
        }
        throw new IllegalArgumentException("no price for " + region + ", " + vehicle + ", " + engine);
    }

    private static String exchangeRate(String currency, String date) {
        String[] found = null;
        for (String[] row : rows("exchange-rates.csv")) {
            if (row[0].equals(currency) && date != null && row[1].compareTo(date) <= 0
                    && (found == null || row[1].compareTo(found[1]) > 0)) {
                found = row;
            }
        }
        if (found == null) {
            throw new IllegalArgumentException("no rate for " + currency + " on " + date);
        }
        return String.format(Locale.ROOT, "{\"currency\":\"%s\",\"date\":\"%s\",\"rate\":%s}", found[0], found[1], found[2]);
    }

    /** The station of stations.csv (the core stand-in's list) streamed at the path, or null. */
    private static String[] station(String path) {
        for (String[] row : rows("/com/renrovel/corestandin/stations.csv")) {
            if (row[2].equals(path)) {
                return row;
            }
        }
        return null;
    }

    /** A WAV file of 16-bit mono PCM: a tone of 220 Hz and up, a step higher for each station id. */
    private static byte[] tone(String[] station) {
        // Each station gets a sine tone rather than its programme: id 0 gives 220 Hz, and id 12
        // gives 220 × 2^(12/12) = 440 Hz.
        double frequency = 220 * Math.pow(2, Integer.parseInt(station[0]) / 12.0);
        // 8000 samples a second for 10 seconds is 80000 samples, so the file is 44 + 160000 bytes
        // long and then ends, where a station's stream runs on.
        int samples = SAMPLE_RATE * SECONDS;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2)
                .putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE)));
        }
        return wav.array();
    }

    /** The rows of a data file, cells split at ';'; lines starting with # are comments. */
    public static List<String[]> rows(String file) {
        List<String[]> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ServiceStandIn.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    rows.add(line.split(";"));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void json(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
