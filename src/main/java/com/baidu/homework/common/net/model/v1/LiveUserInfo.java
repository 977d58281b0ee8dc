package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;

/** The logged-in user's profile, as the user info request returns it and the app keeps it. */
public class LiveUserInfo implements Serializable {
    public long uid = 0;
    public String phone = "";
    public String uname = "";
    public String avatar = "";
    public Sex sex = Sex.UNKNOWN;
    public int gradeId = 0;
    public long gradeUpdatedAt = 0;
    /** 0 when the user has not chosen a grade yet. */
    public int isShowGrade = 0;
    public String eduSystem = "";
    public String schoolName = "";
    public String classId = "";
    public int enrollmentYear = 0;
    /** Seconds since 1970, as a string. */
    public String birthDay = "";
    public String qq = "";
    public String studentName = "";
    public int showStudentName = 0;
    public String studentNameToast = "";
    public String grantUrl = "";
    public String newAddressPageUrl = "";
    public String ipLocation = "";
    public int needBindPhone = 0;
    public boolean bindPhone = false;
    /** The account cancellation page. */
    public String cancellation = "";
    public CheckInfo checkInfo = new CheckInfo();

    public long getUid() {
        return uid;
    }

    public long getUserId() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /** The review state of the user's last name and avatar change. */
    public static class CheckInfo implements Serializable {
        public int unameChecking = 0;
        public int avatarChecking = 0;
        /** Seconds since 1970. */
        public long lastChangeTime = 0;
    }

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = LiveUserInfo.class;
            this.__url = "/napi/user/userinfo";
            this.__pid = "";
            this.__method = 0;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
