package com.baidu.homework.router.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The intents of the photo screens: view a picture, take one, crop one. */
public interface IPhotoIntentService {
    Intent createImageIntent(Context context, String srcPath);

    Intent createCameraIntent(Context context);

    Intent createCropIntent(Activity activity, String path, int desc);

    void setPhotoWidth(int photoWidth);
}
