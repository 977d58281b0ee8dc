/*
 * Opens a sale page and sends its saleDownloadMedia action twice, reading the request count of the
 * shadowed system download manager after each. An empty params object leaves the count at zero,
 * and a url adds one request whose URI is that url.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/** A sale page's saleDownloadMedia hands the media's link to the system's download manager. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class SaleDownloadMediaActionTest {
    @Test
    public void pageMediaIsDownloadedAndAnEmptyLinkIsNot() throws Exception {
        OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/sale.html");
        // The download manager comes from the page's own context, and its shadow counts the
        // requests handed to it.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) web.page.getSystemService(Context.DOWNLOAD_SERVICE));

        // Because the empty call is sent first and must add nothing, the later count of 1 belongs
        // to the url call alone.
        web.send("saleDownloadMedia", "{}");
        assertEquals(0, downloads.getRequestCount());

        web.send("saleDownloadMedia", "{\"url\":\"https://img.syronix.com/poster7.jpg\"}");
        assertEquals(1, downloads.getRequestCount());
        // Request 0 is the only one, since the count is 1.
        assertEquals("https://img.syronix.com/poster7.jpg", shadowOf(downloads.getRequest(0)).getUri().toString());
        web.close();
    }
}
