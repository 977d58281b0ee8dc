/*
 * Handles the page's request to leave the room. When "directQuit" equals 1, the activity finishes
 * at once. Otherwise the logout component is asked to show its logout view. All three parameters
 * must be non-null, or Kotlin's checks throw before any work is done.
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "aiGobackRoom")
public final class AiGobackRoomAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiGobackRoomAction() {
    }

    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo returnCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 35106, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
            Intrinsics.checkNotNullParameter(returnCallback, "returnCallback");
            // has() is checked first because getInt throws JSONException on a missing key. getInt
            // still throws if the value is not a number, and onAction passes that on. Example:
            // {"directQuit":1} finishes the activity, while {"directQuit":0} or {} shows the
            // logout view.
            if (jsonObject.has("directQuit") && jsonObject.getInt("directQuit") == 1) {
                activity.finish();
            } else {
                ILogoutComponentService service = (ILogoutComponentService) ComponentServiceManager.getInstance().getService(ILogoutComponentService.class);
                // With no registered logout service, the request does nothing.
                if (service != null) {
                    service.showLogoutView();
                }

            }
        }
    }
}
