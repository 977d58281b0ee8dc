/*
 * Opens the offline course screen for a route request: pads always get OfflineCourseActivity,
 * while phones get the Kuikly-rendered "KmpOfflineCourse" page only when two config switches both
 * match, and otherwise the same native activity.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;
import com.dradenor.yike.mvp.kmp.KuiklyRenderActivity;
import com.dradenor.yike.mvp.offline.OfflineCourseActivity;

import org.json.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/offlinecourselist")
public class OfflineCourseServiceImpl implements IOfflineCourseRouteService, ICacheCoursePageService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    /** The cached courses page (route /live/native/cachecourse, a page's openCachelist) is this list. */
    @Override
    public void toCacheCoursePage(Activity activity, String from, Uri uri) {
        invokeService(activity, uri);
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 55437, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // The pad check runs before the config lookups, so the switches never affect pads.
        if (ScreenUtil.isPad(activity)) {
            OfflineCourseActivity.Companion.jump(activity);
            return;
        }
        // A switch counts as on only when its match value is exactly 1; any other value selects
        // the native activity.
        boolean isGuardSwitchOn = SwitchConfig.getSwitch(SwitchKey.room_entry_guard_switch_v1).match == 1;
        boolean isKmpOffline = SwitchConfig.getSwitch(SwitchKey.offlineCourseKmpAn).match == 1;
        if (isGuardSwitchOn && isKmpOffline) {
            try {
                JSONObject params = new JSONObject();
                params.put("pageName", "KmpOfflineCourse");
                // isFromTabArrow is true here, whereas the lesson list route sends false.
                params.put("isFromTabArrow", true);
                KuiklyRenderActivity.Companion.start(activity, "KmpOfflineCourse", params);
            } catch (Exception ignored) {
            }
        } else {
            OfflineCourseActivity.Companion.jump(activity);
        }
    }
}
