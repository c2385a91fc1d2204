/*
 * Helpers shared by the receiver and Apis: they build the device-info payload, keep the
 * last_version flag that records a successful upload for APP_VERSION, wrap request parameters and
 * check application readiness.
 */
package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.valnovan.android.gupiaorumen.GprmApplication;
import com.valnovan.android.utils.CommonUtils;
import com.valnovan.android.utils.PrefUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("appId", 1001);
            String uuid = CommonUtils.getDeviceUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                obj.put("deviceCode", CommonUtils.getDeviceUuid(context));
            }
            obj.put("deviceName", "");
            obj.put("deviceModel", Build.MODEL);
            obj.put("osVersion", Build.VERSION.RELEASE + "(API " + Build.VERSION.SDK_INT + ")");
            obj.put("deviceType", Constant.DEVICE_TYPE);
            obj.put("osType", Constant.OS_TYPE);
            obj.put("appVersion", Constant.APP_VERSION);
            // openCode is the push client id that GetuiReceiver stores under getui_id, or "" until
            // one has arrived.
            obj.put("openCode", getOpenCode(context));
            obj.put("channel", ChannelUtil.getChannel(context));
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers receive null when any put fails.
            obj = null;
        }
        return obj;
    }

    public static String getOpenCode(Context context) {
        return PrefUtils.getString(context.getApplicationContext(), "data", "getui_id", "");
    }

    public static boolean isLatestVersionSaved(Context context) {
        String version = PrefUtils.getString(context, "data", "last_version", "");
        // Returns true only when the stored value equals APP_VERSION, so raising APP_VERSION makes
        // it false until the next successful upload.
        return TextUtils.equals(version, Constant.APP_VERSION);
    }

    public static void saveVersionFlag(Context context, boolean success) {
        PrefUtils.putString(context, "data", "last_version", success ? Constant.APP_VERSION : "");
    }

    public static JSONObject wrapParams(JSONObject obj) {
        if (obj != null) {
            JSONObject realParams = new JSONObject();
            try {
                // Example: {"typeId":3} becomes {"params":{"typeId":3}}.
                realParams.put("params", obj);
                return realParams;
            } catch (JSONException e) {
                // ignored
            }
        }
        // null stays null, and on JSONException the unwrapped object is returned.
        return obj;
    }

    public static boolean isApplicationReady(Context context) {
        // Throws ClassCastException if the application object is not a GprmApplication.
        return ((GprmApplication)context.getApplicationContext()).isReady();
    }
}
