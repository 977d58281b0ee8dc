/*
 * Handles the "ide_evaluateJS" web action by relaying its method and JSON payload between two web
 * views kept in IdeActionDataManager under the keys "new" and "old". A request with previewType 1
 * registers the calling web view as "new" and forwards to "old"; any other request is forwarded to
 * "new". Tablets get callback code 400 and nothing is forwarded. Within this class, only a
 * previewType 1 request registers the "new" view.
 */
package com.dradenor.yk.js.ide.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.device.ble.service.qy.util.Ext;
import com.dradenor.yk.js.ide.IdeActionDataManager;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

/**
 * @ClassName: IdeCallAction, 承接ide action
 * @Description: 适配ide使用的新老协议，兼容老协议
 */

@FeAction(name = "ide_evaluateJS")
public final class IdeCallAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo adInfo) {
        // When a hot-fix patch is installed for this method, the patch handles the call and the
        // body below is skipped.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, adInfo}, this, changeQuickRedirect, false, 59468, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        YiKeJSLog.INSTANCE.getL().d("ide_action", "ide_evaluateJS " + jsonObject);
        // A null activity ends the call with no callback at all, unlike the tablet case below.
        if (activity == null) return;

        // 平板上不执行，直接回调400
        if (ScreenUtil.isPad(activity)) {
            // Without adInfo there is nowhere to send the 400, so the request is dropped silently.
            if (adInfo != null) {
                IdeActionDataManager.INSTANCE.ideCallback(adInfo, 400);
            }
            return;
        }

        Integer previewType = null;
        if (jsonObject != null) {
            // optInt yields 0 when previewType is absent or not a number, which leads to the else
            // branch.
            previewType = jsonObject.optInt("previewType");
        }
        String method = null;
        if (jsonObject != null) {
            method = jsonObject.optString("method");
        }

        // method is null only when jsonObject is null, so jsonObject is non-null from here on;
        // optString gives "" for a missing key, so a request without method still continues.
        if (method == null) {
            return;
        }

        if (previewType != null && previewType == 1) { //新协议(旧webview)
            IdeActionDataManager ideActionDataManager = IdeActionDataManager.INSTANCE;
            WebView webView = null;
            if (adInfo != null) {
                webView = adInfo.getWebview();
            }
            // The caller is stored before the lookup; if adInfo is null, a null view is stored
            // under "new".
            ideActionDataManager.addWebView("new", webView);
            WebView webView1 = IdeActionDataManager.INSTANCE.getWebView("old");
            if (webView1 != null) {
                Ext ext = Ext.INSTANCE;
                String jsonObject1 = jsonObject.toString();
                ext.loadFEUrl(webView1, method, jsonObject1);
            }
        } else {
            // If no view is registered as "new", the request does nothing.
            WebView webView = IdeActionDataManager.INSTANCE.getWebView("new");
            if (webView != null) {
                Ext ext = Ext.INSTANCE;
                String jsonObject1 = jsonObject.toString();
                ext.loadFEUrl(webView, method, jsonObject1);
            }
        }
    }
}
