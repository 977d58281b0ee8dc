/*
 * Opens an ActionSheet dialog over a plain activity, finds its CacheHybridWebView, and drives the
 * system WebView's client by hand through a start, a main-frame host-lookup error and a finish.
 * The page must then be hidden, with a retry button shown. After the retry click, a start and
 * finish with no error must show the page and remove the retry view. Nothing really loads: each
 * callback is called by the test itself.
 */
package com.baidu.homework.livecommon.widget.actionsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.homework_livecommon.R;
import com.syronix.widget.CacheHybridWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** The web sheet keeps a failed page's retry view until a reload succeeds. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {
    private ActivityController<Activity> screen;

    @After
    public void stop() {
        screen.close();
    }

    @Test
    public void failedPageKeepsRetryViewUntilReloadLoads() {
        screen = Robolectric.buildActivity(Activity.class).setup();
        // The sheet is built with 0.5 and shown; the dialog is then taken as the latest one
        // Robolectric recorded.
        new ActionSheet(screen.get(), "https://example.com/sheet").buildView(0.5).show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The web view sits somewhere inside the dialog's window, so the view tree is searched
        // from the decor view.
        CacheHybridWebView page = findPage(dialog.getWindow().getDecorView());
        WebView system = page.getSystemWebView();
        // The client that the sheet installed on the WebView; calling it directly replays page
        // events in a chosen order.
        WebViewClient client = shadowOf(system).getWebViewClient();

        client.onPageStarted(system, "https://example.com/sheet", null);
        // A main-frame GET request for the sheet's own URL, failing with a host lookup error.
        client.onReceivedError(system, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://example.com/sheet"); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // The finish that follows the error must not clear the error state, so the page stays
        // gone.
        client.onPageFinished(system, "https://example.com/sheet");
        assertEquals(View.GONE, page.getVisibility());
        View retry = dialog.findViewById(R.id.btn_refresh);
        assertNotNull(retry);

        // After the retry click, the test replays a start and a finish with no error between them.
        retry.performClick();
        client.onPageStarted(system, "https://example.com/sheet", null);
        client.onPageFinished(system, "https://example.com/sheet");
        assertEquals(View.VISIBLE, page.getVisibility());
        // The retry view must be removed from the dialog, not merely hidden.
        assertNull(dialog.findViewById(R.id.btn_refresh));
    }

    /**
     * Depth-first search that returns the first CacheHybridWebView found, or null when the tree
     * has none.
     */
    private static CacheHybridWebView findPage(View view) {
        if (view instanceof CacheHybridWebView) {
            return (CacheHybridWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CacheHybridWebView page = findPage(group.getChildAt(i));
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }
}
