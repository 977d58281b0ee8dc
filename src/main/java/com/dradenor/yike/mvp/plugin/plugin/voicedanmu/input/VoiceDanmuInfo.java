/*
 * Carries what a voice danmu is built with; only the interaction id and the activity change after
 * construction.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.base.PluginType;

/** The room and student a voice danmu runs for, and the interaction the teacher opened it as. */
public class VoiceDanmuInfo {
    /**
     * Not final so release can drop it; the danmu view wraps this field in a weak reference when
     * built, so building after release wraps null.
     */
    public LiveBaseActivity mActivity;
    public final long lessonId;
    public final long courseId;
    public final PluginType pluginType;
    public final long classId;
    public final long groupId;
    public final String stuExtStr;
    private long interactId;

    public VoiceDanmuInfo(LiveBaseActivity activity, long lessonId, long courseId, PluginType pluginType, long classId, long groupId, String stuExtStr) {
        this.mActivity = activity;
        this.lessonId = lessonId;
        this.courseId = courseId;
        this.pluginType = pluginType;
        this.classId = classId;
        this.groupId = groupId;
        this.stuExtStr = stuExtStr;
    }

    public long getInteractId() {
        return interactId;
    }

    /**
     * Filled from the open signal's interactId, which reads as 0 when absent, the same value stop
     * leaves.
     */
    public void setInteractId(long interactId) {
        this.interactId = interactId;
    }

    /** The interaction ended. */
    public void stop() {
        interactId = 0;
    }

    public void release() {
        stop();
        mActivity = null;
    }
}
