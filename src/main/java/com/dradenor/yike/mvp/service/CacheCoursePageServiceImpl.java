package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.livecommon.util.UriUtils;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.mvp.IOfflineCourseRouteService;
import com.syronix.airclass.services.in.senior.cache.ICacheCoursePageService;

/** The cached courses are the offline course list: the route and a page's call hand on to its screen. */
@Route(path = "/live/native/cachecourse")
public class CacheCoursePageServiceImpl implements ICacheCoursePageService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        toCacheCoursePage(activity, uri == null ? "" : UriUtils.getString(uri, "from"), uri);
    }

    @Override
    public void toCacheCoursePage(Activity activity, String from, Uri uri) {
        ServiceManager.getInstance().getService(IOfflineCourseRouteService.class).invokeService(activity, uri);
    }
}
