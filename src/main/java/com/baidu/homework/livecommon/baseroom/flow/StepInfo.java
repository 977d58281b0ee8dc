package com.baidu.homework.livecommon.baseroom.flow;

import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;

import java.io.Serializable;

/**
 * How the user is entering a lesson's room: the ids, where the entry came from and what it
 * asks for, and the time spent in the sign-in and group steps. It is kept in
 * {@link StepInfoCache} for the whole entry flow.
 */
public class StepInfo implements Serializable {
    public long courseId;
    public long lessonId;
    public long liveRoomId;
    /** Ties the statistics of one entry together. */
    public String traceId = "";
    /** 1 when the entry started with a tap. */
    public int isClick = 1;
    public int guestMode;
    public String pangtingSign = "";
    public int liveStage;
    public String appRouter = "";
    public boolean mixRoom;
    /** Set when the entry is a switch from another room. */
    public SwitchBean switchBean;
    public long signDuration;
    public long groupDuration;

    public StepInfo(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getIsClick() {
        return isClick;
    }

    public int getGuestMode() {
        return guestMode;
    }

    public String getPangtingSign() {
        return pangtingSign;
    }

    public int getLiveStage() {
        return liveStage;
    }

    public String getAppRouter() {
        return appRouter;
    }

    public SwitchBean getSwitchBean() {
        return switchBean;
    }

    public boolean isMixRoom() {
        return mixRoom;
    }

    public void setSignDuration(long signDuration) {
        this.signDuration = signDuration;
    }

    public void setGroupDuration(long groupDuration) {
        this.groupDuration = groupDuration;
    }

    /** Stores this info again, so the durations set since survive. */
    public void storeInfoOnly() {
        StepInfoCache.getInstance().storeValue(courseId, lessonId, this);
    }
}
