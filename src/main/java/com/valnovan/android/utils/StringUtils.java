/*
 * Maps null to "" and returns any other string unchanged.
 */
package com.valnovan.android.utils;

public class StringUtils {
    public static String safeString(String value) {
        return value == null ? "" : value;
    }
}
