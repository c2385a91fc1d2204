/*
 * Tests BannerFragment inside MainActivity. The banner WebView loads the ad URL carrying the
 * device id and stays GONE until loading reaches 100. It hides again on an empty ad URL or on a
 * "close" action from the page. An "open" action with a URL starts WebViewActivity, and after
 * detach and attach the fragment loads the ad again. The page's script is imitated by calling
 * TemplateWebView.Bridge directly.
 */
package com.valnovan.android.gupiaorumen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.valnovan.android.gupiaorumen.activity.MainActivity;
import com.valnovan.android.gupiaorumen.fragment.BannerFragment;
import com.valnovan.android.gupiaorumen.utils.TemplateWebView;
import com.valnovan.android.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerTest extends StubTest {
    private MainActivity main;
    private BannerFragment fragment;
    private TemplateWebView banner;

    /** Starts the main screen and waits for its banner to load the ad and finish loading it. */
    private void showBanner() throws Exception {
        // setup takes the activity through onResume, so the fragment is in place and its ad
        // request has begun.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (BannerFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_banner);
        banner = main.findViewById(R.id.fragment_banner_web);
        ShadowWebView web = shadowOf(banner);
        // The URL is set only after the ad answer comes back, so the test runs the main looper
        // until it is there.
        waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals("https://www.example.com/ad/banner_p1.html?device=" + CommonUtils.getDeviceUuid(main),
                web.getLastLoadedUrl());
        assertEquals(View.GONE, banner.getVisibility());
        // Robolectric loads no real page, so the test drives the progress callback itself to
        // finish the load.
        web.getWebChromeClient().onProgressChanged(banner, 100);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    /** Calls the bridge as the page's script would, then lets the main thread run. */
    private void pageSays(String action, String data) throws Exception {
        ((TemplateWebView.Bridge) shadowOf(banner).getJavascriptInterface("template")).onAction(action, data);
        // Bridge.onAction only posts to the view; running the main looper delivers the action to
        // the client before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theAdLoadsWithTheDeviceAndShowsOnceLoaded() throws Exception {
        showBanner();
        // An empty url from the server hides it again.
        fragment.showAd("");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void thePageClosesTheBanner() throws Exception {
        showBanner();
        pageSays("close", null);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void thePageOpensAUrlAndNothingWithoutOne() throws Exception {
        showBanner();
        pageSays("open", "");
        // An empty URL must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        pageSays("open", "https://www.example.com/ad/landing.html");
        // The expected title is the app's label, which WebViewActivity keeps when it gets no
        // title.
        assertOpensPage(shadowOf(main).getNextStartedActivity(), "股票入门", "https://www.example.com/ad/landing.html");
    }

    @Test
    public void aRecreatedBannerLoadsTheAdAgainAndTheOldOneFinishesQuietly() throws Exception {
        showBanner();
        TemplateWebView old = banner;
        // Detaching discards the fragment's view. The old WebView then reports a finished load,
        // and that late callback must pass without throwing.
        main.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        shadowOf(old).getWebChromeClient().onProgressChanged(old, 100);
        main.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        banner = main.findViewById(R.id.fragment_banner_web);
        // Attaching builds a new WebView, which must request and load the ad again.
        waitFor(() -> shadowOf(banner).getLastLoadedUrl() != null);
    }
}
