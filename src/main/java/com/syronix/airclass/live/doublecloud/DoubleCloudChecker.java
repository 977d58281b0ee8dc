package com.syronix.airclass.live.doublecloud;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;

/**
 * Checks, before a lesson is entered, that the lesson can be served: that its ids name a
 * lesson.
 */
public class DoubleCloudChecker {

    public interface EnterCallback {
        void onSuccess();

        void onError(NetError2 error);
    }

    public static void check(Activity activity, String courseId, String lessonId, EnterCallback callback) {
        if (isId(courseId) && isId(lessonId)) {
            callback.onSuccess();
        } else {
            callback.onError(new NetError2(NetError.FORMAT_ERROR_CODE_1, "course " + courseId + " lesson " + lessonId));
        }
    }

    private static boolean isId(String id) {
        return !TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id) && Long.parseLong(id) > 0;
    }
}
