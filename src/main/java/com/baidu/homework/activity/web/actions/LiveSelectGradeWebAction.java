/*
 * Reads the grade straight from UserCenter and answers within the same call; no picker page is
 * opened.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/** Tells the page the user's current grade: {"gradeId":..,"gradeName":..}. */
@FeAction(name = "getSelectGrade")
public class LiveSelectGradeWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) throws JSONException {
        // Without a callback there is nobody to tell, so UserCenter is not even looked up.
        if (returnCallback == null) {
            return;
        }
        UserCenter userCenter = ServiceProvider.getService(UserCenter.class);
        // gradeId comes from getCount and gradeName from getTitle; the grade picker action takes
        // its gradeName from the same getTitle.
        returnCallback.call(new JSONObject().put("gradeId", userCenter.getCount()).put("gradeName", userCenter.getTitle()));
    }
}
