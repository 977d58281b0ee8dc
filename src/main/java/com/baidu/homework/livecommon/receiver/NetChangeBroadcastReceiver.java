/*
 * Forwards every broadcast that reaches it to the activity's notifyNetChange, without looking at
 * the intent's action or extras. The filter used at registration decides which broadcasts arrive,
 * and the base class drops them once the activity is gone or finishing.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetChangeBroadcastReceiver extends LiveBroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NetChangeBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleActivityEvent(LiveBaseActivity liveBaseActivity, Intent intent) {
        if (!PatchProxy.proxy(new Object[]{liveBaseActivity, intent}, this, changeQuickRedirect, false, 13959, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE).isSupported) {
            liveBaseActivity.notifyNetChange();
        }
    }
}
