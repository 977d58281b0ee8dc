package com.baidu.homework.common.camera.builder;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.camera.CameraActivity;
import com.baidu.homework.common.photo.PhotoUtils;

/**
 * Builds the intent of a camera screen from its options: the scene, whether the gallery is
 * offered beside the camera, and the options the camera screen keeps for its caller (whether the
 * photo may only be reviewed, the crop's aspect ratio, a comment).
 */
public class CameraIntentBuilder {
    public static final String EXTRA_ONLY_CAN_REVIEWED = "INPUT_ONLY_CAN_REVIEWED";
    public static final String EXTRA_ASPECT_RATIO = "INPUT_ASPECT_RATIO";
    public static final String EXTRA_COMMENT = "INPUT_COMMENT";

    private final Context context;
    private final Class<?> target;
    private PhotoUtils.PhotoScene photoId;
    private boolean showAlbum = true;
    private boolean onlyCanReviewed;
    private float aspectRatio;
    private String comment = "";

    public CameraIntentBuilder(Context context, Class<?> target) {
        this.context = context;
        this.target = target;
    }

    /** The camera screen to open; the app has one camera screen for both kinds of window. */
    public static Class<?> resolveTarget(boolean isParallelVision) {
        return CameraActivity.class;
    }

    public CameraIntentBuilder setPhotoId(PhotoUtils.PhotoScene photoId) {
        this.photoId = photoId;
        return this;
    }

    public CameraIntentBuilder setShowAlbum(boolean showAlbum) {
        this.showAlbum = showAlbum;
        return this;
    }

    public CameraIntentBuilder setOnlyCanReviewed(boolean onlyCanReviewed) {
        this.onlyCanReviewed = onlyCanReviewed;
        return this;
    }

    public CameraIntentBuilder setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        return this;
    }

    public CameraIntentBuilder setComment(String comment) {
        this.comment = comment == null ? "" : comment;
        return this;
    }

    public Intent build() {
        Intent intent = CameraActivity.createIntent(context, photoId, showAlbum);
        intent.setClass(context, target);
        intent.putExtra(EXTRA_ONLY_CAN_REVIEWED, onlyCanReviewed);
        intent.putExtra(EXTRA_ASPECT_RATIO, aspectRatio);
        intent.putExtra(EXTRA_COMMENT, comment);
        return intent;
    }
}
