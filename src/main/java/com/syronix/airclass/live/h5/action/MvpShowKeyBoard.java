/*
 * Shows the native input bar for the page's mvpShowInputBar call. The message's maxLength,
 * placeholder and content become KeyBoardParams. An MvpKeyBoardPlugin already stored in the
 * WebView tag is updated with them; otherwise a new one is built and stored in the WebView tag, or
 * in the decor view tag when there is no WebView. The hide and query actions later find the plugin
 * through that same tag, and show always receives the callback and the decor view.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.plugin.keyboard.MvpKeyBoardPlugin;
import com.syronix.airclass.live.plugin.keyboard.core.KeyBoardParams;
import com.syronix.airclass.live.plugin.keyboard.core.SelfHideCallback;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.screen.LiveRoomPresenter;
import com.dradenor.yike.screen.RoomCompatibleUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description : h5 WebAction 显示输入框
 * "mvpShowInputBar"
 * activity != null && activity.getWindow() != null
 */

@FeAction(name = "mvpShowInputBar")
public class MvpShowKeyBoard extends WebAction {

    public static final String TAG = "MvpShowKeyBoardAction";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this, changeQuickRedirect, false, 18694, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpKeyBoardPlugin.logger.e(TAG, "mvpShowInputBar Action [ jsonObject: " + jsonObj + " ] ");
        View root = null;
        if (activity != null && activity.getWindow() != null) {
            root = activity.getWindow().getDecorView();
        }
        // The decor view is passed to show at the end, so a missing window or message ends the
        // call before any plugin is touched.
        if (root == null || jsonObj == null) {
            return;
        }

        // 插件优先挂在 WebView 上，否则挂在 DecorView 上
        WebView webView = callback.getWebview();
        if (webView == null) {
            MvpKeyBoardPlugin.logger.e(TAG, "");

        }
        // Absent fields read as 0 for maxLength and as an empty string for placeholder and
        // content.
        int maxLength = jsonObj.optInt("maxLength");
        String placeholder = jsonObj.optString("placeholder");
        String dstInfo = jsonObj.optString("content");
        // The activity must be a LiveBaseActivity, or this cast throws ClassCastException.
        KeyBoardParams params = new KeyBoardParams((LiveBaseActivity) activity, maxLength, dstInfo, 1);
        params.setPlaceholder(placeholder);
        MvpKeyBoardPlugin plugin = null;
        // Only the WebView tag is searched, so without a WebView every call builds a new plugin
        // and overwrites the decor view tag.
        if (webView != null) {
            plugin = (MvpKeyBoardPlugin) webView.getTag(R.id.mvp_show_keyboard_tag);
        }
        if (plugin == null) {
            MvpKeyBoardPlugin.logger.e(TAG, "plugin is null, so init ");
            plugin = new MvpKeyBoardPlugin(params, new SelfHideCallback() {
                @Override
                public void hideSelf() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18695, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // When the plugin calls hideSelf, the media control plugin of the activity's
                    // room presenter is hidden; with no presenter, nothing happens.
                    LiveRoomPresenter presenter = RoomCompatibleUtil.getRoomPresenter(activity);
                    if (presenter != null) {
                        presenter.getMediaControlPlugin().hideSelf();
                    }
                }
            });
            if (webView != null) {
                webView.setTag(R.id.mvp_show_keyboard_tag, plugin);
            } else if (root != null) {
                root.setTag(R.id.mvp_show_keyboard_tag, plugin);
            }
        } else {
            //更新已有插件的参数
            MvpKeyBoardPlugin.logger.e(TAG, "plugin is not null, so update info ");
            // Reusing the stored plugin keeps one instance per WebView, so the query and hide
            // actions reach the instance being shown.
            plugin.updateParams(params);
        }

        MvpKeyBoardPlugin.logger.e(TAG, "plugin show ");
        plugin.show(callback, root);
    }
}
