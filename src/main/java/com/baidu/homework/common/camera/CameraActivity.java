package com.baidu.homework.common.camera;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.camera.builder.CameraIntentBuilder;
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

    /** As above, with the aspect ratio that a crop after the photo keeps (-1: any). */
    public static Intent createIntent(Context context, PhotoUtils.PhotoScene photoId, boolean showAlbum, int aspectRatio) {
        return createIntent(context, photoId, showAlbum).putExtra(CameraIntentBuilder.EXTRA_ASPECT_RATIO, (float) aspectRatio);
    }

    public static Intent createIntent(Context context, PhotoUtils.PhotoScene photoId) {
        return createIntent(context, photoId, false);
    }

    public static Intent createIntentFromContext(Context context, PhotoUtils.PhotoScene photoId, boolean showAlbum) {
        return createIntent(context, photoId, showAlbum);
    }
}
