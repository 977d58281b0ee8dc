/*
 * Handles the routed request for a course teacher's WeChat card. It reads courseId from the query,
 * requests the card, and shows it in one of two dialogs, depending on whether the reply lists
 * group services. The activity is checked before the request and again when the reply arrives. A
 * failure only shows the error code's message as a toast.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GetTeacherWeChat;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.livecommon.util.UriUtils;
import com.syronix.airclass.services.in.senior.IGetTeacherWechatService;

/**
 * The route /live/native/teacherWeixin?courseId=: asks for the course teacher's WeChat card and
 * shows it; its button adds the teacher in WeChat (TeacherWechatHelper). A card with the group's
 * services shows in the new style, one without them in the old.
 */
@Route(path = "/live/native/teacherWeixin")
public class TeacherWechatServiceImpl implements IGetTeacherWechatService {

    /**
     * Needs no setup; all the work happens per invocation.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(final Activity activity, Uri uri) {
        // Without an address or a usable activity, nothing is requested.
        if (uri == null || ActivityUtil.isActivityInvalid(activity)) {
            return;
        }
        // Read from the query parameter courseId and passed to both the request and the dialog.
        final long courseId = UriUtils.getLong(uri, "courseId");
        NetRequest.request(activity, GetTeacherWeChat.Input.buildInput(courseId), new NetRequest.ResponseListener<GetTeacherWeChat>() {
            @Override
            public void onResponse(GetTeacherWeChat response) {
                // The activity is checked again because it may have closed while the request was
                // running.
                if (response == null || ActivityUtil.isActivityInvalid(activity)) {
                    return;
                }
                // An empty group service list gets TeacherWechatDialog; any entries get
                // TeacherSeniorWechatDialog. Both are initialised with the activity before show.
                if (response.materialInfo.groupServiceList.isEmpty()) {
                    TeacherWechatDialog dialog = new TeacherWechatDialog();
                    dialog.init(activity);
                    dialog.show(response, courseId);
                } else {
                    TeacherSeniorWechatDialog dialog = new TeacherSeniorWechatDialog();
                    dialog.init(activity);
                    dialog.show(response, courseId);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                // A toast appears only when the error carries a code; otherwise the failure is
                // silent.
                if (error != null && error.getErrorCode() != null) {
                    ToastUtils.show(error.getErrorCode().getMessage());
                }
            }
        });
    }
}
