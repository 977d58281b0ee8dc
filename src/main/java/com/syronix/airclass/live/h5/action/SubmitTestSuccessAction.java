/*
 * Handles the page's submitTestSuccess call. It calls exitScreenSplit on the I3ScreenSplitService
 * when ServiceFactory provides one, and otherwise posts 44 on the EventBus.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.livecommon.log.LiveLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.I3ScreenSplitService;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "submitTestSuccess")
public class SubmitTestSuccessAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObj, HybridWebView.AdInfo callback)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObj, callback}, this,
                changeQuickRedirect, false, 18697, new Class[]{Activity.class, JSONObject.class,
                HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The log line is written on every call, even when the activity is null and nothing else
        // happens.
        LiveLog.log("liveTest SubmitTestSuccessAction ");
        if (activity != null) {
            I3ScreenSplitService i3ScreenSplitService = ServiceFactory.getService(I3ScreenSplitService
                    .class);
            // The service call and the event post exclude each other: exactly one of them runs for
            // each call with a non-null activity.
            if (i3ScreenSplitService != null) {
                i3ScreenSplitService.exitScreenSplit(activity);
            } else {
                EventBus.post(44);
            }
        }
    }
}
