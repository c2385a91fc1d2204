/*
 * Fixed values sent with device info; APP_VERSION is also the value the last_version flag is
 * compared against.
 */
package com.valnovan.android.gupiaorumen.utils;

public class Constant {
    private Constant() {
        // Throwing here means even a reflective call cannot create an instance.
        throw new java.lang.IllegalAccessError();
    }

    public static final int DEVICE_TYPE = 1;
    public static final int OS_TYPE = 0;
    public static final String APP_VERSION = "1.0.0";


}
