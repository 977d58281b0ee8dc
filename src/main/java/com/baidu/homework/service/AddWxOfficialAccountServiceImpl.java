/*
 * Handles a routed URI by reading a course id, asking the server for a router target for that
 * course, and opening it. invokeService checks the uri and id, shows a waiting dialog, and passes
 * the request to EnterRoomRequester with two anonymous listeners. Both listeners dismiss that same
 * dialog, but only the success path opens the returned router string through UrlRouter. Each
 * method first offers its call to the Robust patch hook in changeQuickRedirect and returns early
 * if a patch handles it.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.WxOfficialAccountRouter;
import com.baidu.homework.livecommon.net.EnterRoomRequester;
import com.baidu.homework.livecommon.util.ParamUtils;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.sale.IAddWxOfficialAccount;
import com.syronix.dialogs.WaitingDialog;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/wxofficialaccount")
public class AddWxOfficialAccountServiceImpl implements IAddWxOfficialAccount {
    /**
     * Robust patch hook, checked at the start of invokeService and of each listener method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(final Activity activity, Uri uri) {
        // A null uri returns before anything is read, so no toast or dialog appears.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 15828, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        long courseId = ParamUtils.getLong(uri, "courseId");
        // A courseId of 0 counts as missing: a toast is shown, and no dialog or request follows.
        if (courseId == 0) {
            ToastUtils.show("课程Id为空");
            return;
        }
        // Created before the request so both listeners below can capture it as final and dismiss
        // it.
        final WaitingDialog waitingDialog = WaitingDialog.create(activity, "加载中");
        // The id is sent as its decimal string; for example, 12345L becomes "12345".
        EnterRoomRequester.request(activity, WxOfficialAccountRouter.Input.buildInput(Long.toString(courseId)), new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15830, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The response is cast to WxOfficialAccountRouter, so any other response type
                // would throw ClassCastException here.
                handleRouter((WxOfficialAccountRouter) response);
            }

            public void handleRouter(WxOfficialAccountRouter wxOfficialAccountRouter) {
                if (PatchProxy.proxy(new Object[]{wxOfficialAccountRouter}, this, changeQuickRedirect, false, 15829, new Class[]{WxOfficialAccountRouter.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissed before the result is checked, so the dialog closes even when there is
                // nothing to open.
                waitingDialog.dismiss();
                // A null response or an empty router string ends quietly, with no message to the
                // user.
                if (wxOfficialAccountRouter == null || TextUtils.isEmpty(wxOfficialAccountRouter.router)) {
                    return;
                }
                UrlRouter.open(activity, wxOfficialAccountRouter.router);
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 15831, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An error only closes the dialog; no toast or retry follows.
                waitingDialog.dismiss();
            }
        });
    }

    @Override
    public void init(Context context) {
    }
}
