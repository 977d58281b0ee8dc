/*
 * Handles book_updateActivationInfo by logging the received parameters and starting the OCR
 * download through OcrDownloadHelper with the calling activity.
 */
package com.baidu.homework.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.ocrdownload.OcrDownloadHelper;
import com.baidu.homework.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "book_updateActivationInfo")
public final class OCRGuideAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.AdInfo callback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, callback}, this, changeQuickRedirect, false, 59, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.i("OCRGuideAction", "book_updateActivationInfo:params=" + jSONObject);
        // Only the activity is passed on. The parameters are used just for the log line, and the
        // callback is never answered, so the page gets no result from this action.
        OcrDownloadHelper.Companion.start(activity);
    }
}
