/*
 * Turns the close-system-dialogs broadcast into home-key callbacks on the activity. The "reason"
 * extra selects the callback: "homekey" calls notifyHomeKeyEnent and "recentapps" calls
 * notifyLongHomeKeyEvent. Other actions, an empty reason or any other reason value are ignored.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HomeKeyEventBroadcastReceiver extends LiveBroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HomeKeyEventBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleActivityEvent(LiveBaseActivity liveBaseActivity, Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveBaseActivity, intent}, this, changeQuickRedirect, false, 13957, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The constant is on the left, so a null action gives false rather than an exception. The
        // intent itself must not be null.
        if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("reason");
            if (!TextUtils.isEmpty(stringExtra)) {
                if (stringExtra.equals("homekey")) {
                    liveBaseActivity.notifyHomeKeyEnent();
                } else if (stringExtra.equals("recentapps")) {
                    liveBaseActivity.notifyLongHomeKeyEvent();
                }
            }
        }
    }
}
