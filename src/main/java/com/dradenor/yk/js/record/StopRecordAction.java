/*
 * Handles media_stopRecord. It first installs a listener on the shared RecordPlayHelper, then asks
 * the helper to stop recording. A finished stop has its file path converted to an audio localId,
 * and the page gets a RecordInfo with localId, duration and size. An empty path gets 500 instead,
 * and recorder errors are passed to ExtsKt.onError together with the page callback.
 */
package com.dradenor.yk.js.record;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.model.RecordInfo;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.dradenor.yk.js.record.file.FileType;
import com.dradenor.yk.js.record.impl.ExtsKt;
import com.dradenor.yk.js.record.impl.RecordPlayHelper;
import com.dradenor.yk.js.record.impl.record.IRecordCallback;
import com.dradenor.yk.js.record.impl.record.RecordAdapter;
import com.dradenor.yk.js.record.impl.record.RecordError;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

import org.json.JSONObject;

@FeAction(
    name = "media_stopRecord"
)
public final class StopRecordAction extends WebAction {
    public static final String TAG = "StartRecordAction";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onAction(Activity activity, JSONObject args, HybridWebView.AdInfo callback) {

        // When PatchProxy takes the call, or activity is null, no stop is requested and no reply
        // is sent.
        if (!PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 60183, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported && activity != null) {
            YiKeJSLog.INSTANCE.getL().d(TAG, "停止录音");

            // The listener must be set before stopRecord, so that the stop event the call produces
            // reaches this request's callback.
            addListener(callback);

            RecordPlayHelper.Companion.getInstance().stopRecord(true, true);
        }

    }

    private void addListener(final HybridWebView.AdInfo callback) {
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 60184, new Class[]{HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            RecordPlayHelper.Companion.getInstance().setRecordCallback((IRecordCallback)(new RecordAdapter() {
                @Override
                public void onRecordStop(String localId, String file, int duration, long size, boolean finished, String event) {

                    if (PatchProxy.proxy(new Object[]{localId, file, new Integer(duration), new Long(size), new Byte((byte)(finished ? 1 : 0)), event}, this, changeQuickRedirect, false, 60185, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Unfinished stops get no reply from this listener; only a finished stop
                    // answers the request.
                    if (!finished) {
                        return;
                    }

                    try {
                        // An empty path is answered with 500, and no localId is built for it.
                        if (TextUtils.isEmpty((CharSequence)file)) {
                            YiKeJSLog.INSTANCE.getL().d(TAG, "路径为空");
                            if (callback != null) {
                                JSResponse.Companion.response(callback, 500);
                            }

                            return;
                        }

                        FileSchemeUtil fileUtil = FileSchemeUtil.INSTANCE;
                        if (file == null) {
                            return;
                        }

                        String fileLocalId = fileUtil.file2LocalId(new File(file), FileType.AUDIO);
                        // The localId, duration and size are packed into a RecordInfo and sent as
                        // the request's result. The Gson dump exists only for the debug log.
                        RecordInfo info = new RecordInfo(fileLocalId, duration, size);

                        if (AppVersion.isDebug()) {
                            YiKeJSLog.INSTANCE.getL().d(TAG, "主动断开：" + (new Gson()).toJson(info));
                        }

                        if (callback != null) {
                            JSResponse.Companion.result(callback, info);
                        }
                    } catch (Exception e) {
                        YiKeJSLog.INSTANCE.getL().e(TAG, Log.getStackTraceString(e));
                    }
                }

                @Override
                public void onRecordError(RecordError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60186, new Class[]{RecordError.class}, Void.TYPE).isSupported) {
                        YiKeJSLog.INSTANCE.getL().e(TAG, " onRecordError error :" + error);
                        // A null error is logged but not forwarded. A non-null one goes to
                        // ExtsKt.onError together with the page callback.
                        if (error != null) {
                            ExtsKt.onError(error, callback);
                        }

                    }
                }
            }));
        }


    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
