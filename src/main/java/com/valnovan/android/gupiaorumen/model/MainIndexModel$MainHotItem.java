package com.valnovan.android.gupiaorumen.model;

import com.valnovan.android.gupiaorumen.utils.NoProguard;

/**
 * Each entry of a MainIndexItem's heats list. Gson matches heatTitle and heatUrl to JSON keys of
 * the same name.
 */
@NoProguard
public class MainIndexModel$MainHotItem {

    public String heatTitle;
    public String heatUrl;

}
