/*
 * Checks the app's hooks on a hybrid page through Robolectric shadows of its system web view: the
 * download listener, the web view client's request interception and the JS bridge object. Each
 * test clears BaseApplication.HAS_INIT before opening the page, so the page is opened on a launch
 * that runs again in the shared sandbox. The request helper builds a plain GET request for
 * interception. The last test writes a page file and sets a switch, and it resets that switch in
 * finally.
 */
package com.baidu.homework.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.keys.PluginSwitch;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/**
 * The app's additions to every hybrid page, set at launch: an app link that the page requests
 * opens in the app and closes the page, a download goes to the system's download manager, and only
 * the app's own pages reach native actions through the JS bridge. While
 * the file urls are closed, a room's local page comes through the app's own scheme.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPageDelegateTest {
    @Test
    public void pageHandsAppLinksToTheAppAndDownloadsToTheSystem() throws Exception {
        BaseApplication.HAS_INIT = false;
        OpenedWebPage web = OpenedWebPage.open();
        android.webkit.WebView system = web.page.getWebView().getSystemWebView();

        // The download listener is called directly, as the web view would call it for a download
        // link. Its arguments are the url, user agent, content disposition, mime type and length.
        shadowOf(system).getDownloadListener().onDownloadStart("https://cdn.example/notes.pdf", "ua", "", "application/pdf", 10);
        DownloadManager manager = (DownloadManager) web.page.getSystemService(Context.DOWNLOAD_SERVICE);
        // One request shows that the listener handed the url to DownloadManager.
        assertEquals(1, shadowOf(manager).getRequestCount());

        // An airclass: link asked for as a resource is intercepted and gets a non-null response.
        // The page then starts a view intent for the link.
        assertNotNull(shadowOf(system).getWebViewClient().shouldInterceptRequest(system, request("airclass://www.syronix.com/live/home")));
        Intent opened = shadowOf(web.page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("airclass://www.syronix.com/live/home", opened.getDataString());
        // The page finishes after handing the link to the app.
        assertTrue(web.page.isFinishing());
        web.close();
    }

    @Test
    public void onlyTheAppsOwnPagesReachNativeActionsThroughTheBridge() throws Exception {
        BaseApplication.HAS_INIT = false;
        OpenedWebPage web = OpenedWebPage.open();
        // The bridge object is fetched from the shadow by HybridWebView.JS_BRIDGE_NAME. Its action
        // method is then called by reflection with action, params and callback name, as page
        // script would call it.
        Object bridge = shadowOf(web.page.getWebView().getSystemWebView()).getJavascriptInterface(HybridWebView.JS_BRIDGE_NAME);
        Method action = bridge.getClass().getMethod("action", String.class, String.class, String.class);
        // setAccessible lets reflection call action even if the bridge's class is not public.
        action.setAccessible(true);

        action.invoke(bridge, "liveGetCurrentDeviceType", "{}", "fromApp");
        // Idling the main looper runs the answer the action posted, so answer() can see it.
        shadowOf(Looper.getMainLooper()).idle();
        // An answer to the app's own page is a script calling window.fromApp(.
        assertTrue(web.answer(), web.answer().contains("window.fromApp("));

        // a link on the page leads to another site, whose script calls the bridge
        web.page.getWebView().loadUrl("https://pages.example/offer.html");
        // The distinct callback name fromOutside tells this call's answer apart from the earlier
        // fromApp one.
        action.invoke(bridge, "liveGetCurrentDeviceType", "{}", "fromOutside");
        shadowOf(Looper.getMainLooper()).idle();
        // No window.fromOutside( script was loaded, so the bridge gave no answer once the page was
        // on another site.
        assertFalse(web.answer(), web.answer().contains("window.fromOutside("));
        web.close();
    }

    @Test
    public void roomPageFileIsServedWhileFileUrlsAreClosed() throws Exception {
        BaseApplication.HAS_INIT = false;
        OpenedWebPage web = OpenedWebPage.open();
        android.webkit.WebView system = web.page.getWebView().getSystemWebView();
        // A page file is written at unzip/common/352/index.html under the data directory, with a
        // short known body for the check below.
        File webPackage = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.DATA), "unzip/common/352");
        webPackage.mkdirs();
        Files.write(new File(webPackage, "index.html").toPath(), "<html>room</html>".getBytes(StandardCharsets.UTF_8));
        AppSwitchItem closed = new AppSwitchItem();
        // A switch item with match 1 is set for closeWebViewFile, so the interception below runs
        // with file urls closed.
        closed.match = 1;
        SwitchConfig.setSwitch(PluginSwitch.closeWebViewFile, closed);
        try {
            String url = Uri.fromFile(new File(webPackage, "index.html")).toString().replace("file://", "zybliveprotocol://");
            android.webkit.WebResourceResponse page = shadowOf(system).getWebViewClient().shouldInterceptRequest(system, request(url));
            // The intercepted response's data must be the written file's body, read back as UTF-8.
            assertEquals("<html>room</html>", new String(page.getData().readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            // The switch is set back to a new AppSwitchItem in finally, so this test's setting
            // does not carry into later tests in the shared sandbox even when the check fails.
            SwitchConfig.setSwitch(PluginSwitch.closeWebViewFile, new AppSwitchItem());
            web.close();
        }
    }

    /**
     * Builds a minimal GET request for url: not for the main frame, with no redirect, no gesture
     * and no headers.
     */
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
