package com.valnovan.android.gupiaorumen;

import android.app.Application;

import com.valnovan.android.utils.UIUtils;

public class GprmApplication extends Application {
    private boolean ready;

    @Override
    public void onCreate() {
        super.onCreate();
        UIUtils.init(this);
        ready = true;
    }

    /**
     * True once onCreate has set up the helpers; GetuiReceiver shows no notification before.
     */
    public boolean isReady() {
        return ready;
    }
}
