/*
 * Releases the keyboard plugin created by the mvpShowInputBar action when the page asks to hide
 * the input bar. It looks for the plugin under the same view tag, on the WebView when the callback
 * has one and otherwise on the activity's decor view, which matches where the show action stores
 * it.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.plugin.keyboard.MvpKeyBoardPlugin;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : h5 WebAction 隐藏输入框
 * "mvpHideInputBar"
 * activity != null && activity.getWindow() != null
 */

@FeAction(name = "mvpHideInputBar")
public class MvpHideKeyBoard extends WebAction {

    public static final String TAG = "MvpHideKeyBoardAction";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this, changeQuickRedirect, false, 18693, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpKeyBoardPlugin.logger.e(TAG, "mvpHideInputBar Action [ jsonObject: " + jsonObj + " ] ");
        View root = null;
        // The decor view is required even in the WebView branch, so without an activity window
        // nothing is released.
        if (activity != null && activity.getWindow() != null) {
            root = activity.getWindow().getDecorView();
        }
        if (root == null || jsonObj == null) {
            return;
        }

        // 插件优先挂在 WebView 上，否则挂在 DecorView 上
        WebView webView = callback.getWebview();
        if (webView == null) {
            MvpKeyBoardPlugin.logger.e(TAG, "");

        }
        // In the WebView branch the plugin is released but left in the tag, so a later show call
        // finds it there and updates it instead of creating a new one.
        if (webView != null) {
            MvpKeyBoardPlugin plugin = (MvpKeyBoardPlugin) webView.getTag(R.id.mvp_show_keyboard_tag);
            if (plugin != null) {
                MvpKeyBoardPlugin.logger.e(TAG, "plugin hide ");
                plugin.release();
            }
        } else {
            if (root != null) {
                //释放插件并清除 tag
                MvpKeyBoardPlugin plugin = (MvpKeyBoardPlugin) root.getTag(R.id.mvp_show_keyboard_tag);
                if (plugin != null) {
                    MvpKeyBoardPlugin.logger.e(TAG, "plugin hide ");
                    plugin.release();
                    // The tag is cleared so the decor view no longer holds the released plugin.
                    root.setTag(R.id.mvp_show_keyboard_tag, null);
                }

            }
        }
    }
}
