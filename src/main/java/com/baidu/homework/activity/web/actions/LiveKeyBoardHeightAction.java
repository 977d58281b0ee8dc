/*
 * Marked deprecated: starts keyboard-height tracking for the web view that made the call. One
 * KeyboardHeightHelper is cached on the web view under a view tag and reused on later calls.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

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

/**
 * 已废弃
 */
@Deprecated
@FeAction(name = "liveKeyBoardHeight")
public class LiveKeyBoardHeightAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4771, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.debug("LiveKeyBoardHeightAction params: " + params);
        // The cast assumes the calling web view is a CacheHybridWebView; any other type throws
        // ClassCastException here.
        CacheHybridWebView hybridWebView = (CacheHybridWebView) adInfo.getWebview() ;
        if (hybridWebView == null)
            return;
        // The tag ties the helper to this web view, so calls from different web views each get
        // their own helper.
        KeyboardHeightHelper keyboardHelper = (KeyboardHeightHelper) hybridWebView.getTag(R.id.live_lesson_keyboard_tag);
        /**
         * 每次webView最终都只会保存最初的输入法状态监听KeyboardHeightHelper
         */
        if (keyboardHelper == null){
            // A helper is created only on the first call for a web view, so later calls never
            // replace the helper it was created with.
            keyboardHelper = new KeyboardHeightHelper(activity,hybridWebView);
            hybridWebView.setTag(R.id.live_lesson_keyboard_tag, keyboardHelper);
        }
        // start runs on every call, including calls that reuse an existing helper.
        keyboardHelper.start();
    }

}
