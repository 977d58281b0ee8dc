package com.dradenor.yike.mvp.resourcedown.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.syronix.airclass.resourcedown.live.LiveIntents;

/**
 * What each page before a group live room (permission, sign-in, group, download) is opened with:
 * the lesson's ids, its download list and the step it came from. The intent is the download
 * page's own (LiveIntents), so that the download page, once done, enters the live room.
 */
public class DownData {
    public long courseId;
    public long lessonId;
    public RoomDownInfoList preload;
    public String from;
    public Activity activity;
    /** The room class that a class switch asks for in place of the usual one; null for the usual. */
    public Class<?> toRoomClassForTemp;

    public static Intent builderDownIntent(Context context, Class<?> cls, long lessonId, long courseId,
                                           RoomDownInfoList infoList, String from) {
        // The download page names the course its first id and the lesson its second.
        return LiveIntents.createIntent(context, cls, courseId, lessonId, infoList, from, true);
    }

    public static DownData convertDownFromIntent(Intent intent) {
        LiveIntents intents = LiveIntents.fromIntent(intent);
        DownData data = new DownData();
        data.courseId = intents.lessonId;
        data.lessonId = intents.classId;
        data.preload = intents.downInfoList;
        data.from = intents.from;
        return data;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
