package com.dradenor.yike.mvp.plugin.plugin.meeting;

import java.io.Serializable;

/**
 * The teacher's command to one student in a meeting (linked mic) lesson: whose mic and camera are
 * to be on (1) or off (0).
 */
public class MeetingLcsData implements Serializable {
    public long studentUid;
    public int micStatus;
    public int cameraStatus;

    public long getStudentUid() {
        return studentUid;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public int getCameraStatus() {
        return cameraStatus;
    }
}
