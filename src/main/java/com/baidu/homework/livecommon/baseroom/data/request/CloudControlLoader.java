/*
 * Requests the cloud-control setting for one course and lesson and relays the outcome to a
 * DataCallback. load() calls onStart, then passes the ids as decimal strings to
 * CloudControlRequester together with an anonymous callback. No payload comes back, so success is
 * reported as onResult(null). On failure, the callback's onError receives a readable message built
 * for the "/jxconf/cloud/reqctrl" path. With a null callback the request still runs, but nothing
 * is reported.
 */
package com.baidu.homework.livecommon.baseroom.data.request;

import android.app.Activity;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.data.error.NetErrorMessageHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.net.CloudControlRequester;

public class CloudControlLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private DataCallback callback;
    public long courseId;
    public long lessonId;


    public CloudControlLoader(Activity activity, long courseId, long lessonId, DataCallback dataCallback) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = dataCallback;
    }

    /**
     * Returns the Volley request built by CloudControlRequester. When the PatchProxy check reports
     * isSupported, its result is returned instead, and neither onStart nor any callback method
     * runs.
     */
    public Request<?> load() {
        Request<?> request;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12446, new Class[0], Request.class);
        if (proxy.isSupported) {
            return (Request) proxy.result;
        }
        if (this.callback != null) {
            this.callback.onStart();
        }
        Activity activity = this.activity;
        // The long ids become strings by concatenation; for example, courseId 1024 is sent as
        // "1024".
        request = CloudControlRequester.request(activity, this.courseId + "", this.lessonId + "", new CloudControlRequester.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12447, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (CloudControlLoader.this.callback != null) {
                    CloudControlLoader.this.callback.onResult(null);
                }
            }

            @Override
            public void onError(NetError2 netError2) {
                if (PatchProxy.proxy(new Object[]{netError2}, this, changeQuickRedirect, false, 12448, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (CloudControlLoader.this.callback != null) {
                    CloudControlLoader.this.callback.onError(NetErrorMessageHelper.getErrorMessage(CloudControlLoader.this.activity, "/jxconf/cloud/reqctrl", netError2), netError2);
                }
            }
        });
        return request;
    }
}
