/*
 * Shows a reward dialog for the page's loadCredit call, built from the star description and score
 * in the message, using the service that ARouter returns for the reward dialog route.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.IRewardDialogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "loadCredit")
public class LiveloadCreditAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.AdInfo callBack) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callBack}, this, LiveloadCreditAction.changeQuickRedirect, false, 18690, new Class[] { Activity.class, JSONObject.class, HybridWebView.AdInfo.class }, Void.TYPE).isSupported) {
            return;
		}
        if (activity == null) {
            return;
		}
        if (jsonObject == null) {
            return;
		}
        // Any exception from routing or showing the dialog, including one from a null service, is
        // caught and only printed, so the page receives no error.
        try {
            final int score = jsonObject.optInt("score");
            final String desc = jsonObject.optString("starCountDesc");
            String point = "";
            // Only a positive score is shown: 12 becomes "12", while 0, a negative score or a
            // missing score leaves point empty.
            if (score > 0) {
                point = score + "";
			}
            final IRewardDialogService service = (IRewardDialogService)ARouter.getInstance().build("/teachsenior/live/rewarddialog").navigation();
            service.showDialog(activity, service.buildStarAndScoreDiaologOptionForInstance(desc, point));
		}
        catch (Exception e) {
            e.printStackTrace();
		}
	}
}
