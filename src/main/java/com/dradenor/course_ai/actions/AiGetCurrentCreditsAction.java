/*
 * Answers the page's aiGetCurrentCredits request with the score from IScoreComponentService, sent
 * through the callback as {"value": score}. If the service is missing, nothing is returned, and a
 * toast appears only in debug builds.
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
import com.dradenor.course_ai.service.score.IScoreComponentService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "aiGetCurrentCredits")
public final class AiGetCurrentCreditsAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiGetCurrentCreditsAction() {
    }

    public void onAction(Activity activity, JSONObject json, HybridWebView.AdInfo returnCallback) throws JSONException {
        // Robust hot-fix hook: when a patch is loaded and supports this method, the body is
        // skipped.
        if (!PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 35105, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            SseDataManager.Companion.getL().e("action", "aiGetCurrentCredits json = " + json);
            IScoreComponentService service = (IScoreComponentService) ComponentServiceManager.getInstance().getService(IScoreComponentService.class);
            if (service == null) {
                if (AppVersion.isDebug()) {
                    ToastUtils.showToast((CharSequence) "请检查学分组件是否正常");
                }

            } else {
                JSONObject data = new JSONObject();
                // JSONObject.put declares JSONException, which onAction passes on to its caller.
                // For example, a score of 35 gives {"value":35}.
                data.put("value", service.getScore());
                SseDataManager.Companion.getL().e("action", "aiGetCurrentCredits res = " + data);
                // With a null callback the result is still logged but never delivered.
                if (returnCallback != null) {
                    returnCallback.call(data);
                }

            }
        }
    }
}
