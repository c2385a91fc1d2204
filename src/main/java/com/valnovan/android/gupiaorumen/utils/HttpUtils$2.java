package com.valnovan.android.gupiaorumen.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valnovan.android.utils.LogUtils;
import com.valnovan.android.utils.StringUtils;

/**
 * Logs the failure, then forwards it. VolleyResponseListener turns every network error into
 * onFailure with code -1.
 */
final class HttpUtils$2 implements Response.ErrorListener {
    final String url;
    final VolleyResponseListener listener;

    HttpUtils$2(String url, VolleyResponseListener listener) {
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
