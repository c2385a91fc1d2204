package com.valnovan.android.gupiaorumen.utils;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.valnovan.android.gupiaorumen.model.MainIndexModel;
import com.valnovan.android.gupiaorumen.view.IMainView;

import org.json.JSONObject;

/**
 * Maps the result object into MainIndexModel for the view.
 */
final class Apis$3 extends VolleyResponseListener {
    final IMainView view;

    Apis$3(IMainView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(@Nullable JSONObject obj) {
        if (this.view != null) {
            // Stays null when the response has no result object, and the view receives that null.
            MainIndexModel model = null;
            if (obj != null) {
                String json = obj.toString();
                model = (new Gson()).fromJson(json, MainIndexModel.class);
            }

            this.view.showMainIndex(model);
        }

    }

    @Override
    public void onFailure(int code, String message) {
        if (this.view != null) {
            this.view.showError(code, message);
        }

    }
}
