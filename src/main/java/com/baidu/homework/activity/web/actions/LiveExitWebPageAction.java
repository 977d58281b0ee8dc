package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveWebBridge;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.lifecycle.ActivityStack;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

/**
 * Leaves the web pages: the page's own screen closes, and with it every open page that was marked
 * "fe_page" (a page opened with cleanExitWebPage=1), so the user comes back to where the web
 * pages were entered from.
 */
@FeAction(name = "liveExitWebPage")
public class LiveExitWebPageAction extends WebAction {
    private static final String TAG_FE_PAGE = "fe_page";

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        for (Activity page : ActivityStack.getActivities()) {
            if (page != activity && TAG_FE_PAGE.equals(LiveWebBridge.Lifecycle.getPageTag(page)) && !page.isFinishing()) {
                page.finish();
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
