package com.baidu.homework.router.service.avatar;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.base.ResultCallback;

/**
 * Changing the avatar: a chooser (take a photo, pick one, and a delete option when its label is
 * given), then cropping; the screen hands its activity results here and gets the cropped file.
 */
public interface AvatarService {

    interface ResultListener {
        void onResult(Object result);
    }

    /** Shows the chooser; only the delete option comes back through the callback. */
    void showAvatarDialog(Activity activity, String title, String deleteOption, ResultCallback<Integer> callback);

    /** Takes the photo and crop results; the cropped image file goes to the listener. */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ResultListener listener);
}
