/*
 * Wraps one shared Volley request queue for JSON POST calls. postJson builds a JsonObjectRequest,
 * sets a 20 second timeout with either three retries or none, tags it when asked, and adds it to
 * the queue. Replies go through ResponseForwarder to the listener's handleResponse. Errors go
 * through ErrorForwarder, which logs the url, the error and the network time before calling the
 * listener's onErrorResponse.
 */
package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnovan.android.utils.LogUtils;
import com.valnovan.android.utils.StringUtils;

import org.json.JSONObject;

public class HttpUtils {

    private static RequestQueue requestQueue;

    public static RequestQueue getRequestQueue(Context context) {
        // The queue is built on the first call with that call's context and reused afterwards; the
        // second check inside the lock stops two threads from both building one.
        if (requestQueue == null) {
            synchronized (HttpUtils.class) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context);
                }
            }
        }

        return requestQueue;
    }

    @Nullable
    public static Request postJson(Context context, String url, JSONObject params, VolleyResponseListener listener) {
        // Uses no tag and enables retries.
        return postJson(context, url, params, listener, null, true);
    }

    @Nullable
    public static Request postJson(Context context, String url, JSONObject params, VolleyResponseListener listener, Object tag, boolean shouldRetry) {
        JsonObjectRequest request = null;
        // With null params nothing is queued, null is returned and the listener is never called.
        if (params == null) {
            LogUtils.logDebug("HttpUtils", "obj param is null");
        } else {
            if (url != null)
                LogUtils.logDebug("HttpUtils", "url=" + url);

            request = new JsonObjectRequest(Request.Method.POST, url, params, new ResponseForwarder(listener), new ErrorForwarder(url, listener));
            if (!shouldRetry) {

                // The arguments are timeout, retry count and backoff multiplier; a multiplier of
                // 1.0 doubles the timeout after each attempt, so with 3 retries the attempts wait
                // 20, 40, 80 and 160 seconds.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));//第一参数超时时长
            } else {
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1.0f));
            }

            if (tag != null) {
                // A tag lets callers cancel matching requests through the queue's cancelAll.
                request.setTag(tag);
            }

            HttpUtils.getRequestQueue(context).add(request);
        }

        return request;
    }

    private static final class ResponseForwarder implements Response.Listener<JSONObject> {
        final VolleyResponseListener listener;

        ResponseForwarder(VolleyResponseListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(JSONObject response) {
            if (this.listener != null) {
                // Calls handleResponse directly, so the reply skips the cast in onResponse.
                this.listener.handleResponse(response);
            }

        }
    }

    private static final class ErrorForwarder implements Response.ErrorListener {
        final String url;
        final VolleyResponseListener listener;

        ErrorForwarder(String url, VolleyResponseListener listener) {
            this.url = url;
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            LogUtils.logErrorMessage("响应url", StringUtils.safeString(this.url));
            LogUtils.logError("响应错误", error);
            LogUtils.logErrorMessage("响应时间", "request take time: " +
                    error.getNetworkTimeMs());
            if (this.listener != null) {
                this.listener.onErrorResponse(error);
            }

        }
    }
}
