package com.valnovan.android.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class CommonUtils {
    /**
     * A random id made on first use and kept, so it stays the same for this installation.
     */
    public static String getDeviceUuid(Context context) {
        String uuid = PrefUtils.getString(context, "data", "device_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            PrefUtils.putString(context, "data", "device_uuid", uuid);
        }
        return uuid;
    }
}
