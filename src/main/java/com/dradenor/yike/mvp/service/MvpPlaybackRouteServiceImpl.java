/*
 * Handles the group lesson's playback route: the whole link, as its string, is passed unparsed to
 * MvpPlayBackEntryHelper's enterMvpPlayBackPage, so the query values are read there.
 */
package com.dradenor.yike.mvp.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradenor.yike.mvp.playback.MvpPlayBackEntryHelper;
import com.syronix.airclass.services.in.mvp.IMvpPlaybackRouteService;

/** The group lesson's playback link (/live/native/mvp/playback?courseId=&lessonId=&liveRoomId=&coursewareType=&from=). */
@Route(path = "/live/native/mvp/playback")
public class MvpPlaybackRouteServiceImpl implements IMvpPlaybackRouteService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // A null link is ignored and no page is opened.
        if (uri != null) {
            MvpPlayBackEntryHelper.getInstance().enterMvpPlayBackPage(activity, uri.toString());
        }
    }
}
