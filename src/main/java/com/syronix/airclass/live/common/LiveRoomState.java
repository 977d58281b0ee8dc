package com.syronix.airclass.live.common;

/** The live room that is open now: its lesson, and whether it is paused (1) or showing (0). */
public class LiveRoomState {
    public static long lessonId = -1;
    public static int pauseState = 0;
}
