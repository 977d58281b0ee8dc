/*
 * Handles the page's "liveKeyBoardHideHeight" request by setting up a KeyboardHeightHelper for the
 * calling web view. The helper is stored as a view tag under R.id.live_keyboard_tag, so repeated
 * calls reuse the same helper and only update its hide height and, when given, its adjust flag. No
 * reply is sent to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.helper.KeyboardHeightHelper;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "liveKeyBoardHideHeight")
public class LiveLessonKeyBorardHeightAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{context, params, callback}, this, changeQuickRedirect, false, 43323, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        LiveLog.debug("LiveLessonKeyBorardHeightAction params: " + params);

        // 获取当前WebView
        CacheHybridWebView webView = (CacheHybridWebView) callback.getWebview();
        if (webView == null) {
            return;
        }

        // 绑定
        KeyboardHeightHelper keyboardHelper = (KeyboardHeightHelper) webView.getTag(R.id.live_keyboard_tag);
        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardHeightHelper(context, webView);
            webView.setTag(R.id.live_keyboard_tag, keyboardHelper);
        }
        // A missing or non-numeric "cover_height" gives 0.
        keyboardHelper.setHideHeight(params.optInt("cover_height"));
        if (params.has("adjust")) {
            // getBoolean throws JSONException for values other than booleans or "true"/"false"
            // strings. That exception leaves onAction, but the hide height set just above is kept.
            keyboardHelper.setAdjustEnabled(params.getBoolean("adjust"));
        }

    }
}
