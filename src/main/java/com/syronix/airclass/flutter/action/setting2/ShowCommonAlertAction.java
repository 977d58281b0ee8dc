/*
 * Shows a two-button dialog built from a JSON request and reports the user's choice through a JS
 * callback. showCommonAlert reads the title, content, left and right strings and hands them to
 * CommonDialog. Each button handler answers returnCallback with a JSON object holding a status
 * field. Any Throwable raised while building or showing the dialog is printed and swallowed, so in
 * that case the callback never fires.
 */
package com.syronix.airclass.flutter.action.setting2;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.melviro.JsCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowCommonAlertAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String actionName = "FalconShowCommonAlertAction";

    public void showCommonAlert(final Activity activity, JSONObject jsonObject, final JsCallback returnCallback) {
        // Returns early without any response when PatchProxy takes the call, or when the request
        // is null or has no keys; an empty object shows no dialog at all.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18248, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported || jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        try {
            // optString yields an empty string for a missing key, so absent labels reach the
            // dialog as empty text rather than null.
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("content");
            String leftBtn = jsonObject.optString("left");
            String rightBtn = jsonObject.optString("right");
            CommonDialog dialog = new CommonDialog();
            // An empty title is turned into null so the dialog can be shown without a title; the
            // content string goes in last as a CharSequence.
            dialog.show(activity, TextUtils.isEmpty(title) ? null : title, leftBtn, rightBtn, new CommonDialog.ButtonClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void OnLeftButtonClick() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18249, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObject callbackPrams = new JSONObject();
                    try {
                        // The left button answers {"status":1}.
                        callbackPrams.put("status", 1);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    returnCallback.onResponse(callbackPrams);
                }

                @Override
                public void OnRightButtonClick() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18250, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    JSONObject callbackPrams = new JSONObject();
                    try {
                        // The right button answers {"status":0}, so the caller tells the two taps
                        // apart only by this number.
                        callbackPrams.put("status", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    returnCallback.onResponse(callbackPrams);
                }
            }, (CharSequence) desc);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
