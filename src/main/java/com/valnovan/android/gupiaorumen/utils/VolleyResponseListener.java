/*
 * Base listener that maps a reply's code to onSuccess or onFailure. For example,
 * {"code":0,"result":{...}} calls onSuccess with the result, and {"code":3,"message":"m"} calls
 * onFailure(3,"m").
 */
package com.valnovan.android.gupiaorumen.utils;

import android.support.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public abstract class VolleyResponseListener implements Response.Listener, Response.ErrorListener {
    @Override
    public void onResponse(Object response) {
        handleResponse((JSONObject) response);
    }

    public abstract void onSuccess(@Nullable JSONObject obj);

    public abstract void onFailure(int code, String message);

    @Override
    public void onErrorResponse(VolleyError error) {
        // Transport errors report -1 with a fixed message, the same code as a reply missing
        // "code".
        onFailure(-1, "\u8bf7\u6c42\u5931\u8d25");
    }

    public void handleResponse(JSONObject response) {
        // A null response calls neither method.
        if (response != null) {
            int code = response.optInt("code", -1);
            JSONObject result = response.optJSONObject("result");
            // onSuccess may receive null when "result" is absent or not an object.
            if (code == 0) {
                onSuccess(result);
            } else {
                String errMsg = response.optString("message", "");
                onFailure(code, errMsg);
            }
        }
    }
}
