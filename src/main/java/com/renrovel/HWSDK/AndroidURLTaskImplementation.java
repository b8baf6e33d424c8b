/*
 * Performs one HTTP request for native code through Volley. Native code calls makeRequest to store
 * the URL, method, body, content type and timeout. It then calls prepare to attach three handlers
 * and build the request from those fields, and finally start to queue it on one queue that every
 * instance shares. Calling prepare before makeRequest would build a GET to an empty URL. Success
 * and failure report in the same order: the byte count, then the buffer, then the completion with
 * null or an error.
 */
package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.renrovel.HWSDK.Android.VolleyDataRequest;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import unnamed.ObjCClass;
import unnamed.ObjCMethod;

@ObjCClass(protocols = {"HWURLTaskImplementation"})
public final class AndroidURLTaskImplementation {


    @Nullable
    private VolleyDataRequest request = null;
    @NonNull
    private String url = "";
    @NonNull
    private String method = "GET";
    @NonNull
    private String body = "";
    @NonNull
    private String contentType = "";
    private double timeoutInSec = 0.0;
    private boolean needCallProgress = false;
    @Nullable
    private DoubleActionHandler responseHandler = null;
    @Nullable
    private DataActionHandler progressHandler = null;
    @Nullable
    private ErrorActionHandler completionHandler = null;

    private long nativePointer;
    public final native void init();
    public final native void release();

    public AndroidURLTaskImplementation() {
        this.init();
    }

    @ObjCMethod
    public final void prepare(@NonNull DoubleActionHandler responseHandler,
                              @NonNull DataActionHandler progressHandler,
                              @NonNull ErrorActionHandler completionHandler,
                              @Nullable String authorization) {
        this.responseHandler = responseHandler;
        this.progressHandler = progressHandler;
        this.completionHandler = completionHandler;

        // Volley request method: 0 is GET, 1 is POST
        int method = 0;
        // Only the exact, case-sensitive string POST selects POST. Anything else, such as post or
        // PUT, goes out as GET.
        if (this.method.equals("POST")) {
            method = 1;
        }

        // The timeout goes from seconds to int milliseconds with the fraction cut off: 2.5 gives
        // 2500, and 0.0 passes 0.
        request = new VolleyDataRequest(
                method, url, body, contentType, (int) (timeoutInSec * 1000),
                data -> {
                    // The buffer wraps the response array without copying it, so the progress
                    // handler sees the same bytes whose length the response handler got.
                    ByteBuffer buffer = ByteBuffer.wrap(data);
                    responseHandler.onCall(data.length);
                    progressHandler.onCall(buffer);
                    completionHandler.onCall(null);
                    return;
                },
                error -> {
                    String message = error.getLocalizedMessage();
                    if (message == null) {
                        message = "Unknown error";
                    }
                    HWError hwError;

                    long lenght = 0;
                    ByteBuffer buffer = null;

                    // A body is reported only when the failure carries a network response with
                    // data. Otherwise the handlers get length 0 and a null buffer.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        byte[] data = error.networkResponse.data;
                        String dataString = new String(data, StandardCharsets.UTF_8);

                        lenght = data.length;
                        buffer = ByteBuffer.wrap(data);
                    }

                    // The error always uses domain Volley and code 500, and carries either the
                    // localized message or the fallback text.
                    hwError = HWError.Companion.error("Volley", 500, message);

                    responseHandler.onCall(lenght);
                    progressHandler.onCall(buffer);
                    completionHandler.onCall(hwError);
                    return;
                });
    }

    @ObjCMethod
    public final void makeRequest(@NonNull String url,
                                  @NonNull String method,
                                  @NonNull String body,
                                  @NonNull String contentType,
                                  double timeoutInSec,
                                  boolean needCallProgress) {
        this.url = url;
        this.method = method;
        this.body = body;
        this.contentType = contentType;
        this.timeoutInSec = timeoutInSec;
        this.needCallProgress = needCallProgress;
    };

    @ObjCMethod
    public final void start() {
        if (request != null) {
            // If prepare has not run, request is still null and start does nothing.
            queue.add(request);
        }
    };

    @ObjCMethod
    public final void cancel() {}

    // Created once, when the class initializes, from AndroidUtil's application context, so that
    // context must be available before the first task is built.
    private static final RequestQueue queue = Volley.newRequestQueue(
            AndroidUtil.Companion.getAppContext()
    );

    public static final @NonNull Companion Companion = new Companion();
    public final static class Companion {
        private Companion() {}

        public final RequestQueue getQueue() {
            return queue;
        }
    }
}
