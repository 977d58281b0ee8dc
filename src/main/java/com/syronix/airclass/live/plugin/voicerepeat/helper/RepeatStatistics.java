/*
 * Sends analytics events for repeat exercise actions through EventLogger, each as a flat array of
 * alternating keys and values. Every method is static and takes the exercise, reading its lesson
 * id and, for most events, the exercise id of its voice test. setVoiceTest must therefore have run
 * before those calls.
 */
package com.syronix.airclass.live.plugin.voicerepeat.helper;

import com.baidu.homework.common.statistics.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.voicerepeat.core.exercise.RepeatExercisePlugin;

/**
 * repeat 统计
 */
public class RepeatStatistics {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void trackSubmitClick(RepeatExercisePlugin exercise) {
        // Static methods pass null as the receiver and true as the static flag to the patch hook.
        if (PatchProxy.proxy(new Object[]{exercise}, null, changeQuickRedirect, true, 21505, new Class[]{RepeatExercisePlugin.class}, void.class).isSupported) {
            return;
        }
        // Keys and values alternate in the array: lesson_id with the lesson id, then tid with the
        // exercise id.
        EventLogger.onEvent("LIVE_SPEAKING_SUBMIT_CLICKED", new String[]{
                "lesson_id", "" + exercise.mLessonId,
                "tid", "" + exercise.getVoiceTest().getExerciseId()});
    }

    public static void trackResubmitClick(RepeatExercisePlugin exercise) {
        if (PatchProxy.proxy(new Object[]{exercise}, null, changeQuickRedirect, true, 21506, new Class[]{RepeatExercisePlugin.class}, void.class).isSupported) {
            return;
        }
        EventLogger.onEvent("LIVE_SPEAKINGRE_RESUBMIT_CLICKED", new String[]{
                "lesson_id", "" + exercise.mLessonId,
                "tid", "" + exercise.getVoiceTest().getExerciseId()});
    }

    public static void trackRefuseClick(RepeatExercisePlugin exercise) {
        if (PatchProxy.proxy(new Object[]{exercise}, null, changeQuickRedirect, true, 21507, new Class[]{RepeatExercisePlugin.class}, void.class).isSupported) {
            return;
        }
        // A refusal is logged with the lesson id only, so it does not touch the voice test.
        EventLogger.onEvent("LIVE_SPEAKING_REFUSED_CLICKED", new String[]{
                "lesson_id", "" + exercise.mLessonId});
    }

    public static void trackSpeakingTime(int time, RepeatExercisePlugin exercise) {
        if (PatchProxy.proxy(new Object[]{new Integer(time), exercise}, null, changeQuickRedirect, true, 21508, new Class[]{int.class, RepeatExercisePlugin.class}, void.class).isSupported) {
            return;
        }
        // Records the time passed in, which setRecorder derives by dividing the engine's record
        // duration by 1000 with integer division.
        EventLogger.onEvent("LIVE_SPEAKING_TIME", new String[]{
                "duration", "" + time,
                "lesson_id", "" + exercise.mLessonId,
                "tid", "" + exercise.getVoiceTest().getExerciseId()});
    }

    /**
     * 回放课堂互动点击提交按钮数逻辑
     */
    public static void trackPlaybackSubmitClick(RepeatExercisePlugin exercise) {
        if (PatchProxy.proxy(new Object[]{exercise}, null, changeQuickRedirect, true, 21509, new Class[]{RepeatExercisePlugin.class}, void.class).isSupported) {
            return;
        }
        // A playback submit uses the key lessonId rather than lesson_id, a fixed type of 1, and no
        // exercise id.
        EventLogger.onEvent("PLAYERBACK_EXERCISE_SUBMMIT_CLICK", new String[]{
                "lessonId", "" + exercise.mLessonId,
                "type", "1"});
    }
}
