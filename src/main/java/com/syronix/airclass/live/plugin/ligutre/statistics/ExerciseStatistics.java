/*
 * Logs events for exercise clicks, choosing them by the exercise type parsed into the plugin. The
 * submit, done and close loggers share one rule: type 8 logs a matching event, types 5 to 7 log a
 * drag event, and any other type logs nothing. The playback logger logs for every type and maps
 * the exercise type to a report type.
 */
package com.syronix.airclass.live.plugin.ligutre.statistics;

import com.baidu.homework.common.statistics.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.ligutre.exercise.plugin.ExercisePlugin;

/**
 * 类描述: 习题页统计
 */

public class ExerciseStatistics {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Example: type 6 fails the first test, matches the second branch, and logs the drag submit
     * event with the lesson id.
     */
    public static void logSubmitClick(ExercisePlugin exercisePlugin) {
        if(PatchProxy.proxy(new Object[]{exercisePlugin},null,changeQuickRedirect,true,20476,new Class[]{ExercisePlugin.class},Void.TYPE).isSupported) {
            return;
        }
        if(exercisePlugin.getCourseExercise().exerciseType == 8) {
            EventLogger.log("LIVE_COURSE_MATCHING_SUBMIT_CLICKED" ,
                    "lesson_id",exercisePlugin.mLessonId + "");
        } else if(exercisePlugin.getCourseExercise().exerciseType == 5
                || exercisePlugin.getCourseExercise().exerciseType == 6
                || exercisePlugin.getCourseExercise().exerciseType == 7) {
            EventLogger.log("LIVE_COURSE_DRAG_SUBMIT_CLICKED" ,
                    "lesson_id",exercisePlugin.mLessonId + "");
        }
    }

    /**
     * Same branching as logSubmitClick, with the done events instead.
     */
    public static void logDoneClick(ExercisePlugin exercisePlugin) {
        if(PatchProxy.proxy(new Object[]{exercisePlugin},null,changeQuickRedirect,true,20477,new Class[]{ExercisePlugin.class},Void.TYPE).isSupported) {
            return;
        }
        if(exercisePlugin.getCourseExercise().exerciseType == 8) {
            EventLogger.log("LIVE_COURSE_MATCHING_DONE_CLICKED" ,
                    "lesson_id",exercisePlugin.mLessonId + "");
        } else if(exercisePlugin.getCourseExercise().exerciseType == 5
                || exercisePlugin.getCourseExercise().exerciseType == 6
                || exercisePlugin.getCourseExercise().exerciseType == 7) {
            EventLogger.log("LIVE_COURSE_DRAG_DONE_CLICKED" ,
                    "lesson_id",exercisePlugin.mLessonId + "");
        }
    }

    /**
     * Same branching again, with the close events; types such as 4 or 9 log nothing.
     */
    public static void logCloseClick(ExercisePlugin exercisePlugin) {
        if(PatchProxy.proxy(new Object[]{exercisePlugin},null,changeQuickRedirect,true,20478,new Class[]{ExercisePlugin.class},Void.TYPE).isSupported) {
            return;
        }
        if(exercisePlugin.getCourseExercise().exerciseType == 8) {
            EventLogger.log("LIVE_COURSE_MATCHING_CLOSE_CLICKED" ,
                    "lesson_id",exercisePlugin.mLessonId + "");
        } else if(exercisePlugin.getCourseExercise().exerciseType == 5
                || exercisePlugin.getCourseExercise().exerciseType == 6
                || exercisePlugin.getCourseExercise().exerciseType == 7) {
            EventLogger.log("LIVE_COURSE_DRAG_CLOSE_CLICKED" ,
                    "lesson_id",exercisePlugin.mLessonId + "");
        }
    }

    /**
     * The presenter's commit calls this for plugin types other than LIVE_LESSON and MATH_LIVE.
     */
    public static void logPlaybackSubmitClick(ExercisePlugin exercisePlugin) {
        if (PatchProxy.proxy(new Object[]{exercisePlugin}, null, changeQuickRedirect, true, 20479, new Class[]{ExercisePlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        // The report type starts at 2 and keeps that value for type 7 and for any type not listed.
        // Otherwise 5 maps to 5, 6 to 3 and 8 to 4; for example, exercise type 8 is logged as type
        // 4.
        int type = 2;
        switch (exercisePlugin.getCourseExercise().exerciseType) {
            case 5:
                type = 5;
                break;
            case 6:
                type = 3;
                break;
            case 7:
                // Type 7 breaks without changing the value, so it reports the default 2.
                break;
            case 8:
                type = 4;
                break;
        }
        EventLogger.log("PLAYERBACK_EXERCISE_SUBMMIT_CLICK", "lessonId", exercisePlugin.mLessonId + "", "type", type + "");
    }
}
