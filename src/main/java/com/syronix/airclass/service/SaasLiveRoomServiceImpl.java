/*
 * Handles the teaching room route by reading courseId and lessonId from the uri as longs. It
 * passes them to preloadLiveRoom of the ILiveStepService that ARouter finds, which takes over from
 * there.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.livecommon.util.UriUtils;
import com.syronix.airclass.services.in.screen.ILiveStepService;
import com.syronix.airclass.services.in.screen.ISaasLiveRoomService;

/** The teaching room's link (/live/native/room/video?courseId=&lessonId=): the lesson's resources, then its live room. */
@Route(path = "/live/native/room/video")
public class SaasLiveRoomServiceImpl implements ISaasLiveRoomService {

    /**
     * Keeps no state, so there is nothing to set up with the context.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // A null uri makes the call do nothing: nothing is preloaded and no room opens.
        if (uri != null) {
            ARouter.getInstance().navigation(ILiveStepService.class)
                    .preloadLiveRoom(activity, UriUtils.getLong(uri, "courseId"), UriUtils.getLong(uri, "lessonId"));
        }
    }
}
