/*
 * A router service that opens GradeSelectPageActivity from the calling activity; init does no
 * setup.
 */
package com.baidu.homework.activity.live.main.gradeDialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.airclass.services.usercenter.IUserSelectGradeService;

/** The route /live/native/selectGrade opens the grade picker; the link's "from" goes with it. */
@Route(path = "/live/native/selectGrade")
public class UserSelectGradeServiceImpl implements IUserSelectGradeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // Without an activity, nothing is opened.
        if (activity == null) {
            return;
        }
        // A null link, or one without "from", passes null as the page's INPUT_FROM extra.
        String from = uri == null ? null : uri.getQueryParameter("from");
        activity.startActivity(GradeSelectPageActivity.createIntent(activity, from));
    }
}
