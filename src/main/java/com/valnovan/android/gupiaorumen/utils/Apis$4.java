package com.valnovan.android.gupiaorumen.utils;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.valnovan.android.gupiaorumen.view.IQuestionListView;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Apis$4 extends VolleyResponseListener {
    final IQuestionListView view;

    Apis$4(IQuestionListView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(@Nullable JSONObject obj) {
        if (this.view != null) {
            // Stays null when the response has no result object.
            List inf = null;
            if (obj != null) {
                JSONArray array = obj.optJSONArray("infos");
                // A missing infos array is parsed from an empty string rather than being skipped.
                String json = array != null ? array.toString() : "";
                Type type = (new Apis$4$1()).getType();
                inf = (List)(new Gson()).fromJson(json, type);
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
}
