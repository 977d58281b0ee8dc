/*
 * Starts taking a photo with JSON options and hands back a JSON result through TakePhotoCallback;
 * the activity's results are passed in through onActivityResult.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;
import android.content.Intent;
import org.json.JSONObject;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ITakePhoto extends AbsServiceProvider {
    void takePhoto(Activity activity, JSONObject json, ITakePhoto.TakePhotoCallback callback);

    void onActivityResult(Activity activity, int path, int resultCode, Intent data);

    interface TakePhotoCallback {
        void call(JSONObject result);
    }
}
