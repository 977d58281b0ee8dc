/*
 * Opens the offline lesson list for one course named in a route URI. The course id is read from
 * the "courseId" query value and then the permission check runs. Only inside its granted callback
 * is the destination chosen: the pad activity, the Kuikly "OfflineLessonSelectList" page when both
 * config switches match 1, or the phone activity.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.livecommon.baseroom.enterroom.permission.PermissionUtils;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.mvp.IOfflineLessonRouteService;
import com.syronix.airclass.services.in.senior.cache.ICacheLessonsPageService;
import com.dradenor.yike.mvp.kmp.KuiklyRenderActivity;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivity;
import com.dradenor.yike.mvp.offline.choose.OfflineLessonListActivityPad;

import org.json.JSONObject;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/offlinelessonlist")
/** Also the cached lessons page of a course (route /live/native/cachelesson). */
public class OfflineLessonServiceImpl implements IOfflineLessonRouteService, ICacheLessonsPageService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(final Activity activity, final Uri uri) {
        // A null uri stops here silently, before any id parsing or toast.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 55438, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        final long courseId = UriUtils.getLong(uri, "courseId");
        // A course id of 0 is treated as missing and aborts with a toast, so no permission request
        // is made.
        if (courseId == 0) {
            ToastUtils.showToast((CharSequence) "课程Id为空");
            return;
        }
        // The activity, uri and courseId are captured as finals by the callback; only the granted
        // path is handled here, so nothing opens unless permission is granted.
        PermissionUtils.checkPermission(activity, new PermissionUtils.PermissionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPermissionGranted() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55439, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Pads skip the config switches and always get the pad list.
                if (ScreenUtil.isPad(activity)) {
                    OfflineLessonListActivityPad.jump(activity, courseId, uri);
                    return;
                }
                boolean isGuardSwitchOn = SwitchConfig.getSwitch(SwitchKey.room_entry_guard_switch_v1).match == 1;
                boolean isKmpOffline = SwitchConfig.getSwitch(SwitchKey.offlineCourseKmpAn).match == 1;
                if (isGuardSwitchOn && isKmpOffline) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("courseId", courseId);
                        // The whole route URI is passed on as a string, so the page receives the
                        // original query.
                        params.put("downloadUrl", uri.toString());
                        params.put("isFromTabArrow", false);
                        KuiklyRenderActivity.Companion.start(activity, "OfflineLessonSelectList", params);
                    } catch (Exception ignored) {
                    }
                } else {
                    // The native phone list receives the same courseId and raw uri as the pad
                    // variant.
                    OfflineLessonListActivity.Companion.jump(activity, courseId, uri);
                }
            }
        });
    }
}
