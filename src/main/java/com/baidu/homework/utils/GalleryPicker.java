package com.baidu.homework.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Opens the system gallery to pick one image; the result comes to the activity's onActivityResult. */
public class GalleryPicker {

    /** False when no app on the device can pick an image. */
    public boolean pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
