package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.livecommon.util.UriUtils;
import com.baidu.homework.router.service.TeachingUIService;
import com.baidu.homework.router2.AppRouterPage;
import com.baidu.homework.router2.UrlRouter;

/**
 * Opens a lesson's playback from its link. The app's playback route (zyb:// or approuter://
 * /live/native/playback) opens the playback screen through TeachingUIService with the lesson of
 * the link, or of the PlaybackInfo where the link has none, from the link's seekToCurrentTime;
 * any other link opens wherever UrlRouter sends it.
 */
public class LoadMoreEvent {

    public static void openUrl(Activity activity, PlaybackInfo info, String url, String from) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        boolean appLink = "zyb".equals(uri.getScheme()) || AppRouterPage.APPROUTER_SCHEME.equals(uri.getScheme());
        if (!appLink || AppRouterPage.tryFindLandPageByScheme(url) != AppRouterPage.LIVE_NATIVE_PLAY_BACK) {
            UrlRouter.open(activity, url);
            return;
        }
        long courseId = UriUtils.getLong(uri, "courseId", info != null ? info.courseId : 0L);
        long lessonId = UriUtils.getLong(uri, "lessonId", info != null ? parseId(info.lessonId) : 0L);
        long startTime = UriUtils.getLong(uri, "seekToCurrentTime", info != null ? info.curPos : 0L);
        TeachingUIService service = ARouter.getInstance().navigation(TeachingUIService.class);
        service.startTeaching(activity, 0, courseId, lessonId, false, false, null, from == null ? UriUtils.getString(uri, "from") : from,
                UriUtils.getInt(uri, "grade", 0), UriUtils.getInt(uri, "courseType", 0), startTime, UriUtils.getString(uri, "liveRoomId"),
                UriUtils.getInt(uri, "isMvp", 0), UriUtils.getInt(uri, "playType", 0), UriUtils.getInt(uri, "classMode", 0));
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
