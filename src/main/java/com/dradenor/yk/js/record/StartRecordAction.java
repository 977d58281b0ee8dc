/*
 * Handles media_startRecord in four steps: validate maxDuration, check the microphone permission
 * with PermissionImpl, install a callback on the shared RecordPlayHelper, then set the timeout and
 * start recording. The installed RecordAdapter turns recorder events into messages for the page.
 * An inner start replies 0 through the callback, and volume readings go out as
 * media_onVolumeChanged when metering was asked for. Unfinished stops and errors both go out as
 * media_onAutoStopRecord. StopRecordAction installs its own callback on the same helper before it
 * stops recording.
 */
package com.dradenor.yk.js.record;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.model.Ext;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.record.file.FileSchemeUtil;
import com.dradenor.yk.js.record.file.FileType;
import com.dradenor.yk.js.record.impl.RecordPlayHelper;
import com.dradenor.yk.js.record.impl.event.Event;
import com.dradenor.yk.js.record.impl.record.IRecordCallback;
import com.dradenor.yk.js.record.impl.record.RecordAdapter;
import com.dradenor.yk.js.record.impl.record.RecordError;
import com.dradenor.yk.js.record.step.PermissionImpl;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;

import org.json.JSONObject;

@FeAction(
    name = "media_startRecord"
)
public final class StartRecordAction extends WebAction {
    public static final String TAG = "StartRecordAction";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    @Override
    public void onAction(Activity activity, JSONObject args, HybridWebView.AdInfo callback) {

        // When PatchProxy handles the call, or activity is null, nothing happens and the page gets
        // no reply.
        if (!PatchProxy.proxy(new Object[]{activity, args, callback}, this, changeQuickRedirect, false, 60177, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported && activity != null) {
            // Missing args end the call silently, unlike a bad maxDuration, which is answered with
            // 400.
            if (args == null) {
                return;
            } else {
                // An absent maxDuration defaults to -1 and is therefore rejected below. Metering
                // is enabled only when meteringOn is exactly 1.
                int maxDuration = args.optInt("maxDuration", -1);
                int meteringOn = args.optInt("meteringOn", 0);

                YiKeJSLog.INSTANCE.getL().d(TAG, "maxDuration=" + maxDuration);

                // The accepted range is 1 to 605 inclusive. Examples: 0, -1 or 606 get a 400 whose
                // message carries the value, while 605 passes.
                if (maxDuration <= 0 || maxDuration > 605) {
                    if (callback != null) {
                        JSResponse.Companion.response(callback, 400, "参数错误：maxDuration=" + maxDuration);
                    }
                    return;
                } else {
                    // PermissionImpl is given the page callback. When process() returns false,
                    // this action only logs and stops, without starting a recording.
                    if (!(new PermissionImpl(callback, null, null, 6, null)).process()) {

                        YiKeJSLog.INSTANCE.getL().d(TAG, "没权限");
                        return;
                    } else {

                        // The listener is registered before the timeout is set and recording
                        // starts, so events raised by startRecord reach this page's callback.
                        addListener(callback, meteringOn == 1);

                        RecordPlayHelper.Companion.getInstance().getRecordConfig().setRecordTimeOut(maxDuration);

                        RecordPlayHelper.Companion.getInstance().startRecord(activity);
                        return;
                    }
                }

            }
        }
    }

    /**
     * Installs an anonymous RecordAdapter that keeps the page callback and the metering flag for
     * the whole recording.
     */
    private void addListener(final HybridWebView.AdInfo callback, final boolean meteringOn) {

        if (!PatchProxy.proxy(new Object[]{callback, new Byte((byte)(meteringOn ? 1 : 0))}, this, changeQuickRedirect, false, 60178, new Class[]{HybridWebView.AdInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            RecordPlayHelper.Companion.getInstance().setRecordCallback((IRecordCallback)(new RecordAdapter() {
                @Override
                public void onRecordStart(String localId, String file) {
                }

                @Override
                public void onRecordInnerStart(String localId, String file) {
                    if (!PatchProxy.proxy(new Object[]{localId, file}, this, changeQuickRedirect, false, 60179, new Class[]{String.class, String.class}, Void.TYPE).isSupported && callback != null) {
                        JSResponse.Companion.response(callback, 0);
                    }

                }

                @Override
                public void onRecordStop(String localId, String file, int duration, long size, boolean finished, String event) {

                    if (!PatchProxy.proxy(new Object[]{localId, file, new Integer(duration), new Long(size), new Byte((byte)(finished ? 1 : 0)), event}, this, changeQuickRedirect, false, 60182, new Class[]{String.class, String.class, Integer.TYPE, Long.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                        // Only unfinished stops are reported here; a finished stop returns without
                        // a message. StopRecordAction's listener, which handles finished stops,
                        // answers the stop request itself.
                        if (!finished) {
                            try {
                                FileSchemeUtil fileUtil = FileSchemeUtil.INSTANCE;
                                // A null path ends the report silently, so the page hears nothing
                                // about this stop.
                                if (file == null) {
                                    return;
                                }

                                String localId2 = fileUtil.file2LocalId(new File(file), FileType.AUDIO);
                                // Builds a JSON object with localId, duration, size and event, and
                                // pushes it to the page as media_onAutoStopRecord.
                                String jsStr = Ext.INSTANCE.processJson(TuplesKt.to("localId", localId2), TuplesKt.to("duration", duration), TuplesKt.to("size", size), TuplesKt.to("event", event));

                                if (AppVersion.isDebug()) {
                                    YiKeJSLog.INSTANCE.getL().d(TAG, "时间到了自动返回给FE：" + jsStr);
                                }

                                if (callback != null) {
                                    WebView webView = callback.getWebview();
                                    if (webView != null) {
                                        com.dradenor.device.ble.service.qy.util.Ext.INSTANCE.loadFEUrl(webView, "media_onAutoStopRecord", jsStr);
                                    }
                                }
                            } catch (Exception e) {
                                YiKeJSLog.INSTANCE.getL().e(TAG, Log.getStackTraceString(e));
                            }
                        } else {
                            return;
                        }
                    }
                }

                @Override
                public void onRecordVolume(int volume) {
                    if (!PatchProxy.proxy(new Object[]{volume}, this, changeQuickRedirect, false, 60180, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        // With metering off, volume readings are dropped. With it on, each reading
                        // is sent as {"value": volume} through media_onVolumeChanged.
                        if (!meteringOn) {
                            return;
                        }

                        YiKeJSLog.INSTANCE.getL().d(TAG, "录音音量：" + volume);
                        String json = Ext.INSTANCE.processJson(TuplesKt.to("value", volume));

                        if (callback != null) {
                            WebView webView = callback.getWebview();
                            if (webView != null) {
                                com.dradenor.device.ble.service.qy.util.Ext.INSTANCE.loadFEUrl(webView, "media_onVolumeChanged", json);

                            }
                        }

                    }
                }

                @Override
                public void onRecordError(RecordError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 60181, new Class[]{RecordError.class}, Void.TYPE).isSupported) {
                        YiKeJSLog.INSTANCE.getL().e(TAG, " onRecordError error :" + error);

                        // Errors reuse the auto-stop message with an empty localId, zero duration
                        // and size, and Event.ERROR. This lets the page handle both outcomes in
                        // one place.
                        String json = Ext.INSTANCE.processJson(TuplesKt.to("localId", ""), TuplesKt.to("duration", 0), TuplesKt.to("size", 0), TuplesKt.to("event", Event.ERROR));
                        if (callback != null) {
                            WebView webView = callback.getWebview();
                            if (webView != null) {
                                com.dradenor.device.ble.service.qy.util.Ext.INSTANCE.loadFEUrl(webView, "media_onAutoStopRecord", json);
                            }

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
