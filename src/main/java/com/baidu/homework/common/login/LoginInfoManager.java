package com.baidu.homework.common.login;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.services.user.grade.EnrollInfoService;

/**
 * The signed-in user's school data that requests send beside the grade: enrollment year,
 * education system and when the grade last changed. Each is empty when nobody is signed in.
 */
public class LoginInfoManager implements EnrollInfoService {
    private static final LoginInfoManager INSTANCE = new LoginInfoManager();

    public static LoginInfoManager getInstance() {
        return INSTANCE;
    }

    private static LiveUserInfo user() {
        return LoginManager.getInstance().getUserInfo();
    }

    @Override
    public int getCount() {
        LiveUserInfo user = user();
        return user == null ? 0 : user.enrollmentYear;
    }

    /** A year as the server takes it: "" for an unknown (0 or no number) year. */
    public String formatEnrollYear(String year) {
        try {
            return Integer.parseInt(year) > 0 ? year : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The user's data carries no school area apart from the school's name. */
    public String getSchoolArea() {
        LiveUserInfo user = user();
        return user == null ? "" : user.schoolName;
    }

    public String getEduSystem() {
        LiveUserInfo user = user();
        return user == null ? "" : user.eduSystem;
    }

    public String getGradeChangeTime() {
        LiveUserInfo user = user();
        return user == null || user.gradeUpdatedAt == 0 ? "" : String.valueOf(user.gradeUpdatedAt);
    }
}
