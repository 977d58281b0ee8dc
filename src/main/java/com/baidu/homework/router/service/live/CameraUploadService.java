package com.baidu.homework.router.service.live;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.base.ResultCallback;

import org.json.JSONObject;

import java.io.File;

/**
 * Photo flows of the live pages: header photo, question photo from camera or album, and the
 * upload of a saved photo. ServiceProvider maps it to CameraUploadAction.
 */
public interface CameraUploadService {
    void pickHeaderPhoto(Activity activity, String title, String delTxt, ResultCallback<Integer> callback);

    /**
     * Opens the camera or album for requestCode; the picked file's path comes back to the
     * activity's result under RESULT_DATA_FILE_PATH. A cancel answers callback with null.
     */
    void takeQuestionPhoto(Activity activity, String permissionUrl, boolean noNeedCut, int photoId, int type, boolean isLandscape,
                           int requestCode, boolean showAlbum, boolean useSystemCamera, String interactId, UploadCallback callback);

    void handlePhotoResult(Activity activity, int requestCode, int resultCode, Intent data, FileCallback callback);

    File getHeaderPhotoFile();

    byte[] getImageDataFromIntent(Intent data);

    /** Uploads the file at path; callback gets {pid, width, height}, or null on failure. */
    void submitPhoto(Activity activity, boolean noNeedCut, int photoId, String path, UploadCallback callback);

    void submitExistingPhoto(Activity activity, boolean noNeedCut, int photoId, UploadCallback callback);

    interface UploadCallback {
        void call(JSONObject data);
    }

    interface FileCallback {
        void onResult(File file);
    }
}
