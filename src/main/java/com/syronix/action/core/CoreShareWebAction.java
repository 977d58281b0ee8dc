package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.data.PluginShareData;
import com.syronix.page.HybridTitleBarControl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the page's share button for the share that the web page describes; only a page with a
 * hybrid title bar has the button, other activities ignore the call.
 */
public class CoreShareWebAction extends WebAction {

    @Override
    public void onAction(Activity context, JSONObject args, HybridWebView.AdInfo adInfo) throws JSONException {
        if (context instanceof HybridTitleBarControl && args != null) {
            ((HybridTitleBarControl) context).showShareButton(CommonShareBean.from(args));
        }
    }

    /** The share that the button opens: the share data's fields, each kept at its default when the page leaves it out. */
    public static class CommonShareBean extends PluginShareData {

        static CommonShareBean from(JSONObject args) {
            CommonShareBean bean = new CommonShareBean();
            bean.title = args.optString("title", bean.title);
            bean.content = args.optString("content", bean.content);
            bean.url = args.optString("url", bean.url);
            bean.imgUrl = args.optString("imgUrl", bean.imgUrl);
            bean.origin = args.optString("origin", bean.origin);
            bean.icon = args.optString("icon", bean.icon);
            return bean;
        }
    }
}
