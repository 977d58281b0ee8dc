package com.dradenor.yike.mvp.actions;

import com.baidu.homework.activity.web.actions.ZybUploadImageAction;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page action "uploadPhotoToCDN": uploads the page's base64 picture as app_zyb_uploadImage does; the
 * page gets {"errorTips":"","data":pid}, or an empty data with the error when the upload fails.
 */
@FeAction(name = "uploadPhotoToCDN")
public class UploadPhotoToCDN extends ZybUploadImageAction {

    @Override
    protected void answer(HybridWebView.AdInfo adInfo, Picture picture) {
        try {
            JSONObject result = new JSONObject();
            boolean uploaded = picture != null && picture.pid != null && !picture.pid.isEmpty();
            result.put("errorTips", uploaded ? "" : "upload failed");
            result.put("data", uploaded ? picture.pid : "");
            adInfo.call(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
