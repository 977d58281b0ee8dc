package com.baidu.homework.livecommon.side;

import android.app.Activity;

import java.util.List;

/** What the teacher focus card shows and reports: the room's page, its lesson and room, and the teacher. */
public class SideInfo {
    public Activity context;
    public long courseId;
    public long lessonId;
    public long liveRoomId;
    public int roomMode;
    public Teacher teacherInfo;

    public SideInfo(Activity context) {
        this.context = context;
    }

    /** The teacher on the card: name, fans, character labels and whether the student follows (non-zero). */
    public static class Teacher {
        public long teacherUid;
        public String teacherName = "";
        public long teacherFansCnt;
        public List<String> teacherCharacter;
        public int followStatus;
    }
}
