package com.baidu.homework.livecommon.baseroom.aienterroom.step;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.EnterRoomRecord;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.id.StepId;

/**
 * One step of the AI room entry. requestPermission starts the step; startNextStep closes it and
 * the step hands the record on to the one after it.
 */
public abstract class AiStep {
    private final Activity activity;
    private final EnterRoomRecord record;

    public AiStep(Activity activity, EnterRoomRecord record) {
        this.activity = activity;
        this.record = record;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final EnterRoomRecord getRecord() {
        return record;
    }

    public abstract StepId getStepId();

    public void requestPermission() {
        StepReporter.INSTANCE.start(getStepId(), record.getCourseId(), record.getLessonId());
    }

    public void startNextStep() {
        StepReporter.INSTANCE.next(getStepId(), record.getCourseId(), record.getLessonId());
    }
}
