package com.valnovan.android.gupiaorumen.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A WebView whose page calls back into the app through the JavaScript object "template":
 * template.onAction(action, data) reaches the OutClient on the main thread.
 */
public class TemplateWebView extends WebView {
    public interface OutClient {
        void onAction(String action, String data);
    }

    private OutClient client;

    public TemplateWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "template");
    }

    public void setClient(OutClient client) {
        this.client = client;
    }

    public class Bridge {
        /**
         * Called by the page on a WebView thread.
         */
        @JavascriptInterface
        public void onAction(final String action, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (client != null) {
                        client.onAction(action, data);
                    }
                }
            });
        }
    }
}
