/*
 * Handles the web page's request to open a course view, reading a type, order id, course id and
 * lesson id from the parameters and taking one of two branches. Type 0 with positive course and
 * lesson ids asks the server for a router URL and opens it, or falls back to the native
 * course-home route when no URL comes back. Type 1 with a positive order id fetches the trade pay
 * detail and opens an activity built from it. Each branch shows a waiting dialog before its
 * request, and each response and error listener dismisses it before doing anything else.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.activity.live.pay.AddQQGroupsActivity;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.Coursetradepaydetail;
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
 * 打开系列课详情web页，界面跳转
 */

@FeAction(name = "liveGoCourseView")
public class LiveGoCourseViewAction extends WebAction {
    /**
     * PatchProxy reads this static hook; while it holds no redirect, every method below runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(final Activity activity, JSONObject params, HybridWebView.AdInfo adInfo) throws JSONException {
        // If PatchProxy reports the call as supported, the redirect has already handled it and the
        // body is skipped; the same guard opens each listener callback below.
        if (PatchProxy.proxy(new Object[]{activity, params, adInfo},
                this,
                changeQuickRedirect,
                false,
                4760,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class},
                void.class).isSupported) {
            return;
        }
        // The type defaults to -1, so a call without "type" matches neither branch and does
        // nothing.
        int classType = params.optInt("type", -1);
        // The ids default to 0, and each branch needs its ids above 0; for example
        // {"type":0,"courseId":5} does nothing because lessonId stays 0.
        final int tradeId = params.optInt("orderId", 0);
        final long courseId = params.optLong("courseId", 0);
        final long lessonId = params.optLong("lessonId", 0);
        if (classType == 0 && courseId > 0 && lessonId > 0) {
            // 打开系列课详情
            final WaitingDialog waitingDialog = WaitingDialog.show(activity, "\u52a0\u8f7d\u4e2d...");
            // The request body is these two ids as a JSON string, such as
            // {"courseId":5,"lessonId":9}. put is declared to throw JSONException, and onAction
            // passes that on to its caller.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseId", courseId);
            jsonObject.put("lessonId", lessonId);
            NetRequest.request(activity,
                    Getapprouterurl.Input.buildInput(jsonObject.toString()),
                    new NetRequest.ResponseListener<Getapprouterurl>() {
                        @Override
                        public void onResponse(Getapprouterurl response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4761, new Class[]{Getapprouterurl.class},
                                    void.class).isSupported) {
                                return;
                            }
                            // Dismissing first means the dialog never stays up, whichever route
                            // follows.
                            waitingDialog.dismiss();
                            // A null response or an empty jmpUrlForCourseIndex both lead to the
                            // native fallback, so the user is still sent somewhere.
                            if (response != null && !TextUtils.isEmpty(response.jmpUrlForCourseIndex)) {
                                UrlRouter.open(activity, response.jmpUrlForCourseIndex);
                            } else {
                                // The fallback carries only the course id and a fixed from value;
                                // the lesson id is dropped on this path.
                                ServiceManager.getInstance().getService(ICourseHomeService.class)
                                        .invokeService(activity,
                                                Uri.parse("approuter://www.syronix.com/live/native/coursehome?courseId=" + courseId + "&from=from_web_class"));
                            }
                        }
                    },
                    new NetRequest.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError2 error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4763,
                                    new Class[]{NetError2.class}, void.class).isSupported) {
                                return;
                            }
                            // On a network error nothing is opened; the user sees only a fixed
                            // toast.
                            waitingDialog.dismiss();
                            ToastUtils.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                        }
                    }
            );
        } else if (classType == 1 && tradeId > 0) {
            //打开未完成去开通的页面
            final WaitingDialog waitingDialog = WaitingDialog.show(activity, "\u52a0\u8f7d\u4e2d...");
            // The order id is the only input to this request; lessonId is still used later when
            // the activity is built.
            NetRequest.request(activity, Coursetradepaydetail.Input.buildInput(tradeId),
                    new NetRequest.ResponseListener<Coursetradepaydetail>() {
                        @Override
                        public void onResponse(Coursetradepaydetail response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4764, new Class[]{Coursetradepaydetail.class},
                                    void.class).isSupported) {
                                return;
                            }
                            waitingDialog.dismiss();
                            // The response is passed as received, together with the fixed value 2
                            // and the lessonId, which is 0 if the page did not send one.
                            activity.startActivity(AddQQGroupsActivity.createIntent(activity, response, 2, lessonId));
                        }
                    },
                    new NetRequest.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError2 error) {
                            if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4766,
                                    new Class[]{NetError2.class}, void.class).isSupported) {
                                return;
                            }
                            // Same handling as the course branch: dismiss the dialog, show the
                            // fixed toast and open nothing.
                            waitingDialog.dismiss();
                            ToastUtils.showToast("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
                        }
                    });
        }
    }
}
