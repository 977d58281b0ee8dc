/*
 * Starts the digital-human popup for an interaction. The page's callback and the request's
 * "interactId" are handed to VirtualHumanPopupComponentService.startShowVirtualHumanPopup. This
 * action never calls the callback itself. If the service is missing nothing starts, and a toast
 * appears only in debug builds.
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.course_ai.net.SseDataManager;
import com.dradenor.course_ai.service.interact.VirtualHumanPopupComponentService;

import org.json.JSONObject;

@FeAction(name = "aiShowDigitalHuman")
public final class AiShowDigitalHumanAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiShowDigitalHumanAction() {
    }

    public void onAction(Activity activity, JSONObject json, HybridWebView.AdInfo returnCallback) {
        // Robust hot-fix hook: a loaded patch can replace this whole body.
        if (!PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 35110, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            SseDataManager.Companion.getL().e("action", "aiShowDigitalHuman json = " + json);
            VirtualHumanPopupComponentService service = (VirtualHumanPopupComponentService) ComponentServiceManager.getInstance().getService(VirtualHumanPopupComponentService.class);
            if (service == null) {
                if (AppVersion.isDebug()) {
                    ToastUtils.showToast((CharSequence) "请检查数字人组件是否正常");
                }

            } else {
                // A null json and a missing or non-numeric interactId both give 0.
                service.startShowVirtualHumanPopup(returnCallback, json != null ? json.optLong("interactId") : 0L);
            }
        }
    }
}
