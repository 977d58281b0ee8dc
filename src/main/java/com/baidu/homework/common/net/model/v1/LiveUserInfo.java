package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;

/**
 * The logged-in user's profile as the server returns it: identity, contact, school and grade,
 * the review state of a changed avatar or nickname, and the account pages' links.
 */
public class LiveUserInfo implements Serializable {
    public long uid = 0;
    public String uname = "";
    public String avatar = "";
    public String phone = "";
    public String qq = "";
    public int gradeId = 0;
    public String eduSystem = "";
    public String schoolName = "";
    public String studentName = "";
    /** 1: the real name is shown; studentNameToast explains why it can't be changed. */
    public int showStudentName = 0;
    public String studentNameToast = "";
    public int enrollmentYear = 0;
    public String classId = "";
    /** Birthday in seconds since the epoch, as text. */
    public String birthDay = "";
    /** When the grade was last changed, as the server counts time. */
    public long gradeUpdatedAt = 0;
    public String ipLocation = "";
    public int needBindPhone = 0;
    public boolean bindPhone = false;
    public int isShowGrade = 0;
    /** The account cancellation page. */
    public String cancellation = "";
    /** The payment method page; set only for users who have one. */
    public String grantUrl = "";
    public String newAddressPageUrl = "";
    public CheckInfo checkInfo = new CheckInfo();

    /** The review state of the user's last profile changes. */
    public static class CheckInfo implements Serializable {
        /** 1 while a new avatar is under review. */
        public int avatarChecking = 0;
        /** 1 while a new nickname is under review. */
        public int unameChecking = 0;
        /** When the nickname was last changed, in seconds. */
        public long lastChangeTime = 0;
    }

    public static class Input extends InputBase {
        private Input() {
            this.__aClass = LiveUserInfo.class;
            this.__url = "/systucenter/user/userinfo";
            this.__pid = "";
            this.__method = 0;
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
