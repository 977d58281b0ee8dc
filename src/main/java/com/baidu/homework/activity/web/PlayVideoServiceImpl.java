/*
 * Service that opens the video player from a route URI. invokeService reads the video address,
 * title, login info and course identifiers from the URI's query parameters and starts
 * VideoPlayActivity with them, or shows a toast when no address is given.
 */
package com.baidu.homework.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IPlayVideoService;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * init does nothing, so invokeService needs no prior setup.
 */
@Route(path = "/live/native/playVideo")
public class PlayVideoServiceImpl implements IPlayVideoService {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 4507, new Class[]{Activity.class, Uri.class}, void.class).isSupported) {
            return;
        }
        // A missing activity or URI is ignored silently, with no toast and no launch.
        if(activity == null || uri == null){
            return;
        }
        // The parameter names are read exactly as written here, including "syNloginfo". Missing
        // numeric parameters take whatever default UriUtils returns.
        String videoUrl = UriUtils.getString(uri, "videoUrl");
        String loginInfo = UriUtils.getString(uri, "syNloginfo");
        String title = UriUtils.getString(uri, "title");
        int funcId = UriUtils.getInt(uri, "funcId");
        int customId = UriUtils.getInt(uri, "customId");
        long courseId = UriUtils.getLong(uri, "courseId");

        // An empty or missing videoUrl only shows the toast. Title and the other values may still
        // be empty when the activity is launched.
        if (TextUtils.isEmpty(videoUrl)){
            ToastUtils.showToast((CharSequence) "地址为空");
        } else {
            Intent intent = VideoPlayActivity.createIntentWithCourseInfo(activity, videoUrl, title, loginInfo, funcId, customId, courseId);
            activity.startActivity(intent);
        }
    }
}
