package com.baidu.homework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

/**
 * The app's additions to every hybrid page, set at launch: an app link that the page requests
 * opens in the app and closes the page, and a download goes to the system's download manager.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageDelegateTest {
    @Test
    public void pageHandsAppLinksToTheAppAndDownloadsToTheSystem() throws Exception {
        BaseApplication.HAS_INIT = false;
        OpenedWebPage web = OpenedWebPage.open();
        android.webkit.WebView system = web.page.getWebView().getSystemWebView();

        shadowOf(system).getDownloadListener().onDownloadStart("https://cdn.example/notes.pdf", "ua", "", "application/pdf", 10);
        DownloadManager manager = (DownloadManager) web.page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());

        assertNotNull(shadowOf(system).getWebViewClient().shouldInterceptRequest(system, request("airclass://www.syronix.com/live/home")));
        Intent opened = shadowOf(web.page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("airclass://www.syronix.com/live/home", opened.getDataString());
        assertTrue(web.page.isFinishing());
        web.close();
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
