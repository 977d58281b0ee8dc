package com.baidu.homework.livecommon.side;

/** The teacher a student can follow from the room: who they are, and whether the student follows (1). */
public class TeacherInfo {
    public long teacherUid;
    public String teacherName = "";
    public String teacherAvatar = "";
    public String teacherCharacter = "";
    public long teacherFansCnt;
    public int followStatus;
}
