package com.baidu.homework.router.service.photo;

import android.app.Activity;

import com.baidu.homework.base.ResultCallback;

/**
 * The chooser of a picture: take a photo or pick one (both answer the activity with request
 * code 1000), and a delete option when its label is given, which comes back through the callback.
 */
public interface PhotoChooserService {

    void show(Activity activity, String title, String deleteOption, ResultCallback<Integer> callback);
}
