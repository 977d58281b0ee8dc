package com.dradenor.yike.mvp.actions;

import android.app.Activity;
import android.util.Base64;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.photo.PictureUploadHelper;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page action "uploadPhotoToCDN": uploads the page's base64 picture ("imgBaseString", optionally a
 * data URL) with the app's picture upload; the page gets {"errorTips":"","data":pid}, or an empty
 * data with the error when the upload fails.
 */
@FeAction(name = "uploadPhotoToCDN")
public class UploadPhotoToCDN extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.AdInfo adInfo) {
        String image = params.optString("imgBaseString");
        if (image.contains("base64")) {
            image = image.substring(image.indexOf(',') + 1);
        }
        byte[] data;
        try {
            data = Base64.decode(image, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            data = null;
        }
        new PictureUploadHelper().uploadPicture(activity, data, picture -> answer(adInfo, picture));
    }

    private static void answer(HybridWebView.AdInfo adInfo, Picture picture) {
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
