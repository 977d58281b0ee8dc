/*
 * Closes an activity when a broadcast names its class. The "classname" extra is compared with the
 * activity's canonical class name. On a match, the activity is first told about the broadcast
 * finish and then finished. A null intent, an empty extra or a different name leaves the activity
 * running.
 */
package com.baidu.homework.livecommon.receiver;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ActivityFinishBroadcastReceiver extends LiveBroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ActivityFinishBroadcastReceiver(LiveBaseActivity liveBaseActivity) {
        super(liveBaseActivity);
    }

    @Override
    public void handleActivityEvent(LiveBaseActivity liveBaseActivity, Intent intent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{liveBaseActivity, intent}, this, changeQuickRedirect, false, 13956, new Class[]{LiveBaseActivity.class, Intent.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (intent != null) {
            String stringExtra = intent.getStringExtra("classname");
            // This is an exact string match, so a subclass of the named activity is not closed.
            if (!TextUtils.isEmpty(stringExtra) && liveBaseActivity.getClass().getCanonicalName().equals(stringExtra)) {
                liveBaseActivity.notifyBroadcastFinish();
                liveBaseActivity.finish();
            }
        }
    }
}
