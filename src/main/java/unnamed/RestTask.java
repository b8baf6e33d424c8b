/*
 * Runs one asynchronous HTTP GET through OkHttp. execute runs the base step and beforeExecute,
 * then, unless the task is already finished, builds a client and a request through the overridable
 * configureClient and configureRequest and enqueues the call. The reply arrives on an OkHttp
 * worker thread. A success is read as a string, passed to handleBody and ended with finish(null);
 * a failure or a non-2xx reply ends with finish carrying a NetException. call holds the in-flight
 * request so that cancel can abort it.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class RestTask extends BaseTask {
    public final String url;
    public final String pathSegment;
    /**
     * Entries added by addQueryParam become URL query parameters, not HTTP headers, and HashMap
     * gives them no fixed order.
     */
    public final Map<String, String> headers = new HashMap<>();
    public Call call = null;
    public String responseBody = null;

    public RestTask(String url, String pathSegment) {
        this.url = url;
        this.pathSegment = pathSegment;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
            call = null;
        }
        super.cancel();
    }

    @Override
    public void execute() {
        super.execute();
        beforeExecute();
        if (!finished) {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            configureClient(clientBuilder);
            OkHttpClient client = clientBuilder.build();

            Request.Builder requestBuilder = new Request.Builder();
            configureRequest(requestBuilder);
            Request request = requestBuilder.build();

            Log.i("ResTask", "Request = " + request.toString());
            call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    RestTask.this.onFailure(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    RestTask.this.onResponse(response);
                }
            });
        }
    }

    public abstract void beforeExecute();

    public void configureClient(OkHttpClient.Builder clientBuilder) {
        int timeout = 60;
        clientBuilder.connectTimeout(timeout, TimeUnit.SECONDS);
        clientBuilder.readTimeout(timeout, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(timeout, TimeUnit.SECONDS);
    }

    public void configureRequest(Request.Builder requestBuilder) {
        // url must be an absolute http or https URL, since HttpUrl.parse returns null otherwise.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        addPathAndQuery(urlBuilder);
        requestBuilder.url(urlBuilder.build());
    }

    public void addPathAndQuery(HttpUrl.Builder urlBuilder) {
        urlBuilder.addEncodedPathSegment(pathSegment);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
    }

    public abstract void handleBody(String body);

    public void addQueryParam(String key, String value) {
        headers.put(key, value);
    }

    public String getResponseBody() {
        return responseBody;
    }

    public final void onFailure(IOException e) {
        // The IOException is dropped: every transport failure maps to CODE_FAILED_REQUEST with an
        // empty message.
        finish(new NetException("NetHelper", NetErrorCode.CODE_FAILED_REQUEST, ""));
        this.call = null;
    }

    public final void onResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            Log.e("RestTask", "Response error: code: " + response.code() + " message: " + response.message());
            response.close();
            // The response is closed first, and the NetException carries its HTTP code and
            // message.
            finish(new NetException("NetHelper", response.code(), response.message()));
            this.call = null;
        } else {
            // string() reads the whole body and closes it; responseBody is set before handleBody,
            // so getResponseBody already returns it inside that hook.
            responseBody = response.body().string();
            Log.i("RestTask", "Response body: " + responseBody);
            handleBody(responseBody);
            finish(null);
            this.call = null;
        }
    }
}
