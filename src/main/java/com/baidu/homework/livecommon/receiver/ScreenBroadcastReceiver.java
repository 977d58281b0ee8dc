/*
 * Reports screen power changes to the activity through notifyScreenEvent: false for a screen-off
 * broadcast and true for screen-on. Any other action is ignored, and the base class only calls in
 * while the activity is alive and not finishing.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScreenBroadcastReceiver extends LiveBroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScreenBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleActivityEvent(LiveBaseActivity liveBaseActivity, Intent intent) {
        LiveBaseActivity liveBaseActivity2 = liveBaseActivity;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveBaseActivity2, intent}, this, changeQuickRedirect, false, 13960, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The intent must not be null here. A null action simply matches neither branch, because
        // the constants are on the left of each equals.
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            liveBaseActivity2.notifyScreenEvent(false);
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            liveBaseActivity2.notifyScreenEvent(true);
        }
    }
}
