/*
 * Handles the page's "webExit" call by finding the plugin controller of the screen the page runs
 * in and hiding it; the call's parameters and callback go unused and the page gets no answer.
 */
package com.syronix.plugin.action;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.annotation.FeAction;
import com.syronix.plugin.H5PluginController;

import org.json.JSONObject;

/** An H5 plugin page leaves: the plugin page shown over the screen is taken down. */
@FeAction(name = "webExit")
public class WebExitAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // Only these two screen kinds carry a controller; from any other activity, or when the
        // screen returns none, the call does nothing.
        H5PluginController controller = null;
        if (activity instanceof LiveBaseActivity) {
            controller = ((LiveBaseActivity) activity).getH5PluginController();
        } else if (activity instanceof LiveCacheHybridActivity) {
            controller = ((LiveCacheHybridActivity) activity).getPluginController();
        }
        if (controller != null) {
            controller.hide();
        }
    }
}
