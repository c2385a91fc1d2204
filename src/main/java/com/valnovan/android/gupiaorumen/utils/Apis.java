/*
 * Builds the app's JSON POST requests and turns their replies into calls on view interfaces. Each
 * request method fills a params object, wraps it as {"params":{...}} through Utils.wrapParams, and
 * posts it via HttpUtils with a listener. VolleyResponseListener then routes replies to onSuccess
 * with the result object or to onFailure with a code. The main-index and question-list listeners
 * deserialize with Gson into the model classes. The ad listener appends a device query parameter
 * to the returned link. The device-info listener records the outcome in the last_version
 * preference.
 */
package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovan.android.gupiaorumen.model.MainIndexModel;
import com.valnovan.android.gupiaorumen.model.QuestionItemModel;
import com.valnovan.android.gupiaorumen.view.IFetchAdView;
import com.valnovan.android.gupiaorumen.view.IMainView;
import com.valnovan.android.gupiaorumen.view.IQuestionListView;
import com.valnovan.android.utils.CommonUtils;
import com.valnovan.android.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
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
     * Re-reads the version flag itself, so callers may call it unconditionally.
     * UploadDeviceInfoListener records the outcome in last_version.
     */
    public static void uploadDeviceInfo(final Context context, boolean cidChanged) {
        // 仅在外部条件变化才需要上传，否则不需要
        boolean flag = Utils.isLatestVersionSaved(context);
        // A successful upload stores APP_VERSION, so later calls with an unchanged client id send
        // nothing until APP_VERSION changes or an upload fails.
        if (cidChanged || !flag) {
            // buildDeviceInfo returns null on JSONException and wrapParams passes null through.
            // postJson then queues nothing and never calls the listener, leaving last_version as
            // it was.
            JSONObject deviceInfoObj = Utils.buildDeviceInfo(context);
            JSONObject obj = Utils.wrapParams(deviceInfoObj);
            String url = buildUrl("aso_api/upload_device_info");
            HttpUtils.postJson(context, url, obj, new UploadDeviceInfoListener(context));
        }
    }

    public static void fetchAdInfo(final Context context, final IFetchAdView view) {
        JSONObject paramsObj = new JSONObject();
        try {
            // appId is always sent, but deviceCode and posCode only when a uuid exists, so a
            // device without one requests with appId alone.
            paramsObj.put("appId", 1001);
            String uuid = CommonUtils.getDeviceUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                paramsObj.put("deviceCode", uuid);
                paramsObj.put("posCode", "P1");
            }
            String url = buildUrl("aso_api/fetch_ad_info");
            JSONObject realParamsObj = Utils.wrapParams(paramsObj);
            HttpUtils.postJson(context, url, realParamsObj, new FetchAdListener(view, context));
        } catch (JSONException e) {
            LogUtils.logError("Apis", e);
        }
    }

    public static void fetchMainIndex(final Context context, final IMainView view) {
        JSONObject paramsObj = new JSONObject();
        try {
            String uuid = CommonUtils.getDeviceUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                paramsObj.put("deviceCode", uuid);
            }
            String url = buildUrl("aso_gprm_api/fetch_gprm_index_list");
            JSONObject realParamsObj = Utils.wrapParams(paramsObj);
            HttpUtils.postJson(context, url, realParamsObj, new MainIndexListener(view));
        } catch (JSONException e) {
            LogUtils.logError("Apis", e);
        }
    }

    public static void fetchQuestionList(final Context context, int typeId, final IQuestionListView view) {
        JSONObject paramsObj = new JSONObject();
        try {
            String uuid = CommonUtils.getDeviceUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                paramsObj.put("deviceCode", uuid);
            }
            // typeId is sent even when no uuid is available.
            paramsObj.put("typeId", typeId);
            String url = buildUrl("aso_gprm_api/fetch_gprm_detail_list");
            JSONObject realParamsObj = Utils.wrapParams(paramsObj);
            HttpUtils.postJson(context, url, realParamsObj, new QuestionListListener(view));
        } catch (JSONException e) {
            LogUtils.logError("Apis", e);
        }
    }

    /**
     * Both outcomes write the flag, so it reflects the most recent attempt.
     */
    private static final class UploadDeviceInfoListener extends VolleyResponseListener {
        final Context context;

        UploadDeviceInfoListener(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess(@Nullable JSONObject obj) {
            Utils.saveVersionFlag(this.context, true);
        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils.logErrorMessage("Apis", "Code:" + code + ", msg:" + message);
            // Clearing the flag makes the next client-id broadcast upload again even when the id
            // is unchanged.
            Utils.saveVersionFlag(this.context, false);
        }
    }

    private static final class FetchAdListener extends VolleyResponseListener {
        final IFetchAdView view;
        final Context context;

        FetchAdListener(IFetchAdView view, Context context) {
            this.view = view;
            this.context = context;
        }

        @Override
        public void onSuccess(@Nullable JSONObject obj) {
            // A null result or missing url both yield "", which skips the device parameter.
            String url = obj != null ? obj.optString("url", "") : "";
            if (this.view != null) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("?")) {
                        url = url + "&device=" + CommonUtils.getDeviceUuid(this.context);
                    } else {
                        url = url + "?device=" + CommonUtils.getDeviceUuid(this.context);
                    }
                }

                LogUtils.logDebug("Apis", "Ad url:" + (url != null ? url : "null"));
                // The view may receive "" when no link came back.
                this.view.showAd(url);
            }

        }

        @Override
        public void onFailure(int code, String message) {
            LogUtils.logErrorMessage("Apis", "Code:" + code + ", msg:" + message);
        }
    }

    private static final class MainIndexListener extends VolleyResponseListener {
        final IMainView view;

        MainIndexListener(IMainView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(@Nullable JSONObject obj) {
            if (this.view != null) {
                MainIndexModel model = null;
                if (obj != null) {
                    String json = obj.toString();
                    // Gson matches JSON keys to field names, e.g.
                    // {"idxTypes":[{"typeName":"x","heats":[]}]}. Unknown keys are ignored, and
                    // missing ones leave fields null or 0, so renaming a model field breaks
                    // parsing.
                    model = new Gson().fromJson(json, MainIndexModel.class);
                }

                this.view.showMainIndex(model);
            }

        }

        @Override
        public void onFailure(int code, String message) {
            if (this.view != null) {
                // code is -1 both for transport errors and for replies without a code.
                this.view.showError(code, message);
            }

        }
    }

    private static final class QuestionListListener extends VolleyResponseListener {
        final IQuestionListView view;

        QuestionListListener(IQuestionListView view) {
            this.view = view;
        }

        @Override
        public void onSuccess(@Nullable JSONObject obj) {
            if (this.view != null) {
                List<QuestionItemModel> inf = null;
                if (obj != null) {
                    JSONArray array = obj.optJSONArray("infos");
                    // When infos is absent the input is "", for which Gson returns null, so
                    // showQuestions receives null.
                    String json = array != null ? array.toString() : "";
                    Type type = new QuestionListType().getType();
                    inf = new Gson().fromJson(json, type);
                }

                this.view.showQuestions(inf);
            }

        }

        @Override
        public void onFailure(int code, String message) {
            if (this.view != null) {
                this.view.showError(code, message);
            }

        }

        /**
         * The subclass keeps the generic element type at runtime, so Gson builds QuestionItemModel
         * objects rather than maps.
         */
        private static class QuestionListType extends TypeToken<List<QuestionItemModel>> {

        }
    }
}
