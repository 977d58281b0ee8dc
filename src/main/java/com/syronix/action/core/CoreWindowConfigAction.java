package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.HybridPage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the window settings that the web page sends to the page that shows it; only a HybridPage
 * takes them, other activities ignore the call.
 */
public class CoreWindowConfigAction extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject args, HybridWebView.AdInfo adInfo) throws JSONException {
        if (context instanceof HybridPage && args != null) {
            ((HybridPage) context).setWindowConfig(new WindowConfigBean(args), adInfo);
        }
    }

    /** The window settings as the web page sent them. */
    public static class WindowConfigBean {
        public final JSONObject config;

        public WindowConfigBean(JSONObject config) {
            this.config = config;
        }
    }
}
