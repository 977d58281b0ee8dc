package com.baidu.homework.livecommon.util;

import android.app.Activity;

/**
 * Whether a live room may be entered now: only from a page that is still open, and only for a
 * lesson that both its ids name; otherwise the student is told to try again.
 */
public class LiveEnterChecker {

    public static boolean canEnter(Activity activity, long lessonId, long classId) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (lessonId <= 0 || classId <= 0) {
            ToastUtils.showToast((CharSequence) "教室初始化失败，请重试");
            return false;
        }
        return true;
    }
}
