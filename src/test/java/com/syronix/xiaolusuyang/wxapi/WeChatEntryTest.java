/*
 * Builds the intents that the WeChat SDK's MMessageActV2.send starts when sent from a context
 * reporting WeChat's package. It checks that each intent resolves to an exported manifest alias
 * whose target is the expected entry activity. The entry activities are then launched with those
 * intents. A share response must reach the WxShareUtil listener as success and finish the entry,
 * and a pay response must finish its entry. A ShowMessageFromWX request whose messageExt carries
 * notLogin=true must start an activity whose url parameter equals that messageExt.
 */
package com.syronix.xiaolusuyang.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.common.utils.WxShareUtil;
import com.syronix.airclass.ShadowMMKV;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * WeChat hands its results to <package>.wxapi.WXEntryActivity and .wxapi.WXPayEntryActivity:
 * both are found from outside the app and run the tree's entry screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WeChatEntryTest {

    /** The intent that WeChat sends with a result, through the SDK's own message channel. */
    private static Intent sentByWeChat(String entry, Class<?> target, BaseResp resp) {
        // The response writes its fields into the bundle, which the other overload then sends.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return sentByWeChat(entry, target, bundle);
    }

    private static Intent sentByWeChat(String entry, Class<?> target, Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        // Wrapping the application and overriding only the package name makes the SDK send as if
        // from WeChat's package.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target class is the app's package with the entry appended, the name the class
        // comment says WeChat uses.
        args.targetClassName = app.getPackageName() + entry;
        args.bundle = bundle;
        // send must report success; otherwise no intent was started and the next line would get
        // null.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent sent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager reads the manifest, and a targetActivity equal to
        // the entry class's name means the declared entry is an alias for that class.
        ActivityInfo info = app.getPackageManager().resolveActivity(sent, 0).activityInfo;
        // Another app's package can only start the entry if it is exported.
        assertTrue(info.exported);
        assertEquals(target.getName(), info.targetActivity);
        return sent;
    }

    @Test
    public void shareResultReachesTheShareInProgress() {
        LaunchInitializer.initialize();
        // One-element array so the listener can report which callback ran; it stays null if
        // neither does.
        String[] result = new String[1];
        WxShareUtil share = new WxShareUtil();
        share.setShareListener(new WxShareUtil.ShareListener() {
            @Override
            public void onSuccess(String message) {
                result[0] = "shared";
            }

            @Override
            public void onFail(int errorCode, String message) {
                result[0] = "failed " + errorCode;
            }
        });
        // The share is registered on WXEntryActivity before the entry starts, so the entry can
        // hand the response to it.
        WXEntryActivity.setShareUtil(share);
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // ERR_OK must lead to onSuccess; any other outcome would set failed plus the error code
        // instead.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.transaction = "img1";

        // setup runs the entry through create, start and resume, so the response is handled before
        // the checks.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                sentByWeChat(".wxapi.WXEntryActivity", WXEntryActivity.class, resp)).setup();
        assertEquals("shared", result[0]);
        assertTrue(entry.get().isFinishing());
        entry.close();
    }

    @Test
    public void payResultIsHandledAndTheEntryCloses() {
        LaunchInitializer.initialize();
        PayResp resp = new PayResp();
        // Even a cancelled payment must close the entry.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = "p1";

        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                sentByWeChat(".wxapi.WXPayEntryActivity", WXPayEntryActivity.class, resp)).setup();
        assertTrue(entry.get().isFinishing());
        entry.close();
    }

    @Test
    public void aMessageMarkedNotLoginOpensItsPageForAGuest() {
        LaunchInitializer.initialize();
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        // The notLogin=true query marks the message for a guest, and the whole string is expected
        // back as the url parameter.
        req.message.messageExt = "https://www.example.com/share?notLogin=true";
        Bundle bundle = new Bundle();
        // A request rather than a response, so it is written to a bundle and the bundle overload
        // sends it.
        req.toBundle(bundle);

        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                sentByWeChat(".wxapi.WXEntryActivity", WXEntryActivity.class, bundle)).setup();
        Intent opened = shadowOf(entry.get()).getNextStartedActivity();
        entry.close();
        // The opened page must receive messageExt unchanged as its url query parameter.
        assertEquals(req.message.messageExt, opened.getData().getQueryParameter("url"));
    }
}
