/*
 * Drives the page's float-window actions through HybridActionManager the way a web page would, and
 * records the "code" of each reply in order. The actions run in a fixed order: open, a second
 * open, close, then check. After each action the main looper is drained, so the window exists or
 * is gone before the next step looks at it. The test then checks the web container inside the
 * float and the whole list of codes at once.
 */
package com.syronix.yike.book.webfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.lzf.easyfloat.EasyFloat;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.ShadowMMKV;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

/** A page's float-window calls: open one with its web page in the window, a second open is refused, close it, then none is left. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class FloatingWindowActionsTest {
    /**
     * Codes in the order the replies arrived; the final assertion compares the whole list as a
     * string, so an extra, missing or reordered reply fails it.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * One reply object is shared by every action; it reads "code" from the JSON result, and an
     * unparsable result or a missing code fails the test with the raw text.
     */
    private final HybridWebView.AdInfo reply = new HybridWebView.AdInfo("cb", null) {
        @Override
        public void call(String result) {
            try {
                codes.add(new JSONObject(result).getInt("code"));
            } catch (Exception e) {
                throw new AssertionError(result, e);
            }
        }
    };

    @Test
    public void pageOpensAndClosesItsFloatingWindow() throws Exception {
        LaunchInitializer.initialize();
        // Float windows need the overlay permission on Android, so the shadowed Settings grants it
        // before the first open.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        call(page.get(), "openFloatingWindow", new JSONObject().put("url", "http://127.0.0.1:9/audio").put("isShow", 1));
        // The opened float is found by the tag fe_audio, and its web container must hold exactly
        // one child, a CacheHybridWebView.
        android.view.ViewGroup container = EasyFloat.getFloatView("fe_audio").findViewById(com.syronix.airclass.R.id.float_web_container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof com.syronix.widget.CacheHybridWebView);
        call(page.get(), "openFloatingWindow", new JSONObject().put("url", "http://127.0.0.1:9/audio"));
        call(page.get(), "closeFloatingWindow", new JSONObject());
        call(page.get(), "checkFloatingWindow", new JSONObject());
        // 200 for the first open, 429 for the refused second open, 200 for the close, and 404 when
        // the check finds no window.
        assertEquals("[200, 429, 200, 404]", codes.toString());
        assertNull(EasyFloat.getFloatView("fe_audio"));
        page.close();
    }

    /**
     * Looks up the action by name, with null as the first argument, runs it against the activity,
     * then idles the main looper so posted window work finishes.
     */
    private void call(Activity activity, String action, JSONObject params) throws Exception {
        HybridActionManager.getInstance().getWebAction(null, action).onAction(activity, params, reply);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
