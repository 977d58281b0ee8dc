/*
 * Builds a WeChat image request from the file's path, picks the chat or timeline scene, and sends
 * it through an API registered under WXEntryActivity's app id. The instance is handed to
 * WXEntryActivity before sending. A request that cannot be sent is reported through the same
 * onResult with code -1, so a listener set beforehand hears either outcome.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;

import com.baidu.homework.router.service.IWXShareUtil;
import com.syronix.xiaolusuyang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Shares an image file to a WeChat chat or to the timeline. WXEntryActivity hands the result back
 * through onResult, which reports it to the share listener.
 */
public class WxShareUtil implements IWXShareUtil {
    private ShareListener shareListener;

    public interface ShareListener {
        void onSuccess(String result);

        void onFail(int errorCode, String message);
    }

    public void setShareListener(ShareListener listener) {
        this.shareListener = listener;
    }

    @Override
    public void init(android.content.Context context) {
    }

    @Override
    public void shareFileToWx(Activity activity, WxShareScene shareScene, File file) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = file.getAbsolutePath();
        WXMediaMessage message = new WXMediaMessage(imageObject);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time in milliseconds keeps each request's transaction tag apart, as "img" followed
        // by the current milliseconds.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than TIMELINE, null included, goes to a chat.
        req.scene = shareScene == WxShareScene.TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WXEntryActivity.appId, true);
        api.registerApp(WXEntryActivity.appId);
        // Set before sendReq, so that the result can reach this instance.
        WXEntryActivity.setShareUtil(this);
        if (!api.sendReq(req)) {
            onResult(-1, "send failed");
        }
    }

    /** Code 0 is a success; any other code is a failure with its message. */
    public void onResult(int code, String message) {
        // Read once into a local, so the null check and the call below see the same listener.
        ShareListener listener = shareListener;
        if (listener == null) {
            return;
        }
        if (code == 0) {
            listener.onSuccess(message);
        } else {
            listener.onFail(code, message);
        }
    }
}
