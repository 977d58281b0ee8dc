package com.dradenor.yike.mvp.plugin.plugin.singlepraise.input;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * What the single-praise plug-in is built with. The popup shows over the room screen; the parent
 * view and the lesson's ids come with it from the service, and nothing here reads them.
 */
public class SinglePraiseInput {
    public final LiveBaseActivity activity;

    public SinglePraiseInput(IPraiseGetParentView parentView, LiveBaseActivity activity, long roomId, long classId,
            long groupId, int sessionType, int sessionMode) {
        this.activity = activity;
    }

    /** The view of the room that the praise stands over. */
    public interface IPraiseGetParentView {
        ViewGroup getParent();
    }
}
