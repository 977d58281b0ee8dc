package com.syronix.model;

/** The live session of the app: the course and lesson whose live room is open, if one has started. */
public class LiveSessionModel {
    private static final LiveSessionModel INSTANCE = new LiveSessionModel();

    public long courseId = -1;
    public long lessonId = -1;
    public boolean liveStarted;

    public static LiveSessionModel getInstance() {
        return INSTANCE;
    }
}
