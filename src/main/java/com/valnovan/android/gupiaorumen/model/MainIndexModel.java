/*
 * Plain data holders that Gson fills from the main index result: a list of index types, each with
 * a name, links, an id and its own list of hot entries with a title and link.
 */
package com.valnovan.android.gupiaorumen.model;

import com.valnovan.android.gupiaorumen.utils.NoProguard;

import java.util.List;

@NoProguard
public class MainIndexModel {

    public List<MainIndexItem> idxTypes;

    @NoProguard
    public static class MainIndexItem {

        public String typeName;
        public String typeUrl;
        public int typeId;
        public String titleUrl;
        public List<MainHotItem> heats;

    }

    @NoProguard
    public static class MainHotItem {

        public String heatTitle;
        public String heatUrl;

    }

}
