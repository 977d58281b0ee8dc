/*
 * A page action that reads a grade from the page's parameters and passes its id and its name to
 * the UserCenter service; nothing is sent back to the page.
 */
package com.baidu.homework.common;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONObject;

/** The page changed the user's grade: its "gradeId" (and "gradeName") becomes the app's current grade. */
@FeAction(name = "gradeupdate")
public class GradeUpdateAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // optInt yields 0 for a missing or non-numeric gradeId, so those cases and any negative id
        // end here without touching UserCenter.
        if (params == null || params.optInt("gradeId") <= 0) {
            return;
        }
        UserCenter userCenter = ServiceProvider.getService(UserCenter.class);
        // The id is read again here; optString below gives "" when gradeName is absent.
        userCenter.setMode(params.optInt("gradeId"));
        userCenter.openUrl(params.optString("gradeName"));
    }
}
