package com.syronix.airclass.services.in.senior.cache;

import android.app.Activity;
import android.net.Uri;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/** The cached (offline) courses page: opened by its route and by a page's openCachelist call. */
public interface ICacheCoursePageService extends AbsRouteServiceProvider {
    void toCacheCoursePage(Activity activity, String from, Uri uri);
}
