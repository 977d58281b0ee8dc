package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.files.FileUploadAction;

import org.json.JSONException;
import org.json.JSONObject;

/** Uploads a recording ("localId") to the page's "bucket" and answers its link, as file_upload. */
@FeAction(name = "startUploadAudio")
public class StartUploadAudio extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.AdInfo callback) throws JSONException {
        new FileUploadAction().onAction(activity, params, callback);
    }
}
