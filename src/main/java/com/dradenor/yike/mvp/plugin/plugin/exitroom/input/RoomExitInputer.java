package com.dradenor.yike.mvp.plugin.plugin.exitroom.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

/**
 * The room-exit plug-in's input: the room and the student's group in it.
 */
public class RoomExitInputer extends BaseInfo {
    public long groupId;

    public RoomExitInputer(LiveBaseActivity activity, long lessonId, long courseId, long groupId) {
        super(activity, lessonId, courseId);
        this.groupId = groupId;
    }
}
