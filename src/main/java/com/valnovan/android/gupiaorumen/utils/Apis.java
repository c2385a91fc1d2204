package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.text.TextUtils;

import com.valnovan.android.gupiaorumen.view.IFetchAdView;
import com.valnovan.android.gupiaorumen.view.IMainView;
import com.valnovan.android.gupiaorumen.view.IQuestionListView;
import com.valnovan.android.utils.CommonUtils;
import com.valnovan.android.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Apis {

    /**
     * The host (API_HOST unless the system property gprm.api.host names another) already ends
     * with "/", so api must not begin with one. Example: "aso_api/fetch_ad_info" is appended
     * directly after the host.
     */
    public static String buildUrl(String api) {
        return System.getProperty("gprm.api.host", API_HOST) + api;
    }

    //格式：https://api.example:7002/controller/action
    private static final String API_HOST = "https://api.example:7002/";

    /**
     * Re-reads the version flag itself, so callers may call it unconditionally. Apis$1 records the
     * outcome in last_version.
     */
    public static void uploadDeviceInfo(final Context context, boolean cidChanged) {
        // 仅在外部条件变化才需要上传，否则不需要
        boolean flag = Utils.isLatestVersionSaved(context);
        if (cidChanged || !flag) {
            // If buildDeviceInfo returns null, wrapParams also returns null and postJson sends
            // nothing, so no callback runs and the flag keeps its old value.
            JSONObject deviceInfoObj = Utils.buildDeviceInfo(context);
            JSONObject obj = Utils.wrapParams(deviceInfoObj);
            String url = buildUrl("aso_api/upload_device_info");
            HttpUtils.postJson(context, url, obj, new Apis$1(context));
        }
    }

    public static void fetchAdInfo(final Context context, final IFetchAdView view) {
        JSONObject paramsObj = new JSONObject();
        try {
            String uuid;
            paramsObj.put("appId", 1001);
            uuid = CommonUtils.getDeviceUuid(context);
            // deviceCode and posCode are sent only together and only when a uuid exists.
            if (!TextUtils.isEmpty(uuid)) {
                paramsObj.put("deviceCode", uuid);
                paramsObj.put("posCode", "P1");
            }
            String url = buildUrl("aso_api/fetch_ad_info");
            // The server expects the body nested as {"params": {...}}.
            JSONObject realParamsObj = Utils.wrapParams(paramsObj);
            HttpUtils.postJson(context, url, realParamsObj, new Apis$2(view, context));
        } catch (JSONException e) {
            LogUtils.logError("Apis", e);
        }
    }

    public static void fetchMainIndex(final Context context, final IMainView view) {
        JSONObject paramsObj = new JSONObject();
        try {
            String uuid;
            uuid = CommonUtils.getDeviceUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                paramsObj.put("deviceCode", uuid);
            }
            String url = buildUrl("aso_gprm_api/fetch_gprm_index_list");
            JSONObject realParamsObj = Utils.wrapParams(paramsObj);
            HttpUtils.postJson(context, url, realParamsObj, new Apis$3(view));
        } catch (JSONException e) {
            LogUtils.logError("Apis", e);
        }
    }

    public static void fetchQuestionList(final Context context, int typeId, final IQuestionListView view) {
        JSONObject paramsObj = new JSONObject();
        try {
            String uuid;
            uuid = CommonUtils.getDeviceUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                paramsObj.put("deviceCode", uuid);
            }
            // typeId is sent even when no deviceCode is available.
            paramsObj.put("typeId", typeId);
            String url = buildUrl("aso_gprm_api/fetch_gprm_detail_list");
            JSONObject realParamsObj = Utils.wrapParams(paramsObj);
            HttpUtils.postJson(context, url, realParamsObj, new Apis$4(view));
        } catch (JSONException e) {
            LogUtils.logError("Apis", e);
        }
    }

}
