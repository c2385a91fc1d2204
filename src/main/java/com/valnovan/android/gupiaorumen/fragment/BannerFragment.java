/*
 * Shows an ad banner in a template web view. The banner's URL comes back through showAd after
 * onActivityCreated requests it from Apis.fetchAdInfo. The page drives the banner through actions:
 * "close" hides it and "open" launches WebViewActivity with the given URL. showAd loads only a
 * changed, non-empty URL, hides the banner for an empty one, and makes the view visible once
 * loading reaches 100 percent. While a finger is on the banner, its ancestors are told not to
 * intercept touches and SwipeRefreshLayout ancestors are disabled; lifting or cancelling undoes
 * both.
 */
package com.valnovan.android.gupiaorumen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valnovan.android.gupiaorumen.R;
import com.valnovan.android.gupiaorumen.activity.WebViewActivity;
import com.valnovan.android.gupiaorumen.utils.Apis;
import com.valnovan.android.gupiaorumen.utils.TemplateWebView;
import com.valnovan.android.gupiaorumen.view.IFetchAdView;

public class BannerFragment extends BaseFragment implements IFetchAdView {
    public static BannerFragment newInstance() {
        return new BannerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_banner, container, false);
        // ButterKnife fills mBanner from the inflated view, so mBanner is set only from here until
        // onDestroyView unbinds it.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The last URL passed to showAd. A repeated URL is ignored, so the banner does not reload; it is
     * cleared with the view, so a recreated banner loads it again.
     */
    String url;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBanner.setClient(new TemplateWebView.OutClient() {
            @Override
            public void onAction(String action, String data) {
                if(TextUtils.equals(action, "close")){
                    mBanner.setVisibility(View.GONE);
                }else if("open".equals(action)){
                    // An "open" action with empty data is ignored, so no page opens without a URL.
                    if(!TextUtils.isEmpty(data)){
                        WebViewActivity.open(getActivity(), null, data);
                    }
                }
            }
        });
        mBanner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mBanner.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mBanner.setHorizontalScrollBarEnabled(false);
        mBanner.setVerticalScrollBarEnabled(false);
        // Keep parents (and any SwipeRefreshLayout) from stealing touches while the banner is touched
        mBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        ViewParent parent = mBanner.getParent();
                        // The walk climbs all the way to the root, so scrolling containers at any
                        // depth stop intercepting.
                        while (null != parent) {
                            parent.requestDisallowInterceptTouchEvent(true);
                            parent = parent.getParent();
                            if (parent instanceof SwipeRefreshLayout) {
                                ((SwipeRefreshLayout) parent).setEnabled(false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        parent = mBanner.getParent();
                        while (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(false);
                            parent = parent.getParent();
                            if (parent instanceof SwipeRefreshLayout) {
                                ((SwipeRefreshLayout) parent).setEnabled(true);
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the web view still handles the
                // touch itself.
                return false;
            }
        });
        
        // The fetch starts after the client and touch listener are set. Its result arrives through
        // showAd, which checks mBanner because the view may be gone by then.
        Apis.fetchAdInfo(getActivity(), this);
    }

    @Bind(R.id.fragment_banner_web)
    TemplateWebView mBanner;

    @Override
    public void showAd(String url) {
        // mBanner is null once onDestroyView has unbound the view, so a late result is dropped.
        if(null != mBanner){
            // Example: showAd("a") loads a, and a second showAd("a") does nothing. showAd("") then
            // stores the empty string and hides the banner.
            if(!TextUtils.equals(this.url, url)) {
                this.url = url;
                if(!TextUtils.isEmpty(url)) {
                    mBanner.loadUrl(url);
                    mBanner.setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            super.onProgressChanged(view, newProgress);
                            // Visibility is restored only here, so a banner hidden by "close" or
                            // by an empty URL shows again once a later page finishes loading.
                            if (newProgress >= 100) {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }else{
                    mBanner.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        url = null;
    }
}
