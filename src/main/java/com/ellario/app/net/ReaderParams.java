/*
 * Collects string parameters in insertion order and renders them as one JSON object; the context
 * is ignored.
 */
package com.ellario.app.net;

import android.content.Context;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one request to the app's server.
 */
public class ReaderParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public ReaderParams(Context context) {
    }

    /**
     * A repeated key replaces the value but keeps its first position.
     */
    public void putExtraParams(String key, String value) {
        params.put(key, value);
    }

    public String generateParamsJson() {
        return new JSONObject(params).toString();
    }
}
