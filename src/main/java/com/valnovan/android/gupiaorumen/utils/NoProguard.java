/*
 * Declares a memberless marker annotation placed on the JSON model classes.
 */
package com.valnovan.android.gupiaorumen.utils;

public @interface NoProguard {
}
