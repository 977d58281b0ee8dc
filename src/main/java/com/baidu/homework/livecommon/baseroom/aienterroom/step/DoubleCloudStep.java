package com.baidu.homework.livecommon.baseroom.aienterroom.step;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.EnterRoomRecord;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.id.StepId;
import com.dradenor.course_ai.LiveAiProcessActivity;

/**
 * The step after the storage permission: there is no second cloud to choose, so the step goes
 * straight on and opens the AI room for the record's course and lesson.
 */
public final class DoubleCloudStep extends AiStep {

    public DoubleCloudStep(Activity activity, EnterRoomRecord record) {
        super(activity, record);
    }

    @Override
    public void requestPermission() {
        super.requestPermission();
        startNextStep();
    }

    @Override
    public void startNextStep() {
        super.startNextStep();
        Activity activity = getActivity();
        activity.startActivity(LiveAiProcessActivity.createIntent(activity, getRecord().getCourseId(), getRecord().getLessonId()));
    }

    @Override
    public StepId getStepId() {
        return StepId.STEP_ID_DOUBLE_CLOUD_REQUEST;
    }
}
