/*
 * Turns the page's request to see the timetable into an approuter link and hands it to the
 * timetable service. The page then reaches the same screen that link opens. Only the activity must
 * be present; params may be null.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.net.Uri;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.senior.IMyCourseTableService;

import org.json.JSONObject;

/** Opens the user's timetable as the /live/native/coursetable link does ("isTomorrow": true or 1, "from"). */
@FeAction(name = "gotoMyCourseTable")
public class GotoMyCourseTableAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        // Without an activity there is nothing to open the screen from, so the call is dropped and
        // the page gets no answer.
        if (activity == null) {
            return;
        }
        // A null params becomes an empty object, so optString below yields "" for both keys
        // instead of throwing.
        JSONObject input = params == null ? new JSONObject() : params;
        // optString turns a boolean true into "true" and a number 1 into "1", so both forms reach
        // the link as text. A missing key still appends the parameter with an empty value, as in
        // isTomorrow=.
        Uri uri = Uri.parse("approuter://www.syronix.com/live/native/coursetable").buildUpon()
                .appendQueryParameter("isTomorrow", input.optString("isTomorrow"))
                .appendQueryParameter("from", input.optString("from"))
                .build();
        ServiceManager.getInstance().getService(IMyCourseTableService.class).invokeService(activity, uri);
    }
}
