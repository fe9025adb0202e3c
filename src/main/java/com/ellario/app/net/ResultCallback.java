/*
 * OkHttp3.postAsyncHttp reports either the network failure or the response body here.
 */
package com.ellario.app.net;

import okhttp3.Request;

/**
 * Gets a request's outcome on the main thread.
 */
public interface ResultCallback {
    void onFailure(Request request, Exception e);

    void onResponse(String response);
}
