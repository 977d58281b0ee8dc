/*
 * Opens a picker page through UserCenter.openPage and answers the page later, when the picker's
 * result comes back through onActivityResult. The callback is held in a field between those two
 * calls. The request code ties the returning result to this action instance, and
 * isNeedOnActiviyResult is raised before the page opens.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.live.main.gradeDialog.GradeSelectPageActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.services.api.usercenter.UserCenter;
import com.syronix.services.provider.ServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the grade picker ("from" names the caller). The chosen grade becomes the user's grade and
 * the page hears {"gradeId":..,"gradeName":..}; leaving the picker without a choice gives
 * {"status":-1}.
 */
@FeAction(name = "imp_openSelectGradeDialog")
public class ImpOpenSelectGradeDialogAction extends WebAction {
    /**
     * Fixed per instance by generateRequestCode; results that carry any other code are ignored.
     */
    private final int requestCode = generateRequestCode();
    private HybridWebView.AdInfo returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        if (activity == null) {
            return;
        }
        // Kept so that onActivityResult, which receives no callback of its own, can answer. A
        // later onAction on the same instance replaces it.
        this.returnCallback = returnCallback;
        isNeedOnActiviyResult = true;
        ServiceProvider.getService(UserCenter.class).openPage(activity, params == null ? "" : params.optString("from"), requestCode);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        // Results for other request codes are skipped; with no callback held there is nobody to
        // answer.
        if (requestCode != this.requestCode || returnCallback == null) {
            return;
        }
        try {
            // Only RESULT_OK with an intent carrying the grade id counts as a choice. A cancel, a
            // missing intent or an intent without that extra all answer status -1. The name is
            // read back from UserCenter, not from the intent.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(GradeSelectPageActivity.OUTPUT_GRADE_ID)) {
                returnCallback.call(new JSONObject().put("gradeId", data.getIntExtra(GradeSelectPageActivity.OUTPUT_GRADE_ID, 0))
                        .put("gradeName", ServiceProvider.getService(UserCenter.class).getTitle()));
            } else {
                returnCallback.call(new JSONObject().put("status", -1));
            }
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, neither of which
            // occurs here, so the exception is rethrown unchecked rather than answered.
            throw new IllegalStateException(e);
        }
    }
}
