package com.dradenor.yike.mvp.plugin.plugin.logout.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

/**
 * The forced-logout plug-in's input: the room, and the time stamp of this entry into the room; a
 * logout signal of the same lesson with a later time stamp ends this session.
 */
public class LogoutInputer extends BaseInfo {
    public long millisecond;

    public LogoutInputer(LiveBaseActivity activity, long lessonId, long courseId, long millisecond) {
        super(activity, lessonId, courseId);
        this.millisecond = millisecond;
    }
}
