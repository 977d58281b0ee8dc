/*
 * Counts the children of the activity's content view, then sends liveOpenWebPage and expects
 * exactly one more child, a WebView at the end. It then sends webExit and expects the count back
 * where it started. Each check comes straight after its send, with no looper idling.
 */
package com.syronix.plugin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A page lays an H5 plugin page over its screen (liveOpenWebPage); webExit takes it down again. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WebExitActionTest {
    @Test
    public void webExitTakesThePluginPageDown() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        LiveCacheHybridActivity page = web.page;
        ViewGroup content = page.findViewById(android.R.id.content);
        int views = content.getChildCount();

        // The data field is itself a JSON string holding the url, hence the double escaping.
        web.send("liveOpenWebPage", "{\"data\":\"{\\\"url\\\":\\\"https://www.syronix.com/static/plugin.html\\\"}\"}");
        assertEquals(views + 1, content.getChildCount());
        assertTrue(content.getChildAt(views) instanceof WebView);

        web.send("webExit", "{}");
        assertEquals(views, content.getChildCount());
        web.close();
    }
}
