package com.dradenor.yike.mvp.data;

import android.app.Activity;

import com.baidu.homework.livecommon.util.ToastUtils;
import com.syronix.common.logger.Logger;

/** Turns the lesson's cached data into what the group room's pages need; a page without it is closed. */
public class DataAdaptUtil {
    public static final Logger L = new Logger("DataAdaptUtil", true);
    /** The number of the last signal that the room's signal restore handed back (0 while none). */
    public static int mSignalrestoreLastSignal;

    /** The lesson's room data is missing: the student is told and the page closes. */
    public static void dataFatalError(Activity activity) {
        L.e("data", "教室数据缺失，关闭页面 " + activity);
        ToastUtils.showToast((CharSequence) "教室初始化失败，请重试");
        if (activity != null) {
            activity.finish();
        }
    }
}
