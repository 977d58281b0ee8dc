package com.baidu.homework.action;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.OCRCameraActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.bean.TextIdentify;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web action "OCRScan": opens the OCR camera, which crops the card in its frame and has the
 * server read its account; that account comes back to the page as {"code":0,"data":{"content":
 * ScanInfo json}}, the same answer OCRReadResult gives.
 */
@FeAction(name = "OCRScan")
public final class OCRAction extends WebAction {
    private final int requestCode = generateRequestCode();
    private HybridWebView.AdInfo returnCallback;

    public OCRAction() {
        this.isNeedOnActiviyResult = true;
    }

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo returnCallback) {
        this.returnCallback = returnCallback;
        activity.startActivityForResult(OCRCameraActivity.createIntent(activity, true), requestCode);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int reqCode, int resultCode, Intent data) {
        if (reqCode != requestCode || resultCode != Activity.RESULT_OK || data == null || returnCallback == null) {
            return;
        }
        Object info = data.getSerializableExtra(OCRCameraActivity.scanResultKey);
        if (!(info instanceof TextIdentify.ScanInfo)) {
            return;
        }
        try {
            JSONObject content = new JSONObject();
            content.put("content", new Gson().toJson(info));
            returnCallback.call(new JSONObject().put("code", 0).put("data", content));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
