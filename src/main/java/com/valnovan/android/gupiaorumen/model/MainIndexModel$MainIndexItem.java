package com.valnovan.android.gupiaorumen.model;

import com.valnovan.android.gupiaorumen.utils.NoProguard;

import java.util.List;

/**
 * One entry of idxTypes. The public field names are the JSON keys Gson reads, so they must not be
 * renamed alone.
 */
@NoProguard
public class MainIndexModel$MainIndexItem {

    public String typeName;
    public String typeUrl;
    /**
     * A missing typeId leaves Gson's int default of 0.
     */
    public int typeId;
    public String titleUrl;
    public List<MainIndexModel$MainHotItem> heats;

}
