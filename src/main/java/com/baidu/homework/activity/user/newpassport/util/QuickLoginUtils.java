package com.baidu.homework.activity.user.newpassport.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The one-tap carrier login: offered when the phone has a ready SIM card, which the carrier reads
 * the number from.
 */
public final class QuickLoginUtils {

    private QuickLoginUtils() {
    }

    public static boolean canQuickLogin(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephony != null && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
