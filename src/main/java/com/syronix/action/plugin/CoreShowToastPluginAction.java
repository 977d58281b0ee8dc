/*
 * Shows a toast with text taken from the plugin parameters and then reports success. The numeric
 * position is mapped to an Android Gravity constant. The toast is shown with a 60 dp bottom gap.
 * The callback fires only when an application exists and the content is non-null; otherwise the
 * call ends silently. A supported PatchProxy result skips all of this.
 */
package com.syronix.action.plugin;

import android.app.Application;

import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.dialog.ToastUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.action.model.HYCore_showToastModel;
import com.syronix.hybrid.plugin.call.PluginCall;

public final class CoreShowToastPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final void onPluginAction(PluginCall call,
                            HYCore_showToastModel.Param params,
                            ResultCallback<HYCore_showToastModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{call, params, callback}, this, changeQuickRedirect, false, 16834, new Class[]{PluginCall.class, HYCore_showToastModel.Param.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Converted to pixels before the null checks, so the conversion runs even when no toast is
        // shown.
        int bottomGap = ScreenUtil.dp2px(60.0f);
        Application application = AppContextHolder.getApplication();
        if (application != null) {
            String content = params.content;
            if (content != null) {
                long position = params.position;
                // Gravity: 0 -> TOP (48), 2 -> BOTTOM (80), otherwise CENTER (17)
                ToastUtil.Companion.show(application, content, position == 0 ? 48 : position == 1 ? 17 : position == 2 ? 80 : 17, 1, bottomGap);
                HYCore_showToastModel.Result result = new HYCore_showToastModel.Result();
                // Success is set as soon as the show call returns.
                result.isSuc = true;
                callback.callback(result);
            }
        }
    }
}
