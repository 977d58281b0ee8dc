/*
 * Handles the routed viewLogistics request: invokeService takes an address from the Uri, turns a
 * relative one into a full URL with AppVersion.getHost, and requests it through
 * AppVersion.request, expecting a ViewLogisticsInfo. A reply with errDesc is shown as a centered
 * custom toast; otherwise a reply with canJump of 1 and a url is opened with UrlRouter. A failed
 * request shows the error code's message the same way. showToast moves toast creation onto the
 * main thread when the callback runs elsewhere.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.model.v1.ViewLogisticsInfo;
import com.baidu.homework.common.ui.dialog.DialogViewHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.syronix.airclass.services.in.senior.IViewLogisticsService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/viewLogistics")
public class ViewLogisticsServiceImpl implements IViewLogisticsService {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing to set up; the service keeps no state between calls.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 57767, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // No Uri or an invalid Activity ends the call before any request is made.
        if (uri == null || ActivityUtil.isActivityInvalid(activity)) {
            return;
        }

        // E.g. a Uri ending in ?address=/a/b yields "/a/b"; a missing or empty address means no
        // request.
        String address = uri.getQueryParameter("address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // 相对地址补全host
        if (!address.startsWith("http") && !address.startsWith("https") && !address.startsWith("zyb://")) {
            address = AppVersion.getHost() + address;
        }

        // The callbacks below use the activity passed to invokeService for both navigation and
        // toasts.
        AppVersion.request(activity, new AppVersion.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 57772, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // A result of any other type is ignored.
                if (!(result instanceof ViewLogisticsInfo)) {
                    return;
                }
                final ViewLogisticsInfo vliNew = (ViewLogisticsInfo) result;
                // errDesc wins over url: a reply with both only shows the toast; with no errDesc,
                // canJump must equal 1 and url be non-empty to navigate, and otherwise the reply
                // is dropped without feedback.
                if (!TextUtils.isEmpty(vliNew.errDesc)) {
                    showToast(activity, vliNew.errDesc);
                } else if (vliNew.canJump == 1 && !TextUtils.isEmpty(vliNew.url)) {
                    UrlRouter.open(activity, vliNew.url);
                }
            }

            @Override
            public void onFail(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 57773, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No toast when the error or its code is null.
                if (error != null && error.getErrorCode() != null) {
                    showToast(activity, error.getErrorCode().getMessage());
                }
            }
        }, address, null, ViewLogisticsInfo.class, 0);

    }

    /**
     * The request callbacks may arrive off the main thread; a Toast needs a Looper thread, so in
     * that case creation is posted to the Activity's main looper.
     */
    private void showToast(final Activity activity, final String text) {
        if (PatchProxy.proxy(new Object[]{activity, text}, this, changeQuickRedirect, false, 57768, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57774, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    toast(activity, text);
                }
            });
        } else {
            toast(activity, text);
        }
    }

    /**
     * Builds a Toast with a custom layout inflated from the application context and styled by
     * DialogViewHelper.applyStyle, centered with zero offsets and shown for LENGTH_SHORT.
     */
    private void toast(final Activity activity, String text) {
        if (PatchProxy.proxy(new Object[]{activity, text}, this, changeQuickRedirect, false, 57769, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Toast toast = new Toast(activity);
        View view = View.inflate(activity.getApplicationContext(), R.layout.live_teaching_senior_view_logistics_layout, null);
        DialogViewHelper.applyStyle(view);
        TextView message = (TextView) view.findViewById(R.id.view_logistic_toast_message);
        message.setText(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Any Throwable from setView or show is printed and swallowed so it does not propagate
        // into the request callback.
        try {
            toast.setView(view);
            toast.show();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
