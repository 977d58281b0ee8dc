/*
 * Handles the page's aiAnimateCreditsMilestone request. It picks one of three credit animations on
 * AICreditsAnimationComponentService and passes a CreditsMilestoneListener, which sends the
 * outcome back through the page's callback. The page gets an answer only if the service exists and
 * the type selects an animation.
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
import com.dradenor.course_ai.service.interact.AICreditsAnimationComponentService;

import org.json.JSONObject;

@FeAction(name = "aiAnimateCreditsMilestone")
public final class AiAnimateCreditsMilestoneAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AiAnimateCreditsMilestoneAction() {
    }

    public void onAction(Activity activity, JSONObject json, HybridWebView.AdInfo returnCallback) {
        // Robust hot-fix hook: when a loaded patch handles this method, isSupported is true and
        // the whole body below is skipped.
        if (!PatchProxy.proxy(new Object[]{activity, json, returnCallback}, this, changeQuickRedirect, false, 35100, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            SseDataManager.Companion.getL().e("action", "aiAnimateCreditsMilestone json = " + json);
            // type is boxed so that a null json gives null, which matches no branch below. A
            // missing "type" key gives 0, which is also ignored.
            Integer type = json != null ? json.optInt("type", 0) : null;
            int credits = json != null ? json.optInt("num", 0) : 0;
            AICreditsAnimationComponentService service = (AICreditsAnimationComponentService) ComponentServiceManager.getInstance().getService(AICreditsAnimationComponentService.class);
            if (service == null) {
                if (AppVersion.isDebug()) {
                    ToastUtils.showToast((CharSequence) "请检查aiAnimateCreditsMilestone组件是否正常");
                }

            } else {
                CreditsMilestoneListener listener = new CreditsMilestoneListener(returnCallback);
                // Example: {"type":2,"num":20} calls playCreditTwenty(20, listener). Type 0 or 4
                // plays nothing, and the callback is never answered.
                if (type != null && type == 1) {
                    service.playCreditTen(credits, listener);
                } else if (type != null && type == 2) {
                    service.playCreditTwenty(credits, listener);
                } else if (type != null && type == 3) {
                    service.playCreditThirty(credits, listener);
                }

            }
        }
    }
}
