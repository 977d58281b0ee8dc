/*
 * Keeps the stored counters and timestamps that decide whether the app rating prompt and the
 * incentive prompt may appear, all through the single shared instance and DataStorage keys.
 * Callers are expected to call recordAppStart on each start and to ask shouldShowScore before
 * showing the rating dialog. Once the dialog is shown, recordScoreShown stores the version and
 * time that later checks compare against. The incentive pair recordIncentiveTime and
 * shouldShowIncentive works the same way, while saveIncentiveTask and getIncentiveTask only store
 * and return a task id.
 */
package com.syronix.airclass.widget.dialog.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.widget.dialog.DialogLogs;
import com.syronix.common.datastorage.DataStorage;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.baidu.homework.base.AppContextHolder;
import com.dradenor.zms.oral.AppUtils;

public final class AppScoreHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long MIN_START_COUNT = 2; //启动2次以上

    private static final long SCORE_INTERVAL = 5270400000L;//每61天显示一次弹窗
    private static String keyAppStartCount = "key_app_start_count";//程序启动次数
    private static String keyAppVersion = "key_app_version"; //app 版本号
    private static String keyShowScoreTime = "key_show_score_time";//显示弹窗时间戳
    private static String keyIncentiveTime = "key_incentive_time";//显示弹窗时间戳

    private static String keyIncentiveTask = "key_incentive_task";//激励任务id

    public static final AppScoreHelper instance = new AppScoreHelper();

    private AppScoreHelper() {

    }


    public final void recordIncentiveTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22514, new Class[0], void.class).isSupported) {
            return;
        }
        DataStorage.put(keyIncentiveTime, System.currentTimeMillis());
    }

    public final boolean shouldShowIncentive() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22515, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long laseTime = DataStorage.getLong(keyIncentiveTime);
        // True only when more than 1,440,000 ms separate now from the time recordIncentiveTime
        // last stored.
        return System.currentTimeMillis() - laseTime > 1440000;
    }
    public final void saveIncentiveTask(long taskId) {
        if (PatchProxy.proxy(new Object[]{new Long(taskId)}, this, changeQuickRedirect, false, 22516,
                new Class[]{long.class}, void.class).isSupported) {
            return;
        }
       DataStorage.put(keyIncentiveTask, taskId);
    }

    public final long getIncentiveTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22517, new Class[0],
                long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return DataStorage.getLong(keyIncentiveTask);
    }


    public final boolean shouldShowScore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22521, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The checks run in a fixed order: login, start count, version, then interval. The first
        // one that fails logs its reason and returns false.
        if (!ServiceProvider.getService(UserCenterBridge.class).isEnabled()) {
            DialogLogs.INSTANCE.getLogger().e("AppScore", "is not login");
            return false;
        }

        /*启动次数*/
        int appCount = DataStorage.getInt(keyAppStartCount);
        // Needs at least 2 recorded starts. After the first recordAppStart the count is 1, so the
        // prompt is refused.
        if (appCount < MIN_START_COUNT) {
            DialogLogs.INSTANCE.getLogger().e("AppScore", "冷启动小于 " + MIN_START_COUNT + " 次,appStartCount=" + appCount);
            return false;
        }
        /*app 版本号*/
        int curVersion = AppUtils.getVersionCode(AppContextHolder.getApplication());
        int lastVersion = DataStorage.readInt(keyAppVersion);
        DialogLogs.INSTANCE.getLogger().d("AppScore", "curVersion=" + curVersion + ",lastVersion=" + lastVersion);
        // Refuses a second show within the same version code, while a stored version of 0 counts
        // as never shown and passes. Example: stored 105 with current 105 is refused, and current
        // 106 passes.
        if ((curVersion == lastVersion && lastVersion != 0)) {
            DialogLogs.INSTANCE.getLogger().e("AppScore", "一个版本只显示一次");
            return false;
        }

        /*最后一次显示时间戳*/
        long lastShowTime = DataStorage.readLong(keyShowScoreTime);
        long elapsedTime = System.currentTimeMillis() - lastShowTime;
        // Allowed when the stored time is 0 or at least SCORE_INTERVAL has passed. A show 60 days
        // ago gives 5,184,000,000 ms, which is below 5,270,400,000, so it is refused.
        if (!(lastShowTime == 0 || elapsedTime >= SCORE_INTERVAL)) {
            DialogLogs.INSTANCE.getLogger().e("AppScore", "时间间隔内只显示一次");
            return false;
        }
        return true;
    }

    public final void recordAppStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22522, new Class[0], void.class).isSupported) {
            return;
        }
        int appStartCount = DataStorage.getInt(keyAppStartCount);
        DialogLogs.INSTANCE.getLogger().d("AppScore", "needLoadScore,appStartCount=" + appStartCount);
        // Reads the stored count and writes it back plus one, so each call adds exactly one start.
        DataStorage.put(keyAppStartCount, appStartCount + 1);
    }

    public final void recordScoreShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22523, new Class[0], void.class).isSupported) {
            return;
        }
        int curVersion = AppUtils.getVersionCode(AppContextHolder.getApplication());
        // These two writes feed the version and interval checks in shouldShowScore, so both are
        // saved together on every show.
        DataStorage.save(keyAppVersion, curVersion);
        DataStorage.save(keyShowScoreTime, System.currentTimeMillis());
    }
}
