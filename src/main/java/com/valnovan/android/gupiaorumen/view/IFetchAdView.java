package com.valnovan.android.gupiaorumen.view;

public interface IFetchAdView {
    /**
     * url is empty when the server has no ad for this position.
     */
    void showAd(String url);
}
