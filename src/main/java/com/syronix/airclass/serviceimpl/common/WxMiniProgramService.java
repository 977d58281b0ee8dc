/*
 * Opens a WeChat mini program from a hybrid web page request in two steps. openMiniProgram tags
 * the request and shows a confirmation dialog, and only a confirm leads to launchMiniProgram. That
 * method reads the app id, user name, path and type from the JSON fields and sends the launch
 * request through the WeChat SDK. The page callback is stored in the shared MiniProgramCallback,
 * which is registered with WXEntryActivity and passes the first result back to the page.
 * Cancelling the dialog does nothing, and the page callback is not called.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.scheme.UrlSchemeDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.wechat.MiniProgramListener;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.helper.HelperStrings;
import com.baidu.homework.router.service.common.IWxMiniProgramService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syronix.design.toast.ToastUtil;
import com.syronix.xiaolusuyang.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WxMiniProgramService implements IWxMiniProgramService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void openMiniProgram(final Activity activity, final JSONObject dataFields, final HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{activity, dataFields, callback}, this, changeQuickRedirect, false, 22188, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The from field is set to 3 on the caller's own JSONObject, so both the dialog and
            // the later launch see it.
            dataFields.putOpt("from", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlSchemeDialog.show(activity, dataFields, new UrlSchemeDialog.ConfirmListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22194, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                launchMiniProgram(activity, dataFields, callback);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * One callback object per service instance is reused across launches, and each launch
     * overwrites its page callback.
     */
    private MiniProgramCallback resultCallback = new MiniProgramCallback();

    private void launchMiniProgram(final Activity activity, final JSONObject dataFields, final HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{activity, dataFields, callback}, this, changeQuickRedirect, false, 22189, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Missing fields fall back to defaults, and the app id default depends on whether the
        // build is a debug one. path defaults to an empty string and type to 0.
        String appid = dataFields.optString("appId", AppVersion.isDebug() ? HelperStrings.DEFAULT_WX_APP_ID : "WX_APP_ID_PLACEHOLDER");
        String userName = dataFields.optString("userName", HelperStrings.DEFAULT_MINI_PROGRAM_USER_NAME);
        String path = dataFields.optString("path");
        int type = dataFields.optInt("type");

        try {
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, appid);
            if (!iwxapi.isWXAppInstalled()) {
                ToastUtil.showToast("微信还没安装呢，请先安装微信哟");
                // Without WeChat installed, the page is told status 1, and no request is sent and
                // no listener is registered.
                callback.call(new JSONObject().put("status", 1));
                return;
            }

            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  // 填小程序原始id
            if (!TextUtils.isEmpty(path)) {
                req.path = path;                  // 拉起小程序页面的可带参路径
            }
            req.miniprogramType = type;// 可选打开 开发版，体验版和正式版
            resultCallback.callback = callback;
            // The listener is registered before sendReq so that a result coming back through
            // WXEntryActivity can reach it.
            WXEntryActivity.addListener(resultCallback);
            iwxapi.sendReq(req);

        } catch (Exception e) {
        }
    }

    public static class MiniProgramCallback implements MiniProgramListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This is null until a launch sets it and null again after a result is delivered, so
         * results with no pending launch are dropped.
         */
        private HybridWebView.AdInfo callback;

        private MiniProgramCallback() {
        }

        @Override
        public void onResult(int code, String message) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 22195, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (callback != null) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", code);
                    // The message string is sent under the key status, alongside the numeric code.
                    result.put("status", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.call(result);
                callback = null;  // filter continue calls
            }
        }
    }
}
