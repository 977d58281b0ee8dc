package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.homework.base.OpenedWebPage;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A hybrid page's commonHideTitleBar hides and shows the page's title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CommonHideTitleBarActionTest {
    @Test
    public void pageHidesAndShowsItsTitleBar() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();

        web.send("commonHideTitleBar", "{\"is_hide\":1}");
        assertFalse(web.page.getHybridParamsInfo().isShowTitleBar);
        web.send("commonHideTitleBar", "{\"is_hide\":0}");
        assertTrue(web.page.getHybridParamsInfo().isShowTitleBar);
        web.close();
    }
}
