package com.syronix.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.baidu.homework.activity.user.preference.UserSettingPreference;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.SharedPrefHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A page's action is found by its name in the action tables, and its answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class HybridActionManagerTest {
    @Test
    public void recommendSwitchActionAnswersThePage() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        HybridWebView webView = new HybridWebView(activity);
        activity.setContentView(webView);
        SharedPrefHelper.setBoolean(UserSettingPreference.IS_OPEN_COURSE_RECOMMEND, false);

        WebAction action = HybridActionManager.getInstance().getWebAction(webView, "getPersonalizedRecSwitch");
        action.onAction(activity, new JSONObject(), new HybridWebView.AdInfo("onSwitch", webView));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:if(window&&window.onSwitch){window.onSwitch({\"switch\":1})}void(0);",
                shadowOf((WebView) webView.getChildAt(0)).getLastLoadedUrl());
        controller.close();
    }

    @Test
    public void unknownActionHasNoHandler() {
        assertNull(HybridActionManager.getInstance().getWebAction(null, "noSuchAction"));
    }
}
