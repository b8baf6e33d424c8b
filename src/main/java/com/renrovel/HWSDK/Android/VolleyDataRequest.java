/*
 * Sends a text body over Volley and returns the reply unparsed. The constructor fixes the body,
 * content type, listener and timeout, and Volley then calls the overrides below for the header,
 * the body bytes, parsing and delivery.
 */
package com.renrovel.HWSDK.Android;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;


/**
 * Volley request for AndroidURLTaskImplementation: sends the body text with the given content
 * type and hands the raw response bytes to the listener. The timeout applies to the single
 * attempt; the request is not retried.
 */
public final class VolleyDataRequest extends Request<byte[]> {

    @NonNull
    private final String body;
    @NonNull
    private final String contentType;
    @Nullable
    private final Response.Listener<byte[]> listener;

    public VolleyDataRequest(int method,
                             @NonNull String url,
                             @NonNull String body,
                             @NonNull String contentType,
                             int timeoutMs,
                             @Nullable Response.Listener<byte[]> listener,
                             @Nullable Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.contentType = contentType;
        this.listener = listener;
        // A retry count of 0 makes the first attempt's timeout the whole wait; the backoff
        // multiplier has no effect without retries.
        setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    // An empty content type leaves Volley's own default.
    @Override
    public String getBodyContentType() {
        if (contentType.isEmpty()) {
            return super.getBodyContentType();
        }
        return contentType;
    }

    @Override
    public byte[] getBody() {
        // Encodes as UTF-8 on every call, whatever charset the content type names.
        return body.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Hands on the response bytes as they arrived, with a cache entry built from the response
        // headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // With no listener the bytes are dropped; errors still reach the error listener passed to
        // super.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
