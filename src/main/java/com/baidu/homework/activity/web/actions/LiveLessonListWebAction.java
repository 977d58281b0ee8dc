/*
 * Opens a course's lesson list for the web page. It sends the course and lesson ids to the
 * router-URL request and opens the returned URL, or falls back to the native course-home route
 * tagged with the page's classFrom value. A waiting dialog covers the request and both listeners
 * dismiss it; a JSONException while building the request is printed and otherwise ignored.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Getapprouterurl;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.senior.ICourseHomeService;
import com.syronix.dialogs.WaitingDialog;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descrption 去课程列表
 */

@FeAction(name = "goToLessonList")
public class LiveLessonListWebAction extends WebAction {


    /**
     * Optional key whose value becomes the from tag of the fallback route.
     */
    private static final String ACTION_CLASS_FROM = "classFrom";

    //课程id
    private static final String ACTION_COURSE_ID = "courseId";
    //课程锚定
    private static final String ACTION_LESSON_ID = "lessonId";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, final JSONObject params, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo}, this, changeQuickRedirect, false, 4772, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // has only checks that the keys are present, so non-numeric values pass and optLong then
        // reads them as 0, for example "courseId":"abc" becomes 0.
        if (params != null && params.has(ACTION_COURSE_ID) && params.has(ACTION_LESSON_ID)) {
            final WaitingDialog waitingDialog = WaitingDialog.show(activity, "\u52a0\u8f7d\u4e2d...");
            final long courseId = params.optLong(ACTION_COURSE_ID);
            long lessonId = params.optLong(ACTION_LESSON_ID);
            // 打开系列课详情
            JSONObject jsonObject = new JSONObject();
            // Unlike the course-view action, this method declares no JSONException, so the put
            // calls are wrapped here.
            try {
                jsonObject.put("courseId", courseId);
                jsonObject.put("lessonId", lessonId);
                NetRequest.request(activity,
                        Getapprouterurl.Input.buildInput(jsonObject.toString()),
                        new NetRequest.ResponseListener<Getapprouterurl>() {
                            @Override
                            public void onResponse(Getapprouterurl response) {
                                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4773, new Class[]{Getapprouterurl.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                waitingDialog.dismiss();

                                // A server URL takes priority; the native route is used only when
                                // the response is null or its URL is empty.
                                if (response != null && !TextUtils.isEmpty(response.jmpUrlForCourseIndex)) {
                                    UrlRouter.open(activity, response.jmpUrlForCourseIndex);
                                } else {
                                    //兼容
                                    String from = params.optString(ACTION_CLASS_FROM, "from_web_class");
                                    // Without classFrom the tag defaults to from_web_class.
                                    // Otherwise the page's value is appended as-is, so a classFrom
                                    // of "banner" yields from=banner.
                                    ServiceManager.getInstance().getService(ICourseHomeService.class)
                                            .invokeService(activity, Uri.parse("approuter://www.syronix.com/live/native/coursehome?courseId=" + courseId + "&from=" + from));
                                }
                            }
                        },
                        new NetRequest.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetError2 error) {
                                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4775, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                waitingDialog.dismiss();
                                ToastUtils.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                            }
                        }
                );
            } catch (JSONException e) {
                // After a JSONException the stack trace is printed and no request is sent.
                e.printStackTrace();
            }
        }
    }
}
