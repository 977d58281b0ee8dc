/*
 * Turns share outcomes into small JSON reports. The public shareListener is meant to be handed to
 * ShareHelper. Each outcome for a known platform is mapped to a share type code and a result flag,
 * then passed to reportShare, which logs the JSON and forwards it to the callback given at
 * construction.
 */
package com.baidu.homework.activity.web;

import android.util.Log;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.utils.ShareHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ShareReporter {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case reports are only logged.
     */
    ResultCallback<JSONObject> callback;

    public ShareReporter(ResultCallback<JSONObject> callback){
        this.callback = callback;
    }

    /**
     * Created with the reporter, so it can use the callback, and it stays the same instance for
     * the reporter's whole life.
     */
    public ShareHelper.ShareListener shareListener = new ShareHelper.ShareListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onShareStart(ShareHelper.SharePlatform platform) {}

        @Override
        public void onShareSuccess(ShareHelper.SharePlatform platform) {
            if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 4510, new Class[]{ShareHelper.SharePlatform.class}, void.class).isSupported) {
                return;
            }
            // Type codes are QQ_FRIEND 0, QQ_CIRCLE 1, WEIXIN_FRIEND 2, WEIXIN_CIRCLE 3 and WEIBO
            // 4, with result 1 for success. Any other platform produces no report.
            switch(platform){
                case QQ_FRIEND:
                    reportShare(0, 1);
                    break;
                case QQ_CIRCLE:
                    reportShare(1, 1);
                    break;
                case WEIXIN_FRIEND:
                    reportShare(2, 1);
                    break;
                case WEIXIN_CIRCLE:
                    reportShare(3, 1);
                    break;
                case WEIBO:
                    reportShare(4, 1);
                    break;
            }
        }

        @Override
        public void onShareCancel(ShareHelper.SharePlatform platform) {
            if (PatchProxy.proxy(new Object[]{platform}, this, changeQuickRedirect, false, 4511, new Class[]{ShareHelper.SharePlatform.class}, void.class).isSupported) {
                return;
            }
            // A cancel uses the same type codes with result 0, so the callback cannot tell it
            // apart from an error.
            switch(platform){
                case QQ_FRIEND:
                    reportShare(0, 0);
                    break;
                case QQ_CIRCLE:
                    reportShare(1, 0);
                    break;
                case WEIXIN_FRIEND:
                    reportShare(2, 0);
                    break;
                case WEIXIN_CIRCLE:
                    reportShare(3, 0);
                    break;
                case WEIBO:
                    reportShare(4, 0);
                    break;
            }
        }

        @Override
        public void onShareError(ShareHelper.SharePlatform platform, int errorCode, String msg) {
            if (PatchProxy.proxy(new Object[]{platform, new Integer(errorCode), msg}, this, changeQuickRedirect, false, 4512, new Class[]{ShareHelper.SharePlatform.class, int.class, String.class}, void.class).isSupported) {
                return;
            }
            // Errors also report result 0. The error code and message are dropped.
            switch(platform){
                case QQ_FRIEND:
                    reportShare(0, 0);
                    break;
                case QQ_CIRCLE:
                    reportShare(1, 0);
                    break;
                case WEIXIN_FRIEND:
                    reportShare(2, 0);
                    break;
                case WEIXIN_CIRCLE:
                    reportShare(3, 0);
                    break;
                case WEIBO:
                    reportShare(4, 0);
                    break;
            }
        }
    };

    /**
     * Builds for example {"result":1,"shareType":2} for a WeChat friend success, writes it to the
     * error log under the "logger" tag, then delivers it.
     */
    private void reportShare(int type, int result){
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(result)}, this, changeQuickRedirect, false, 4508, new Class[]{int.class, int.class}, void.class).isSupported) {
            return;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("result", result);
            obj.put("shareType", type);
            Log.e("logger", obj.toString());
            if(callback != null){
                callback.callback(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
