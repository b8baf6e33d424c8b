/*
 * A package-private static GET client. get builds the URL, starts a new thread for each request,
 * and posts the result to the main looper. request accepts only HTTP 200, reads the whole body
 * into memory, decodes it as UTF-8 and parses it as a JSON object. On an IO or JSON failure the
 * callback still runs, with answer null and the exception as error.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The fuel price and exchange rate service that {@link FuelCalculator} and {@link CurrencyManager}
 * ask. Its base URL is the system property glass.services.url, this machine unless it is set. A
 * request is a GET with query parameters, answered with a JSON object; it runs on its own thread
 * and the answer or the error is handed over on the main thread.
 */
final class PriceService {
    private static final int TIMEOUT_MS = 10000;

    interface Callback {
        void onAnswer(JSONObject answer, Exception error);
    }

    private PriceService() {
    }

    /**
     * The parameters come as name, value pairs; a null value is left out.
     */
    static void get(String path, final Callback callback, String... parameters) {
        // appendEncodedPath adds path without escaping it, so the path must already be
        // URL-encoded.
        Uri.Builder uri = Uri.parse(System.getProperty("glass.services.url", "http://localhost:8000/")).buildUpon()
                .appendEncodedPath(path);
        // Example: ("country", "de", "currency", null) adds only country=de. An odd trailing name
        // with no value is skipped.
        for (int i = 0; i + 1 < parameters.length; i += 2) {
            if (parameters[i + 1] != null) {
                uri.appendQueryParameter(parameters[i], parameters[i + 1]);
            }
        }
        final String url = uri.build().toString();
        // Created on the calling thread but bound to the main looper, so the callback lands on the
        // main thread wherever get is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject answer = null;
            Exception error = null;
            try {
                answer = request(url);
            } catch (IOException | JSONException e) {
                error = e;
            }
            // Final copies, because the lambda cannot capture locals that were reassigned.
            final JSONObject result = answer;
            final Exception failure = error;
            handler.post(() -> callback.onAnswer(result, failure));
        }).start();
    }

    private static JSONObject request(String url) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            // Any status other than 200, other 2xx codes included, is an error whose message holds
            // the URL and the status.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Copies the body in 4096-byte chunks until the end of the stream.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
            }
            // Throws JSONException when the body is not a JSON object, a top-level array included.
            return new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            // Runs after success and failure alike.
            connection.disconnect();
        }
    }
}
