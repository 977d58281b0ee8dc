/*
 * Shows or hides the AI menu at the page's request. When "isShow" equals 1 the menu is shown, and
 * any other value, including a missing key, hides it. A null or finishing activity, or a null
 * parameter object, is logged as an error and ignored.
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.course_ai.service.menu.IAiMenuService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "aiMenu")
public class AiMenuAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo adInfo) throws JSONException {
        // Robust hot-fix hook: returns early when a patch handles the call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, adInfo}, this, changeQuickRedirect, false, 35109, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity is treated like a missing one, so the menu is left unchanged while
        // it closes.
        if (activity == null || activity.isFinishing()) {
            IAiMenuService.L.e("aiMenuAction", "activity有问题");
            return;
        }
        if (jsonObject == null) {
            IAiMenuService.L.e("aiMenuAction", "action参数有问题");
            return;
        }
        int isShow = jsonObject.optInt("isShow", 0);
        IAiMenuService.L.d("aiMenuAction", "aiMenu 展示：" + isShow);
        IAiMenuService aiMenuService = (IAiMenuService) ComponentServiceManager.getInstance().getService(IAiMenuService.class);
        if (aiMenuService != null) {
            // Example: {"isShow":1} gives showMenu(true), and {"isShow":2} gives showMenu(false).
            // Without a registered menu service nothing changes.
            aiMenuService.showMenu(isShow == 1);
        }
    }

}
