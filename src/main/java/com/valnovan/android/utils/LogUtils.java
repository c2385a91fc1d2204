/*
 * Thin wrappers over android.util.Log at debug, warn and error levels; logError also passes the
 * throwable so its stack trace is logged.
 */
package com.valnovan.android.utils;

import android.util.Log;

public class LogUtils {
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logError(String tag, Throwable throwable) {
        // String.valueOf gives the text "null" when the throwable has no message, so a message is
        // always passed.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void logErrorMessage(String tag, String message) {
        Log.e(tag, message);
    }
}
