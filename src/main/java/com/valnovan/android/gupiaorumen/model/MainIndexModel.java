package com.valnovan.android.gupiaorumen.model;

import com.valnovan.android.gupiaorumen.utils.NoProguard;

import java.util.List;

/**
 * Gson fills these public fields by key, so renaming idxTypes changes which JSON key is read.
 */
@NoProguard
public class MainIndexModel {

    /**
     * Stays null when the response has no idxTypes key.
     */
    public List<MainIndexModel$MainIndexItem> idxTypes;


}
