/*
 * Answers a plugin call that checks whether notifications are enabled for the app. It reads
 * NotificationManagerCompat and passes a single code back through the callback without opening any
 * settings page. A supported PatchProxy result skips the body entirely. If the application is
 * null, the method returns without calling back, so the caller receives no result in that case.
 */
package com.syronix.action.plugin;

import android.app.Application;

import androidx.core.app.NotificationManagerCompat;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_checkPushPermissionModel;
import com.syronix.hybrid.plugin.call.PluginCall;

public final class CoreCheckPushPermissionPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void onPluginAction(PluginCall call,
                            HYCore_checkPushPermissionModel.Param params,
                            ResultCallback<HYCore_checkPushPermissionModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{call, params, callback}, this, changeQuickRedirect, false, 16823, new Class[]{PluginCall.class, HYCore_checkPushPermissionModel.Param.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Application application = AppContextHolder.getApplication();
        if (application != null) {
            HYCore_checkPushPermissionModel.Result result = new HYCore_checkPushPermissionModel.Result();
            // 1: enabled, 2: disabled
            result.permission = (long) (NotificationManagerCompat.from(application).areNotificationsEnabled() ? 1 : 2);
            callback.callback(result);
        }
    }
}
