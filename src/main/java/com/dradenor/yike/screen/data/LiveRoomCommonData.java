package com.dradenor.yike.screen.data;

/**
 * What the live room's plug-ins share while a room is open: whether the lesson has a course
 * recommendation (1) and which clarity of the stream the student chose.
 */
public class LiveRoomCommonData {
    public static int hasRecommend = 0;
    public static int clarityCheckedIndex = 0;
}
