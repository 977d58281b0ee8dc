/*
 * Handles a plugin call that asks for push permission and reports the outcome through the callback
 * as a numeric code. It first tries to open the system notification permission page. If that page
 * cannot be opened, it reports the current enabled state instead. If the Robust PatchProxy reports
 * the call as supported, a patch has handled it and the body is skipped. When no application is
 * available, the callback is never invoked.
 */
package com.syronix.action.plugin;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_applyPushPermissionModel;
import com.syronix.hybrid.plugin.call.PluginCall;
import com.syronix.hybrid.util.IntentUtil;

public final class CoreApplyPushPermissionPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void onPluginAction(PluginCall call,
                            HYCore_applyPushPermissionModel.Param params,
                            ResultCallback<HYCore_applyPushPermissionModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{call, params, callback}, this, changeQuickRedirect, false, 16821, new Class[]{PluginCall.class, HYCore_applyPushPermissionModel.Param.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Application application = AppContextHolder.getApplication();
        if (application != null) {
            // 0: the permission settings page was opened, 1: enabled, 2: disabled
            boolean startNotificationPermissionManager = IntentUtil.INSTANCE.startNotificationPermissionManager(application);
            HYCore_applyPushPermissionModel.Result result = new HYCore_applyPushPermissionModel.Result();
            // A successful launch reports 0 straight away, because the user has not yet chosen
            // anything.
            if (startNotificationPermissionManager) {
                result.permission = 0L;
            } else {
                // This branch runs only when the page was not opened. For example, a failed launch
                // with notifications enabled yields 1.
                result.permission = (long) (NotificationManagerCompat.from(application).areNotificationsEnabled() ? 1 : 2);
            }
            callback.callback(result);
        }
    }
}
