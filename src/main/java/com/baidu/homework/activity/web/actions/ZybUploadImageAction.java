/*
 * Decodes the page's base64 text into bytes and hands them to the app's picture uploader, whose
 * callback passes the resulting Picture to answer, which builds the page's JSON reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.util.Base64;

import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.photo.PictureUploadHelper;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page action "app_zyb_uploadImage": uploads the page's base64 picture ("imgBaseString", optionally
 * a data URL) with the app's picture upload; the page gets {"status":0,"pid","width","height"}, as
 * getPictureFromNative answers, or {"status":-1}.
 */
@FeAction(name = "app_zyb_uploadImage")
public class ZybUploadImageAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, final HybridWebView.AdInfo returnCallback) {
        String image = params.optString("imgBaseString");
        // From a data URL such as data:image/png;base64,<payload> only what follows the first
        // comma is kept; with no comma, indexOf gives -1 and substring(0) keeps the whole text.
        if (image.contains("base64")) {
            image = image.substring(image.indexOf(',') + 1);
        }
        byte[] data;
        try {
            data = Base64.decode(image, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Text that is not valid base64 leaves data null, and the upload is still asked for
            // with it.
            data = null;
        }
        new PictureUploadHelper().uploadPicture(activity, data, picture -> answer(returnCallback, picture));
    }

    /** Tells the page how the upload went. */
    protected void answer(HybridWebView.AdInfo returnCallback, Picture picture) {
        try {
            JSONObject result = new JSONObject();
            // A picture without a pid counts as a failed upload, whatever size it reports.
            if (picture == null || picture.pid == null || picture.pid.isEmpty()) {
                result.put("status", -1);
            } else {
                result.put("status", 0);
                result.put("pid", picture.pid);
                result.put("width", picture.width);
                result.put("height", picture.height);
            }
            returnCallback.call(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
