package com.syronix.hybrid.util;

import android.content.ActivityNotFoundException;
import android.content.Context;

import com.baidu.homework.switches.MsgPushSwitch;

/** Opens system pages for the hybrid plug-ins. */
public final class IntentUtil {
    public static final IntentUtil INSTANCE = new IntentUtil();

    private IntentUtil() {
    }

    /** Opens the app's notification settings; false when the system has no such page. */
    public boolean startNotificationPermissionManager(Context context) {
        try {
            MsgPushSwitch.applyPushState(context);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
