/*
 * Reads the build channel from the application's manifest meta-data under the key CHANNEL. The
 * result is never null: missing meta-data, a missing key or a failed package lookup all give "". A
 * failed lookup is also logged.
 */
package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.valnovan.android.utils.LogUtils;
import com.valnovan.android.utils.StringUtils;

public class ChannelUtil {
    /**
     * The CHANNEL meta-data of the application in the manifest, or "" when it has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return StringUtils.safeString(info.metaData.getString("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logError("ChannelUtil", e);
        }
        return "";
    }
}
