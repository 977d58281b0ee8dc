/*
 * Reports download steps to StepReporter for one course and lesson, mapping each download step to
 * the enter-room step id of the same name. The download flow calls doStepStart, doStepNext and
 * doStepEnd around each step, and doStepExit when it leaves the flow. Each call forwards the
 * stored ids unchanged. Only the permission, space check, 4G hint and downloading steps are
 * reported, and any other step produces no report.
 */
package com.dradenor.course_ai.download;

import com.baidu.homework.download.base.plugin.api.DownloadStep;
import com.baidu.homework.download.base.plugin.api.DownloadStepRecord;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.StepReporter;
import com.baidu.homework.livecommon.baseroom.aienterroom.step.id.StepId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @desc 下载步骤打点的具体实现
 */
public final class LiveAiDownloadStepRecordImpl implements DownloadStepRecord {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set at construction and never changed, so every report from this instance carries the same
     * course and lesson pair.
     */
    private final long courseId;
    private final long lessonId;

    public LiveAiDownloadStepRecordImpl(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    public final long getCourseId() {
        return this.courseId;
    }

    public final long getLessonId() {
        return this.lessonId;
    }

    @Override
    public void doStepStart(DownloadStep downStep) {
        if (PatchProxy.proxy(new Object[]{downStep}, this, changeQuickRedirect, false, 35203, new Class[]{DownloadStep.class}, Void.TYPE).isSupported) {
            return;
        }
        // downStep must not be null, because switching on a null enum throws NullPointerException.
        // Steps other than the four listed fall to default and report nothing.
        switch (downStep) {
            case STEP_ID_PERMISSION:
                StepReporter.INSTANCE.start(StepId.STEP_ID_PERMISSION, this.courseId, this.lessonId);
                return;
            case STEP_ID_SPACE_CHECK:
                StepReporter.INSTANCE.start(StepId.STEP_ID_SPACE_CHECK, this.courseId, this.lessonId);
                return;
            case STEP_ID_4G_HINT:
                StepReporter.INSTANCE.start(StepId.STEP_ID_4G_HINT, this.courseId, this.lessonId);
                return;
            case STEP_ID_DOWNLOADING:
                StepReporter.INSTANCE.start(StepId.STEP_ID_DOWNLOADING, this.courseId, this.lessonId);
                return;
            default:
                return;
        }
    }

    @Override
    public void doStepNext(DownloadStep downStep) {
        if (PatchProxy.proxy(new Object[]{downStep}, this, changeQuickRedirect, false, 35204, new Class[]{DownloadStep.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same mapping as doStepStart, but marks the step as passed with next.
        switch (downStep) {
            case STEP_ID_PERMISSION:
                StepReporter.INSTANCE.next(StepId.STEP_ID_PERMISSION, this.courseId, this.lessonId);
                return;
            case STEP_ID_SPACE_CHECK:
                StepReporter.INSTANCE.next(StepId.STEP_ID_SPACE_CHECK, this.courseId, this.lessonId);
                return;
            case STEP_ID_4G_HINT:
                StepReporter.INSTANCE.next(StepId.STEP_ID_4G_HINT, this.courseId, this.lessonId);
                return;
            case STEP_ID_DOWNLOADING:
                StepReporter.INSTANCE.next(StepId.STEP_ID_DOWNLOADING, this.courseId, this.lessonId);
                return;
            default:
                return;
        }
    }

    @Override
    public void doStepEnd(DownloadStep downStep, String errorInfo) {
        if (PatchProxy.proxy(new Object[]{downStep, errorInfo}, this, changeQuickRedirect, false, 35205, new Class[]{DownloadStep.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same mapping again, and errorInfo is passed through to end unchanged, whatever
        // its value.
        switch (downStep) {
            case STEP_ID_PERMISSION:
                StepReporter.INSTANCE.end(StepId.STEP_ID_PERMISSION, this.courseId, this.lessonId, errorInfo);
                return;
            case STEP_ID_SPACE_CHECK:
                StepReporter.INSTANCE.end(StepId.STEP_ID_SPACE_CHECK, this.courseId, this.lessonId, errorInfo);
                return;
            case STEP_ID_4G_HINT:
                StepReporter.INSTANCE.end(StepId.STEP_ID_4G_HINT, this.courseId, this.lessonId, errorInfo);
                return;
            case STEP_ID_DOWNLOADING:
                StepReporter.INSTANCE.end(StepId.STEP_ID_DOWNLOADING, this.courseId, this.lessonId, errorInfo);
                return;
            default:
                return;
        }
    }

    @Override
    public void doStepExit(String errorInfo) {
        if (PatchProxy.proxy(new Object[]{errorInfo}, this, changeQuickRedirect, false, 35206, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exit is not tied to any step, so it is reported for the course and lesson alone, without
        // the step mapping.
        StepReporter.INSTANCE.exit(this.courseId, this.lessonId, errorInfo);
    }
}
