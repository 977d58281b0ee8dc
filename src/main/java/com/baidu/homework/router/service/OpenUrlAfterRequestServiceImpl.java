/*
 * Handles a routed URI by requesting the address it carries and acting on the reply. A server
 * error description is shown as a centered custom toast, or, when jumping is allowed, the returned
 * URL is opened through the URL router. A failed request shows the network error's message in the
 * same way. The toast step moves onto the activity's main looper when it is called from another
 * thread.
 */
package com.baidu.homework.router.service;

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
import com.baidu.homework.common.net.model.v1.OpenUrlAfterRequest;
import com.baidu.homework.common.ui.dialog.DialogViewHelper;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.router2.UrlRouter;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/common/live/openUrlAfterRequest")
public class OpenUrlAfterRequestServiceImpl implements RouterService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public void executeService(final Activity activity, Uri uri) {
        // A Robust patch may replace the whole method; when it does, nothing below runs.
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 15719, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity is skipped, because the reply would act on a screen that is going
        // away.
        if (uri == null || activity == null || activity.isFinishing()) {
            return;
        }
        String baseUrl;
        String address = uri.getQueryParameter("address");
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // Absolute addresses are used as they are; anything else is treated as a path on the app's
        // base URL, so an address "/x" becomes getBaseUrl() + "/x".
        if (address.startsWith("http") || address.startsWith("https") || address.startsWith("zyb://")) {
            baseUrl = address;
        } else {
            baseUrl = AppVersion.getBaseUrl() + address;
        }
        // The callback captures the activity, so the reply acts on the screen that made the
        // request.
        AppVersion.RequestCallback requestCallback = new AppVersion.RequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object object) {
                if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 15724, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (object == null ) {
                    return;
                }
                if (!(object instanceof OpenUrlAfterRequest)) {
                    return;
                }
                OpenUrlAfterRequest data = (OpenUrlAfterRequest) object;
                // A non-empty error description wins over the jump: it is shown as the toast text
                // and no URL is opened.
                if (!TextUtils.isEmpty(data.errDesc)) {
                    openUrlOnMainThread(activity, data.errDesc);
                } else if (data.canJump == 1 && !TextUtils.isEmpty(data.url)) {
                    UrlRouter.open(activity, data.url);
                }
            }

            @Override
            public void onFail(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 15725, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Errors that carry no error code are dropped without any message.
                if (error == null || error.getErrorCode() == null) {
                    return;
                }
                openUrlOnMainThread(activity, error.getErrorCode().getErrorMessage());
            }
        };
        // The reply is parsed into OpenUrlAfterRequest, which is the only type that onSuccess acts
        // on.
        AppVersion.requestData(activity, requestCallback, baseUrl, null, OpenUrlAfterRequest.class, 1);
    }

    /**
     * Despite its name, this shows the given text as a toast rather than opening it.
     */
    private void openUrlOnMainThread(final Activity activity, final String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 15720, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Off the main thread, the toast is posted to the activity's main looper and shown later;
        // on the main thread, it is shown at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(activity.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15726, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    showToast(activity, url);
                }
            });
        } else {
            showToast(activity, url);
        }
    }

    private void showToast(Activity activity, String url) {
        if (PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 15721, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // 显示Toast提示
        Toast toast = new Toast(activity);

        // The layout is inflated with the application context and styled before its message view
        // receives the text.
        View layout = View.inflate(activity.getApplicationContext(), R.layout.live_common_open_url_after_request_toast_layout, null);
        DialogViewHelper.applyStyle(layout);

        TextView text = (TextView) layout.findViewById(R.id.open_url_after_request_toast_message);
        text.setText(url);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);

        // Failures while setting the view or showing the toast are only printed, so a toast
        // problem does not reach the caller.
        try {
            toast.setView(layout);
            toast.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
