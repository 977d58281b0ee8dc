/*
 * Shows the "data" string through the host activity's H5PluginController, which comes from either
 * a LiveBaseActivity or a LiveCacheHybridActivity. Calls with null params, or from any other
 * activity type, only skip the work.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginController;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveOpenWebPage")
public class LiveOpenWebPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {

        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4779, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (params != null) {
            // The whole params object is logged before the host is checked, including calls that
            // show nothing.
            LiveLog.log("CacheHybridWebView.load 打开 LiveOpenWebPageAction [ params: " + params + " ] ");
            // It stays null unless the activity matches one of the two host types below.
            H5PluginController pluginController = null;
            // LiveBaseActivity is tested first, so an activity that is both types uses
            // getH5PluginController.
            if (activity instanceof LiveBaseActivity) {
                pluginController = ((LiveBaseActivity) activity).getH5PluginController();
            } else if (activity instanceof LiveCacheHybridActivity) {
                pluginController = ((LiveCacheHybridActivity) activity).getPluginController();
            }
            // A host without a controller gets nothing shown and no error.
            if (pluginController != null) {
               // A missing "data" key passes an empty string to the controller.
               pluginController.showByWholeConstructor(params.optString("data"));
            }
        }
    }
}
