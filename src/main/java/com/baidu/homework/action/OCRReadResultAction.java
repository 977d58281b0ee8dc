/*
 * Hands the latest OCR scan result to the web page on an OCRReadResult request. Other code stores
 * a TextIdentify.ScanInfo in the static scanResult through the static or Companion setter.
 * onAction serializes it with Gson, wraps it with feCallback as code 0 with a content string, and
 * answers the callback. It then replaces scanResult with an empty ScanInfo, so each stored result
 * is delivered once and a second read returns the empty one.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.utils.LogUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "OCRReadResult")
public final class OCRReadResultAction extends WebAction {
    private static final String TAG = "OCRReadResultAction";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion();
    /**
     * Volatile, so a value set on one thread is seen by onAction on another; it starts non-null,
     * but the setters accept null.
     */
    private static volatile TextIdentify.ScanInfo scanResult = new TextIdentify.ScanInfo();

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, callback}, this, changeQuickRedirect, false, 60, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Covers a null stored through the setters, so the page receives an empty ScanInfo
            // rather than an error.
            if (scanResult == null) {
                scanResult = new TextIdentify.ScanInfo();
            }
            LogUtil.d("OCRReadResultAction", "scanData  scanData= " + scanResult);
            String json = new Gson().toJson(scanResult);
            LogUtil.d("OCRReadResultAction", "scanData  jsonStr= " + json);
            if (callback != null) {
                // The reply has the form {"code":0,"data":{"content":"<scan JSON>"}}, with the
                // scan sent as a string, not as a nested object.
                callback.call(feCallback(0, new Pair("content", json)));
            }
            // The reset happens even when callback is null, so the first read consumes the stored
            // result.
            scanResult = new TextIdentify.ScanInfo();
            EventLogger.logEvent("READ_RESULT_BOOK_OCR_CAMERA");
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Builds {"code":code,"data":{...}} with each pair's first value as the key. For example,
     * feCallback(0, Pair("a",1), Pair("a",2)) gives data {"a":2}, because a repeated key is
     * overwritten by the later pair.
     */
    public final JSONObject feCallback(int code, Pair<String, ? extends Object>... data) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 61, new Class[]{Integer.TYPE, Pair[].class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("code", code);
        JSONObject jSONObject2 = new JSONObject();
        for (Pair pair : data) {
            jSONObject2.put((String) pair.component1(), pair.component2());
        }
        jSONObject.put("data", jSONObject2);
        return jSONObject;
    }

    /**
     * Static entry point that defers to Companion, so both routes read and write the same field.
     */
    public static final TextIdentify.ScanInfo getScanResult() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 62, new Class[0], TextIdentify.ScanInfo.class);
        if (result.isSupported) {
            return (TextIdentify.ScanInfo) result.result;
        }
        return Companion.getScanResult();
    }

    public static final void setScanResult(TextIdentify.ScanInfo scanInfo) {
        if (PatchProxy.proxy(new Object[]{scanInfo}, null, changeQuickRedirect, true, 63, new Class[]{TextIdentify.ScanInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Companion.setScanResult(scanInfo);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        public final TextIdentify.ScanInfo getScanResult() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64, new Class[0], TextIdentify.ScanInfo.class);
            if (result.isSupported) {
                return (TextIdentify.ScanInfo) result.result;
            }
            return OCRReadResultAction.scanResult;
        }

        public final void setScanResult(TextIdentify.ScanInfo scanInfo) {
            if (PatchProxy.proxy(new Object[]{scanInfo}, this, changeQuickRedirect, false, 65, new Class[]{TextIdentify.ScanInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            OCRReadResultAction.scanResult = scanInfo;
        }
    }
}
