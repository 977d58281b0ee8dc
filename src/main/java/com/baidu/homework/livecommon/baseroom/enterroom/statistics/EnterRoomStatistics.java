package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

/** The outcome of one step of entering a lesson's room (1: done), in the enter-room log. */
public class EnterRoomStatistics {

    public static void report(long courseId, long lessonId, int status, String step) {
        EnterRoomLog.log(step + " course " + courseId + " lesson " + lessonId + " status " + status);
    }
}
