/*
 * Opens the system settings page through the permission service that ServiceFactory provides.
 */
package com.dradenor.xlsy;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.router.ServiceFactory;

public final class SettingUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final SettingUtil INSTANCE = new SettingUtil();

    private SettingUtil() {
    }

    public final void gotoSettingPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 41160, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // When no service is registered, the call does nothing, and the caller gets no sign
            // that the page did not open.
            IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
            if (service != null) {
                // 11111 is the request code handed to the service along with the activity.
                service.startSystemSettingPageForResult(activity, 11111);
            }
        } catch (Exception e) {
            LiveLog.log("permission", "gotoSettingPage，开启设置页面失败 " + Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }
}
