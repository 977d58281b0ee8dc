package com.baidu.homework.livecommon.baseroom.aienterroom.step;

import com.baidu.homework.livecommon.baseroom.aienterroom.log.AiStepLog;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.id.StepId;

/**
 * Writes the AI room-entry steps to the step log: a step starts, goes on to the next one, or
 * ends with an error.
 */
public final class StepReporter {
    public static final StepReporter INSTANCE = new StepReporter();

    private StepReporter() {
    }

    public void start(StepId stepId, long courseId, long lessonId) {
        AiStepLog.logInfo(line("start", stepId, courseId, lessonId));
    }

    public void next(StepId stepId, long courseId, long lessonId) {
        AiStepLog.logInfo(line("next", stepId, courseId, lessonId));
    }

    public void end(StepId stepId, long courseId, long lessonId, String errorMsg) {
        AiStepLog.INSTANCE.error(line("end", stepId, courseId, lessonId) + " " + errorMsg);
    }

    /** The room entry is left before the room opens. */
    public void exit(long courseId, long lessonId, String errorMsg) {
        AiStepLog.INSTANCE.error("exit courseId=" + courseId + " lessonId=" + lessonId + " " + errorMsg);
    }

    private static String line(String event, StepId stepId, long courseId, long lessonId) {
        return event + " " + stepId.getStepCode() + " " + stepId.getStepName() + " courseId=" + courseId + " lessonId=" + lessonId;
    }
}
