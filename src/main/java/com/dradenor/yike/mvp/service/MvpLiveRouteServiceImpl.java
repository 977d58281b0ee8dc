/*
 * Handles the group live room's route: the ARouter service registered at this path reads the
 * link's courseId, lessonId and from query values and hands them, with a null last argument, to
 * enterLivePage of the IMvpService found through ARouter.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.livecommon.util.UriUtils;
import com.syronix.airclass.services.in.mvp.IMvpLiveRouteService;
import com.syronix.airclass.services.in.mvp.IMvpService;

/** The group live room's link (/live/native/mvp/video?courseId=&lessonId=&from=): enters the lesson's room. */
@Route(path = "/live/native/mvp/video")
public class MvpLiveRouteServiceImpl implements IMvpLiveRouteService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // A null link opens nothing.
        if (uri == null) {
            return;
        }
        ARouter.getInstance().navigation(IMvpService.class).enterLivePage(activity,
                UriUtils.getLong(uri, "courseId"), UriUtils.getLong(uri, "lessonId"), UriUtils.getString(uri, "from"), null);
    }
}
