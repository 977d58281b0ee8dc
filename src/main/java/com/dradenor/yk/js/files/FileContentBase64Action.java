/*
 * Answers the page's file_getContent call. The localId is checked on the calling thread, and
 * FileUtil.getContentAsync then reads and encodes the file away from it. The outcome comes back
 * through one of the two callbacks below, each of which sends the page exactly one answer.
 */
package com.dradenor.yk.js.files;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.files.impl.FileUtil;
import com.dradenor.yk.js.model.Base64Info;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import java.util.Collections;

import org.json.JSONObject;

/**
 * "file_getContent": the content of the file behind a localId as Base64, read off the main
 * thread; 400 without a localId, else FileUtil's failure code.
 */
@FeAction(name = "file_getContent")
public final class FileContentBase64Action extends WebAction {
    private static final String TAG = "FileContentBase64Action";

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.AdInfo adInfo) {
        // Without an activity or adInfo there is nowhere to answer, so the call ends with no reply
        // at all.
        if (activity == null || adInfo == null) {
            return;
        }
        // A null params counts as a missing localId, and optString gives an empty string for an
        // absent key, so both cases reach the 400 below.
        String localId = params != null ? params.optString("localId") : null;
        YiKeJSLog.INSTANCE.getL().d(TAG, "文件获取base64 localId:" + localId);
        if (TextUtils.isEmpty(localId)) {
            JSResponse.Companion.response(adInfo, 400);
            return;
        }
        FileUtil.INSTANCE.getContentAsync(localId, new FileUtil.Base64Callback() {
            @Override
            public void onSuccess(Base64Info base64Info) {
                // The page gets only {"content": ...}; the file and the image width and height in
                // Base64Info are not passed on.
                JSResponse.Companion.result(adInfo, Collections.singletonMap("content", base64Info.getContent()));
            }

            @Override
            public void onFail(int code) {
                JSResponse.Companion.response(adInfo, code);
            }
        });
    }
}
