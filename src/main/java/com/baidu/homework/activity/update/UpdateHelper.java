/*
 * Decides whether an app update prompt is needed and shows it. It looks up an AppUpdateStoreItem
 * from the AppUpdateStoreInfo singleton and sends check and result events. checkUpdate passes the
 * item to UpdateRecorder. The two dialog methods instead show ApkUpdateDialog inside a container
 * view of the given fragment, making it forced or normal according to needUpdate. Each method
 * returns true only when an update was handed on.
 */
package com.baidu.homework.activity.update;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.activity.live.main.LiveSelectTabFragment;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.activity.live.update.AppUpdateStoreItem;
import com.baidu.homework.activity.appupdate.UpdateRecorder;
import com.baidu.homework.live.apkupdate.ApkUpdateDialog;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.airclass.page.StudyTaskFragment;
import com.syronix.arc.gate.Arc;

public class UpdateHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 触发升级的方法
     */
    public static boolean checkUpdate( String type, String source) {
        // When a patch registered in changeQuickRedirect handles the call, its result is returned
        // and the body is skipped; every method here opens the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type, source}, null, changeQuickRedirect, true, 3601, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AppUpdateStoreItem item = AppUpdateStoreInfo.getInstance().getUpdateInfo(type);
        // The check event is sent on every call, before it is known whether an update exists.
        WorkEventUtils.sendEventData("N30_0_1_CHECK_UPDATE", "", "", "", "",
                new String[]{WorkEventUtils.defaultTag, source});
        return handleUpdate(item, source);
    }

    /**
     * 处理升级逻辑的
     */
    public static boolean handleUpdate(AppUpdateStoreItem item, String source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, source}, null, changeQuickRedirect, true, 3602, new Class[]{AppUpdateStoreItem.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A missing item counts as no update, the same as needUpdate 0. Any other value, not only
        // 1 or 2, reaches UpdateRecorder.
        if (item == null || item.needUpdate == 0) {
            return false;
        }
        UpdateRecorder.handleUpdate(item, source);
        WorkEventUtils.sendEventData("N30_0_1", "", "", "", "",
                new String[]{WorkEventUtils.defaultTag, source, "updateType", "" + item.needUpdate});
        return true;
    }


    public static boolean showLiveUpdateDialog(LiveSelectTabFragment fragment, String dialogSource, String checkAppUpdateSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, dialogSource, checkAppUpdateSource}, null, changeQuickRedirect, true, 3603, new Class[]{LiveSelectTabFragment.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Without an activity, nothing is looked up or logged.
        if (fragment == null || fragment.getActivity() == null) {
            return false;
        }
        // dialogSource selects the stored update info; checkAppUpdateSource only tags the events
        // and the dialog.
        AppUpdateStoreItem item = AppUpdateStoreInfo.getInstance().getUpdateInfo(dialogSource);
        //版本升级容器
        ViewGroup liveContainer = (ViewGroup) fragment.findView(R.id.live_container_dialog_root_layout);

        if (null == liveContainer) {
            return false;
        }

        WorkEventUtils.sendEventData("N30_0_1_CHECK_UPDATE", "", "", "", "",
                new String[]{WorkEventUtils.defaultTag, checkAppUpdateSource});
        // needUpdate 1 means forced and 2 means normal. Any other nonzero value skips both
        // branches but still shows the dialog, leaving the listener as it was.
        if (item != null && item.needUpdate != 0) {
            if (item.needUpdate == 1) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：强制升级", "","","");
                // 强制升级
                liveContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (item.needUpdate == 2) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：普通升级", "","","");
                // 普通升级
                liveContainer.setOnClickListener(null);
                // The taskId is stored only for a normal update.
                LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_UPDATE_ID, item.taskId);
            }

            liveContainer.setVisibility(View.VISIBLE);

            WorkEventUtils.sendEventData("N30_0_1", "", "", "", "",
                    new String[]{WorkEventUtils.defaultTag, checkAppUpdateSource, "updateType", "" + item.needUpdate});

            // 调用升级弹框
            ApkUpdateDialog.showUpdateDialog(liveContainer, item, checkAppUpdateSource);
            return true;
        } else {
            Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：无须升级", "","","");
            // With no update, the container is emptied, hidden and stripped of its listener, so an
            // earlier dialog does not linger.
            liveContainer.removeAllViews();
            liveContainer.setVisibility(View.GONE);
            liveContainer.setOnClickListener(null);
        }

        return false;
    }


    /**
     * Follows the same flow as showLiveUpdateDialog, using the study task fragment's container. A
     * missing container is logged and returns false before any event is sent.
     */
    public static boolean showStudyTaskUpdateDialog(StudyTaskFragment fragment, String dialogSource,
                                                    String checkAppUpdateSource) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment, dialogSource, checkAppUpdateSource}, null, changeQuickRedirect, true, 3604, new Class[]{StudyTaskFragment.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (fragment == null || fragment.getActivity() == null) {
            return false;
        }
        AppUpdateStoreItem item = AppUpdateStoreInfo.getInstance().getUpdateInfo(dialogSource);
        //版本升级容器
        ViewGroup liveContainer = (ViewGroup) fragment.findView(R.id.study_task_container_dialog_root_layout);

        if (null == liveContainer) {
            Arc.writeLogWithType("hall", 4, "HomeMain_LiveUpdateInfoHelper", "学习任务升级弹窗页面容器获取为空", "","","");
            return false;
        }
        WorkEventUtils.sendEventData("N30_0_1_CHECK_UPDATE", "", "", "", "",
                new String[]{WorkEventUtils.defaultTag, checkAppUpdateSource});
        // The branches mirror showLiveUpdateDialog, including storing taskId under the live-update
        // preference key for a normal update.
        if (item != null && item.needUpdate != 0) {
            if (item.needUpdate == 1) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：强制升级", "","","");
                // 强制升级
                liveContainer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
            } else if (item.needUpdate == 2) {
                Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：普通升级", "","","");
                // 普通升级
                liveContainer.setOnClickListener(null);
                LivePreferenceUtils.put(LiveCommonPreference.KEY_LIVE_UPDATE_ID, item.taskId);
            }

            liveContainer.setVisibility(View.VISIBLE);

            WorkEventUtils.sendEventData("N30_0_1", "", "", "", "",
                    new String[]{WorkEventUtils.defaultTag, checkAppUpdateSource, "updateType", "" + item.needUpdate});

            // 调用升级弹框
            ApkUpdateDialog.showUpdateDialog(liveContainer, item, checkAppUpdateSource);
            return true;
        } else {
            Arc.writeLogWithType("hall", 2, "HomeMain_LiveUpdateInfoHelper", "app版本升级弹窗：无须升级", "","","");
            // Clears and hides the container as in the live variant.
            liveContainer.removeAllViews();
            liveContainer.setVisibility(View.GONE);
            liveContainer.setOnClickListener(null);
        }

        return false;
    }
    
}
