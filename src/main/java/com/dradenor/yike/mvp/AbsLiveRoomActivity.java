package com.dradenor.yike.mvp;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.util.deviceperformance.RestoreHelper;

/**
 * The base of the live classroom screens. What the pages and actions inside a room learn about it
 * (such as a granted microphone) goes to the room's LivingRoomViewModel, which lives as long as
 * the room screen.
 */
public abstract class AbsLiveRoomActivity extends LiveBaseActivity {
    private RestoreHelper restoreHelper;

    /** How this room leaves itself to enter another (made on first use). */
    public RestoreHelper getRestoreHelper() {
        if (restoreHelper == null) {
            restoreHelper = new RestoreHelper(this);
        }
        return restoreHelper;
    }
}
