/*
 * Answers the page's mvpQueryInputText call with the current text of the keyboard plugin that the
 * show action stored as a tag on the WebView, replying with a JSON string holding a content field.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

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
 * description : h5 WebAction mvpQueryInputText
 */

@FeAction(name = "mvpQueryInputText")
public class MvpGetKeyBoardContent extends WebAction {

    public static final String TAG = "MvpGetContentAction ";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this, changeQuickRedirect, false, 18692, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpKeyBoardPlugin.logger.e(TAG, " onAction  [ jsonObject: " + jsonObj + " ] ");
        WebView webView = callback.getWebview();
        // Without a WebView or a message, nothing is sent back, so the page's callback is never
        // answered.
        if (webView == null || jsonObj == null) {
            return;
        }
        // Only the WebView tag is read, so a plugin that the show action stored on the decor view
        // (its choice when there is no WebView) is not found here.
        MvpKeyBoardPlugin plugin = (MvpKeyBoardPlugin) webView.getTag(R.id.mvp_show_keyboard_tag);

        JSONObject result = new JSONObject();
        String content = "";
        // With no plugin, the reply still goes out with an empty content string.
        if (plugin != null) {
            content = plugin.getContent();
        }
        result.put("content", content);
        callback.call(result.toString());
        MvpKeyBoardPlugin.logger.e(TAG, " getContent  [ content: " + content + " ] ");
    }
}
