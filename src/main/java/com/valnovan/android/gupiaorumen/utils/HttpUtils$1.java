package com.valnovan.android.gupiaorumen.utils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Forwards successful responses straight to handleResponse, which decodes the server's code field.
 */
final class HttpUtils$1 implements Response.Listener<JSONObject> {
    final String url;
    final VolleyResponseListener listener;

    HttpUtils$1(String url, VolleyResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (this.listener != null) {
            this.listener.handleResponse(response);
        }

    }
}
