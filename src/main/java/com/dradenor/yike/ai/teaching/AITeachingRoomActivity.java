package com.dradenor.yike.ai.teaching;

import com.baidu.homework.livecommon.util.ToastUtils;

/** The AI teaching room: its services report what failed (engine start, page loads) through showError. */
public class AITeachingRoomActivity extends AITeachingBaseActivity {

    /** Logs the failure and shows it to the user. */
    public void showError(String msg) {
        l.e("showError", msg);
        ToastUtils.showError(msg);
    }
}
