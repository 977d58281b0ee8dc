/*
 * Accepts requests to open a three-screen live room, either as a direct call or as a routed Uri,
 * and only logs them. invokeService reads the course, lesson, return flag and source from the Uri
 * query and hands them to toScreenLiveRoom. toScreenLiveRoom writes an error log line and opens
 * nothing. init keeps no state.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.livecommon.util.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.I3ScreenLiveRoomService;
import com.syronix.common.logger.LogcatHelper;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/video")
public class I3ScreenLiveRoomServiceImpl implements I3ScreenLiveRoomService {
    /**
     * Stays null unless a redirect is installed. Every PatchProxy.proxy check below passes it, and
     * when the result reports isSupported the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context made) {
    }

    @Override
    public void toScreenLiveRoom(Context context, long courseId, long lessonId,
                                 boolean isOtherSDK, String from) {
        if (PatchProxy.proxy(new Object[]{context, new Long(courseId), new Long(lessonId), new Byte(isOtherSDK ? (byte) 1 : (byte) 0), from}, this, changeQuickRedirect, false, 22140, new Class[]{Context.class, Long.TYPE, Long.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogcatHelper.e("to3ScreenLiveRoom, deprecated, do nothing");
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 22141, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uri == null) {
            return;
        }
        LogcatHelper.e("to3ScreenLiveRoom, deprecated, do nothing, uri = " + uri);
        long courseId = UriUtils.getLong(uri, "courseId");
        long lessonId = UriUtils.getLong(uri, "lessonId");
        // The isOtherSDK argument comes from the isReturnDetail key and is false when that key is
        // absent.
        boolean isOtherSDK = UriUtils.getBoolean(uri, "isReturnDetail", false);
        String from = UriUtils.getString(uri, "from");
        toScreenLiveRoom(activity, courseId, lessonId, isOtherSDK, from);
    }
}
