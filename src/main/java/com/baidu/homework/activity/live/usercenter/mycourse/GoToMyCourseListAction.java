/*
 * Builds a course-list router link from the page's "from" value and hands it to the single-page
 * jump service.
 */
package com.baidu.homework.activity.live.usercenter.mycourse;

import android.app.Activity;
import android.net.Uri;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.common.IJump2LiveClassSinglePageService;

import org.json.JSONObject;

/** Opens the student's course list, as the /live/native/student/course link does ("from"). */
@FeAction(name = "goToMyCourseList")
public class GoToMyCourseListAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // Unlike the play actions, a null params is allowed here; only a missing activity stops
        // the action.
        if (activity == null) {
            return;
        }
        // Null params, or params without "from", give the parameter "from" an empty value, because
        // optString returns "" for a missing key.
        Uri uri = Uri.parse("approuter://www.syronix.com/live/native/student/course").buildUpon()
                .appendQueryParameter("from", params == null ? "" : params.optString("from"))
                .build();
        ServiceManager.getInstance().getService(IJump2LiveClassSinglePageService.class).invokeService(activity, uri);
    }
}
