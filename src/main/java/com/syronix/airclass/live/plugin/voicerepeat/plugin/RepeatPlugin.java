package com.syronix.airclass.live.plugin.voicerepeat.plugin;

import com.baidu.homework.livecommon.log.LiveLog;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.voicerepeat.core.exercise.RepeatControl;
import com.syronix.airclass.live.plugin.voicerepeat.core.exercise.RepeatExercisePlugin;
import com.syronix.airclass.live.plugin.voicerepeat.helper.RepeatEngineHelper;

/**
 * The repeat (read after me) plug-in: the student reads the exercise's word aloud, the speech
 * engine scores it through RepeatEngineHelper, and the room is muted while the student speaks.
 */
public class RepeatPlugin extends BasePluginPresenter {
    public long lessonId;
    public int stageId;
    private final RepeatExercisePlugin exercise;
    private final RepeatControl control;
    private final RepeatEngineHelper engineHelper;
    private boolean recording;
    private boolean failed;
    private boolean closed;

    public RepeatPlugin(RepeatExercisePlugin exercise, long lessonId, int stageId, RepeatControl control) {
        super(exercise.mActivity);
        this.exercise = exercise;
        this.lessonId = lessonId;
        this.stageId = stageId;
        this.control = control;
        this.engineHelper = new RepeatEngineHelper(this);
    }

    public RepeatExercisePlugin getExercise() {
        return exercise;
    }

    /** Starts an attempt: the engine records the exercise's word. */
    public void startRepeat() {
        failed = false;
        closed = false;
        engineHelper.startRepeat();
    }

    public void onRepeatStart() {
        recording = true;
        setMute(true);
    }

    /** The low-volume tip shows only while a recording runs that has not failed. */
    public boolean shouldShowVolumeTip() {
        return recording && !failed && !closed;
    }

    public void onVolumeChanged(int volume) {
        LiveLog.d("RepeatPlugin volume " + volume);
    }

    public void setMute(boolean mute) {
        if (control != null) {
            control.controlMute(mute);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public void finishRepeat() {
        recording = false;
    }

    public void onScoreReady() {
        recording = false;
        LiveLog.d("RepeatPlugin score " + engineHelper.getResultModels());
    }

    /** The teacher closed the exercise: a recording still running ends without a result. */
    @Override
    public void release() {
        closed = true;
        recording = false;
        engineHelper.stopEngine();
        engineHelper.destroyEngine();
        super.release();
    }
}
