package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valnovan.android.gupiaorumen.view.IFetchAdView;
import com.valnovan.android.utils.CommonUtils;
import com.valnovan.android.utils.LogUtils;

import org.json.JSONObject;

final class Apis$2 extends VolleyResponseListener {
    final IFetchAdView view;
    final Context context;

    Apis$2(IFetchAdView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable JSONObject obj) {
        // A null result is treated as an empty url.
        String url = obj != null ? obj.optString("url", "") : "";
        if (this.view != null) {
            // Appends the device uuid with the right separator. "a?x=1" becomes
            // "a?x=1&device=<uuid>", while "a" becomes "a?device=<uuid>".
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    url = url + "&device=" + CommonUtils.getDeviceUuid(this.context);
                } else {
                    url = url + "?device=" + CommonUtils.getDeviceUuid(this.context);
                }
            }

            LogUtils.logDebug("Apis", "Ad url:" + (url != null ? url : "null"));
            // showAd is also called with an empty string when the server gave no url.
            this.view.showAd(url);
        }

    }

    /**
     * On failure the view is not notified; the error is only logged.
     */
    @Override
    public void onFailure(int code, String message) {
        LogUtils.logErrorMessage("Apis", "Code:" + code + ", msg:" + message);
    }
}
