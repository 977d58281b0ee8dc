/*
 * Routed handler that opens the user's profile page in Flutter or natively. invokeService chooses
 * Flutter when the ykMinePageFlutter switch reports match 1 and AppFeatures says Flutter is
 * enabled. Otherwise it reads the nick name, wealth, portrait and grade from the URI and passes
 * them to openNativeProfile, which starts UserMyProfileActivity. Both methods print and swallow
 * any exception.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.activity.UserMyProfileActivity;
import com.baidu.homework.base.AppFeatures;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.util.ParamUtils;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.usercenter.IUserProfileService;
import com.syronix.rlog.logger.RLogger;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/myprofile")
public class UserProfileService implements IUserProfileService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    /**
     * Public, so a caller holding known values can open the native page directly; failures while
     * building or starting the intent are only printed.
     */
    public void openNativeProfile(Context ctx, String queryParameter, int userWealth, String userPortrait, int userGrade) {
        if (PatchProxy.proxy(new Object[]{ctx, queryParameter, new Integer(userWealth), userPortrait, new Integer(userGrade)}, this, changeQuickRedirect, false, 15843, new Class[]{Context.class, String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ctx.startActivity(UserMyProfileActivity.createIntent(ctx, queryParameter, userWealth, userPortrait, userGrade));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invokeService(Activity ctx, Uri uri) {
        if (PatchProxy.proxy(new Object[]{ctx, uri}, this, changeQuickRedirect, false, 15844, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Same test as in MorSettingService: a match other than 1, or Flutter disabled,
            // chooses the native page.
            if (SwitchConfig.getSwitch(SwitchKey.ykMinePageFlutter).match == 1 && AppFeatures.instance.isFlutterEnabled()) {
                RLogger.log("flutter_user_profile,个人资料使用flutter");
                HashMap<String, Object> hashMap = new HashMap<>();
                // The Flutter route gets an empty map, so none of the URI's query values reach it.
                ServiceProvider.getService(IFlutterService.class).openFlutterRoute(ctx, "myinformation", hashMap);
                return;
            }
            RLogger.log("flutter_user_profile,个人资料使用native");
            // A missing user_wealth or user_grade falls back to 0 through ParamUtils.getInt, while
            // a missing nick_name or user_portrait arrives as null from getQueryParameter.
            openNativeProfile(ctx, uri.getQueryParameter("nick_name"), ParamUtils.getInt(uri, "user_wealth", 0), uri.getQueryParameter("user_portrait"), ParamUtils.getInt(uri, "user_grade", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
