/*
 * Three seconds after scheduling, this task creates the notification channels and sets up the live
 * notification helper, then updates version bookkeeping in shared preferences. If the stored
 * version code differs from the running build, it is saved as the previous version. The current
 * build's code is then always recorded. The setup timestamp is written only once.
 */
package com.baidu.homework.launch.task2;

import android.util.Log;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.utils.NotificationChannelUtils;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.homework.launchmanager.task.DelayedTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.notification.LiveNotificationHelper;

public class NotificationInitTask extends DelayedTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NotificationInitTask() {
        super(3000, "NotifactionInitTask");
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.v("DispatcherLog", "NotifactionInitTask run start");
        initNotification();
        Log.v("DispatcherLog", "NotifactionInitTask run end");
    }

    private void initNotification() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NotificationChannelUtils.createChannel("zyb_subscribe", "");
        NotificationChannelUtils.createLiveChannel("zybzbk_subscribe", "");
        LiveNotificationHelper.init(BaseApplication.getApplication(), "");
        // This read must come before the put below, because the stored value is still the version
        // from the last launch. Example: stored 100 and running 101 puts 100 into
        // KEY_LAST_VERSION_CODE and then 101 into current. On the next launch with 101, last is
        // left unchanged.
        int currentVersion = SharedPrefHelper.getInt(IndexPreference.KEY_CURRENT_VERSION_CODE);
        if (currentVersion != BaseApplication.getVersionCode()) {
            SharedPrefHelper.putInt(IndexPreference.KEY_LAST_VERSION_CODE, currentVersion);
        }
        SharedPrefHelper.putInt(IndexPreference.KEY_CURRENT_VERSION_CODE, BaseApplication.getVersionCode());
        // A stored value of 0 means no setup date has been recorded yet. The first run therefore
        // saves the current time, and later runs keep it.
        if (SharedPrefHelper.getLong(IndexPreference.KEY_SETUP_DATE).longValue() == 0L) {
            SharedPrefHelper.putLong(IndexPreference.KEY_SETUP_DATE, System.currentTimeMillis());
        }
    }
}
