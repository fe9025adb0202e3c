/*
 * Shared HTTP client for the app's server. getInstance lazily makes one instance, and that
 * instance's single OkHttpClient and main-looper Handler serve every call. postAsyncHttp sends
 * JSON POSTs and hands the outcome back on the main thread.
 */
package com.ellario.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Talks to the app's server at BASE_URL.
 */
public class OkHttp3 {
    /**
     * The app's server; tests and runs point it at their own.
     */
    public static String BASE_URL = "http://127.0.0.1:8080";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static OkHttp3 instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so that concurrent first calls still create only one instance; the context is
     * not used.
     */
    public static synchronized OkHttp3 getInstance(Context context) {
        if (instance == null) {
            instance = new OkHttp3();
        }
        return instance;
    }

    /**
     * POSTs the JSON to BASE_URL + path on OkHttp's own thread; the body or the failure reaches the
     * callback on the main thread.
     */
    public void postAsyncHttp(String path, String json, ResultCallback callback) {
        // BASE_URL is read on every call, so a change applies to later requests; path must begin
        // with '/', e.g. "/user/sync-device".
        Request request = new Request.Builder().url(BASE_URL + path).post(RequestBody.create(json, JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body on OkHttp's thread, where blocking I/O is allowed;
                // responses with a non-2xx status also reach onResponse.
                String body = response.body().string();
                handler.post(() -> callback.onResponse(body));
            }
        });
    }
}
