/*
 * Finds the title bar as the view showing a given text and watches it while title actions are
 * sent. On a plain page, the title and hide actions take effect. On a page opened with hideNav=1
 * and staticTitle=Course, the bar starts hidden, modifyTitleText leaves the static title in place,
 * and is_hide 0 still shows the bar.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.homework.base.OpenedWebPage;
import com.baidu.homework.base.ShownText;
import com.syronix.airclass.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A hybrid page's title bar: the page's title actions change the bar that shows, and its link's
 * hideNav and static title hold when it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PageTitleBarTest {
    @Test
    public void titleActionsChangeTheShownBar() throws Exception {
        OpenedWebPage web = OpenedWebPage.open();
        web.send("modifyTitleText", "{\"title\":\"Lesson 3\"}");
        View bar = bar(web, "Lesson 3");
        assertTrue(bar.isShown());
        web.send("commonHideTitleBar", "{\"is_hide\":1}");
        assertFalse(bar.isShown());
        web.send("commonHideTitleBar", "{\"is_hide\":0}");
        assertTrue(bar.isShown());
        web.send("commonUpdateBarTitle", "{\"title\":\"Homework\"}");
        // assertSame checks that the new title is set on the same view rather than on another bar.
        assertSame(bar, bar(web, "Homework"));
        web.close();

        // The second argument carries hideNav and staticTitle as query parameters.
        web = OpenedWebPage.open("https://www.syronix.com/static/page.html", "&hideNav=1&staticTitle=Course");
        bar = bar(web, "Course");
        assertFalse(bar.isShown());
        web.send("modifyTitleText", "{\"title\":\"Lesson 3\"}");
        web.send("commonHideTitleBar", "{\"is_hide\":0}");
        assertSame(bar, bar(web, "Course"));
        assertTrue(bar.isShown());
        web.close();
    }

    /**
     * ShownText.findText searches the page's decor view for the view showing the title.
     */
    private static View bar(OpenedWebPage web, String title) {
        return ShownText.findText(web.page.getWindow().getDecorView(), title);
    }
}
