/*
 * Routed handler that opens the settings page either natively or in Flutter. The Flutter page is
 * used only when the ykMinePageFlutter switch reports match 1 and AppFeatures says Flutter is
 * enabled; otherwise UserMoreSettingActivity is started. Each choice is logged through RLogger
 * before the page opens, and the uri is never read.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.base.AppFeatures;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.usercenter.IMorSettingService;
import com.syronix.rlog.logger.RLogger;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/moresetting")
public class MorSettingService implements IMorSettingService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity ctx, Uri uri) {
        if (PatchProxy.proxy(new Object[]{ctx, uri}, this, changeQuickRedirect, false, 15839, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either condition fails, the native page is chosen; for example, match 0 with Flutter
        // enabled still opens UserMoreSettingActivity.
        if (SwitchConfig.getSwitch(SwitchKey.ykMinePageFlutter).match != 1 || !AppFeatures.instance.isFlutterEnabled()) {
            RLogger.log("flutter_setting,设置页使用native");
            ctx.startActivity(UserMoreSettingActivity.createIntent(ctx));
            return;
        }
        RLogger.log("flutter_setting,设置页使用flutter");
        // The settingPage route gets no arguments, so an empty map is passed.
        HashMap<String, Object> hashMap = new HashMap<>();
        ServiceProvider.getService(IFlutterService.class).openFlutterRoute(ctx, "settingPage", hashMap);
    }
}
