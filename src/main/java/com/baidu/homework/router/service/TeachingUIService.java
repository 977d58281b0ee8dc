/*
 * Provider that opens a teaching screen either live, from user, class and teacher ids and log
 * sources, or as playback from a PlayInfo. Both paths take video URL info, an avatar URL and a
 * start count. The provider can also close that screen and report whether it is showing or may be
 * shown on an activity. It also says whether the link-mic detail page or the live page must close
 * on exit.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.baidu.homework.common.net.model.v1.Videomap;
import com.baidu.homework.livecommon.model.PlayInfo;

import java.util.ArrayList;

public interface TeachingUIService extends IProvider {
    public void startTeaching(Context context, int from, long userId, long classId, boolean isNeedEnsureGroup, boolean hasMyIcon, ArrayList<Videomap> videoUrlInfo, String avartaUrl, int startCount, int isAssist, long greateTeachId, String classHour, int typeFromForLog, int fromTab,int type);
    public void startPlayback(Context context, PlayInfo playInfo, boolean isNeedEnsureGroup, boolean hasMyIcon, ArrayList<Videomap> videoUrlInfo, String avartaUrl, int startCount, long greateTeachId);
    public void closeTeaching();
    public boolean isTeachingShowing(Activity activity);
    boolean canShowTeaching(Activity activity);

    /** Whether the screen on top must close before a playback opens over it. */
    boolean closeLinkMicDetailPageWhenExit(Activity activity);

    boolean closeLiveWhenExit(Activity activity);

}
