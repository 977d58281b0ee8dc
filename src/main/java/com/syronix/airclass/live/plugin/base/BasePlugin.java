package com.syronix.airclass.live.plugin.base;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * The data of one plugin of a live or playback room: the room's activity, course, lesson and
 * kind; or, for a presenter, the input it was built from and the view it drives.
 */
public class BasePlugin<I, V> {
    public LiveBaseActivity mActivity;
    public long mCourseId;
    public long mLessonId;
    public PluginType mType;
    private I input;
    private V view;

    public BasePlugin(LiveBaseActivity activity, long courseId, long lessonId, PluginType type) {
        this.mActivity = activity;
        this.mCourseId = courseId;
        this.mLessonId = lessonId;
        this.mType = type;
    }

    public BasePlugin(I input, V view) {
        this.input = input;
        this.view = view;
        if (input instanceof BasePlugin) {
            BasePlugin<?, ?> data = (BasePlugin<?, ?>) input;
            this.mActivity = data.mActivity;
            this.mCourseId = data.mCourseId;
            this.mLessonId = data.mLessonId;
            this.mType = data.mType;
        }
    }

    public I getInput() {
        return input;
    }

    public V getView() {
        return view;
    }
}
