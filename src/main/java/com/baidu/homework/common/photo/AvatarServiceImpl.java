/*
 * Runs the avatar change over two activity results. showAvatarDialog opens the chooser, and the
 * caller's onActivityResult hands each result on to here. A photo result starts the crop screen on
 * the same activity, and the crop result's JPEG bytes are written to the header cache file before
 * the listener gets that file. The caller must forward both request codes, since the crop is
 * started from here under its own code.
 */
package com.baidu.homework.common.photo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.common.photo.simplecrop.SimpleImageCropActivity;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.router.service.avatar.AvatarService;
import com.baidu.homework.router.service.photo.PhotoChooserService;
import com.syronix.services.provider.ServiceProvider;

import java.io.File;

/**
 * Changing the avatar: the picture chooser, then the photo (request 1000) goes to the square crop
 * (request 1002), whose picture is written to the header scene's cache file and handed on.
 */
public class AvatarServiceImpl implements AvatarService {
    /**
     * Request codes the caller's onActivityResult must pass on: 1000 for the picked photo, 1002
     * for the crop started below.
     */
    static final int REQUEST_PHOTO = 1000;
    static final int REQUEST_CROP = 1002;

    @Override
    public void showAvatarDialog(Activity activity, String title, String deleteOption, ResultCallback<Integer> callback) {
        ServiceProvider.getService(PhotoChooserService.class).show(activity, title, deleteOption, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ResultListener listener) {
        if (requestCode == REQUEST_PHOTO) {
            // The toast only reports the failed read; the checks below still decide whether the
            // crop starts.
            if (resultCode == SystemCameraActivity.RESULT_READ_FAILED) {
                CommonDialog.showToast("读取图片失败，请更换其他图片");
            }
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            // The chosen photo arrives as a file path, not as image data.
            String path = data.getStringExtra(SystemCameraActivity.RESULT_DATA_FILE_PATH);
            if (TextUtils.isEmpty(path)) {
                CommonDialog.showToast("读取图片失败了");
                return;
            }
            // The crop's largest width comes from the PHOTO_WIDTH setting; the crop screen takes a
            // value not above 0 as no limit.
            activity.startActivityForResult(SimpleImageCropActivity.createCropIntent(activity, path,
                    SharedPrefHelper.getInt(CommonPreference.PHOTO_WIDTH)), REQUEST_CROP);
        } else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null) {
            // Reached only for an OK crop result that carries data, so a cancelled crop ends the
            // method with no callback and the listener hears only of success. A result without
            // image bytes also stops here.
            byte[] image = data.getByteArrayExtra(SimpleImageCropActivity.RESULT_DATA_IMAGE_DATA);
            if (image == null) {
                return;
            }
            // Every header crop uses this same file, so each new crop overwrites the last one
            // before the listener sees it.
            File file = PhotoFileHelper.getCacheFile(PhotoUtils.PhotoScene.HEADER);
            FileUtil2.writeBytes(file.getAbsolutePath(), image);
            if (listener != null) {
                listener.onResult(file);
            }
        }
    }
}
