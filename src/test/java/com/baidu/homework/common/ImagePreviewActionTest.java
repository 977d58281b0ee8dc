/*
 * Opens a sale page, sends imgPreview with a picture url and reads the next activity the page
 * started. That activity must be PhotoShowActivity, with the url in its path extra.
 */
package com.baidu.homework.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.livecommon.photo.PhotoShowActivity;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A sale page's imgPreview shows its picture on the app's picture screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ImagePreviewActionTest {
    @Test
    public void pagePictureOpensOnThePictureScreen() throws Exception {
        OpenedWebPage web = OpenedWebPage.open("https://www.syronix.com/static/sale.html");
        web.send("imgPreview", "{\"url\":\"https://img.syronix.com/poster7.jpg\"}");
        // The page's shadow records the intent it started, which is read before the page is closed
        // and checked after.
        Intent shown = shadowOf(web.page).getNextStartedActivity();
        web.close();
        assertEquals(PhotoShowActivity.class.getName(), shown.getComponent().getClassName());
        // The url arrives unchanged under the extra key path.
        assertEquals("https://img.syronix.com/poster7.jpg", shown.getStringExtra("path"));
    }
}
