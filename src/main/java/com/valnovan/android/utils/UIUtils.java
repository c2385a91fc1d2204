package com.valnovan.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class UIUtils {
    private static Context context;

    /**
     * Called once by the application before any other member is used.
     */
    public static void init(Context context) {
        UIUtils.context = context.getApplicationContext();
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
