package com.baidu.homework.common.camera;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.photo.PhotoUtils;

/**
 * The app's camera screen. It has no camera of its own (see CameraCompat): it opens the system's
 * camera, with the gallery offered beside it when showAlbum is set, and answers as
 * SystemCameraActivity does.
 */
public class CameraActivity extends SystemCameraActivity {

    public static Intent createIntent(Context context, PhotoUtils.PhotoScene photoId, boolean showAlbum) {
        return createIntent(context, CameraActivity.class, photoId, false, showAlbum, "CameraActivity");
    }

    public static Intent createIntent(Context context, PhotoUtils.PhotoScene photoId) {
        return createIntent(context, photoId, false);
    }

    public static Intent createIntentFromContext(Context context, PhotoUtils.PhotoScene photoId, boolean showAlbum) {
        return createIntent(context, photoId, showAlbum);
    }
}
