/*
 * Handles the mixed room route by reading courseId and lessonId from the uri as longs and from as
 * a string. It then passes them, with a null bundle, to enterMixRoomPage of the IMvpService that
 * ARouter finds.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.livecommon.util.UriUtils;
import com.syronix.airclass.services.in.mvp.IMvpService;
import com.syronix.airclass.services.in.screen.IMixRoomService;

/** The mixed (recorded) lesson room's link (/live/native/lbk/video?courseId=&lessonId=&from=): enters its room. */
@Route(path = "/live/native/lbk/video")
public class MixRoomServiceImpl implements IMixRoomService {

    /**
     * Keeps no state, so there is nothing to set up with the context.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // A null uri makes the call do nothing, and no page is entered.
        if (uri != null) {
            ARouter.getInstance().navigation(IMvpService.class).enterMixRoomPage(activity,
                    UriUtils.getLong(uri, "courseId"), UriUtils.getLong(uri, "lessonId"), UriUtils.getString(uri, "from"), null);
        }
    }
}
