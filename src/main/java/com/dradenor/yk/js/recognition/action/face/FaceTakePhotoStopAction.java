/*
 * Handles the stop_takePhoto web call: it logs the call and asks the shared recognition instance
 * to hide its camera view for the calling activity.
 */
package com.dradenor.yk.js.recognition.action.face;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.recognition.RecognitionInstance;
import com.dradenor.yk.js.util.YiKeJSLog;

import org.json.JSONObject;

/**
 * 停止拍照
 */
@FeAction(name = "stop_takePhoto")
public final class FaceTakePhotoStopAction extends WebAction {
    /**
     * This tag is the same as FaceTakePhotoAction's, so both actions log under one tag.
     */
    public static final String TAG = "FaceTakePhoto";

    @Override
    public void onAction(Activity context, JSONObject param, HybridWebView.AdInfo adInfo) {
        if (context == null) {
            return;
        }
        YiKeJSLog.INSTANCE.getLogR().d(TAG, "停止拍照");
        // Any Activity is accepted here, since hideCameraView receives the plain context.
        RecognitionInstance.Companion.getInstance().hideCameraView(context);
    }
}
