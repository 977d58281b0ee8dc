/*
 * Sends a signal-restore request for one course and lesson and records the outcome in SignalCache
 * and in a DataCallback. requestSignalRestore sends onStart, sends the given input through
 * NetRequest and returns the request handle to the caller. A response is logged, cached under the
 * course and lesson, and passed to onResult. An error is logged, null is stored for the same
 * course and lesson, and the error goes to onError together with the NetError.
 */
package com.baidu.homework.livecommon.baseroom.data.request;

import android.content.Context;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.baseroom.data.callback.DataCallback;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.logreport.LogReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SignalRestoreLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DataCallback<Signalrestore> callback;
    private Context context;
    public long courseId;
    public long lessonId;

    public SignalRestoreLoader(Context context, long courseId, long lessonId,
                               DataCallback<Signalrestore> callback) {
        this.context = context;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.callback = callback;
    }

    /**
     * The callback is optional, and each notification checks it for null. The return value is
     * whatever NetRequest.send gives, or the PatchProxy result when the call is supported.
     */
    public Request<?> requestSignalRestore(final Signalrestore.Input input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, this, changeQuickRedirect, false, 12462, new Class[]{Signalrestore.Input.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        if (callback != null) {
            callback.onStart();
        }
        // Captured once and shared by both handlers, which pass it to LogReporter together with
        // the input.
        final long startTime = ServerTimeUtils.getServerTime();
        return NetRequest.send(context, input, new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 12464, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleSignalRestore((Signalrestore) response);
            }

            public void handleSignalRestore(Signalrestore signalrestore) {
                if (PatchProxy.proxy(new Object[]{signalrestore}, this, changeQuickRedirect, false, 12463, new Class[]{Signalrestore.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogReporter.report(input.toString(), null, startTime);
                // The response is stored before the callback is notified, keyed by the loader's
                // own courseId and lessonId rather than by fields of the response.
                SignalCache.getInstance().storeValue(courseId, lessonId, signalrestore);
                if (callback != null) {
                    callback.onResult(signalrestore);
                }
            }
        }, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onErrorResponse(NetError2 volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 12465, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogReporter.report(input.toString(), volleyError, startTime);
                // On error, null is stored for this course and lesson instead of leaving the entry
                // untouched, and this happens before onError runs.
                SignalCache.getInstance().storeValue(courseId, lessonId, null);
                if (callback != null) {
                    // The NetError is passed as the second argument, so the callback can inspect
                    // more than the error info text.
                    callback.onError(volleyError.getErrorCode().getErrorInfo(), volleyError);
                }
            }
        });
    }
}
