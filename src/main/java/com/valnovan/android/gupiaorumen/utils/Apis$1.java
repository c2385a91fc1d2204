package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.support.annotation.Nullable;

import com.valnovan.android.utils.LogUtils;

import org.json.JSONObject;

/**
 * A successful upload stores APP_VERSION as last_version. Any failure clears it, so the next
 * client-id callback uploads again.
 */
final class Apis$1 extends VolleyResponseListener {
    final Context context;

    Apis$1(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable JSONObject obj) {
        Utils.saveVersionFlag(this.context, true);
    }

    @Override
    public void onFailure(int code, String message) {
        LogUtils.logErrorMessage("Apis", "Code:" + code + ", msg:" + message);
        Utils.saveVersionFlag(this.context, false);
    }
}
