/*
 * Runs a system camera or gallery app for its caller and turns the answer into one photo file for
 * the scene. The static builders fill the extras that onCreate reads to choose which system intent
 * to start. onActivityResult then copies the picked image, or saves the camera's picture, into
 * PhotoFileHelper's file for photoId, and that file's length decides the result. photoId is the
 * only state carried from one step to the next.
 */
package com.baidu.homework.common.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.livecommon.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the system's camera app, or lets the user pick one from the system's
 * gallery, and keeps it as the scene's photo (PhotoFileHelper). The caller gets RESULT_OK with the
 * file's path under RESULT_DATA_FILE_PATH, RESULT_CANCELED when the user backs out, and
 * RESULT_READ_FAILED when the picked image can't be read.
 */
public class SystemCameraActivity extends Activity {
    public static final String RESULT_DATA_FILE_PATH = "RESULT_DATA_FILE_PATH";
    public static final int RESULT_READ_FAILED = 100;
    static final String EXTRA_PHOTO_ID = "INPUT_PHOTO_ID";
    static final String EXTRA_PICK = "INPUT_PICK";
    static final String EXTRA_SHOW_ALBUM = "INPUT_SHOW_ALBUM";
    static final String EXTRA_FROM = "INPUT_FROM";
    private static final int REQUEST_SYSTEM = 1;

    private PhotoUtils.PhotoScene photoId;

    static Intent createIntent(Context context, Class<?> target, PhotoUtils.PhotoScene photoId, boolean pick, boolean showAlbum, String from) {
        Intent intent = new Intent(context, target);
        // A null scene falls back to GALLERY, so intents built here never carry a null scene.
        intent.putExtra(EXTRA_PHOTO_ID, photoId == null ? PhotoUtils.PhotoScene.GALLERY : photoId);
        intent.putExtra(EXTRA_PICK, pick);
        intent.putExtra(EXTRA_SHOW_ALBUM, showAlbum);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    /** The system camera; from names the caller, for the logs. */
    public static Intent createCameraIntent(Context context, PhotoUtils.PhotoScene photoId, String from) {
        return createIntent(context, SystemCameraActivity.class, photoId, false, false, from);
    }

    public static Intent createCaptureIntent(Context context, PhotoUtils.PhotoScene photoId, String from) {
        return createCameraIntent(context, photoId, from);
    }

    public static Intent createIntent(Context context, PhotoUtils.PhotoScene photoId) {
        return createCameraIntent(context, photoId, "");
    }

    /** The system gallery. */
    public static Intent createAlbumIntent(Context context, PhotoUtils.PhotoScene photoId) {
        return createIntent(context, SystemCameraActivity.class, photoId, true, false, "");
    }

    public static Intent createPickIntent(Context context, PhotoUtils.PhotoScene photoId) {
        return createAlbumIntent(context, photoId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoId = (PhotoUtils.PhotoScene) getIntent().getSerializableExtra(EXTRA_PHOTO_ID);
        // After a recreation the first onCreate has already started the system app, and its answer
        // still arrives in onActivityResult, so it is not started again; photoId is read above so
        // that answer can still find its file.
        if (savedInstanceState != null) {
            return;
        }
        Intent system;
        // EXTRA_PICK wins over EXTRA_SHOW_ALBUM; with only showAlbum set, the user gets a chooser
        // of gallery apps plus the capture intent, otherwise the camera opens directly.
        if (getIntent().getBooleanExtra(EXTRA_PICK, false)) {
            system = pickIntent();
        } else if (getIntent().getBooleanExtra(EXTRA_SHOW_ALBUM, false)) {
            system = Intent.createChooser(pickIntent(), null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent()});
        } else {
            system = captureIntent();
        }
        try {
            startActivityForResult(system, REQUEST_SYSTEM);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast("没有找到可用的相机或相册");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private static Intent pickIntent() {
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    /** The camera writes to the scene's photo file when a file provider shares it, else hands back a small picture. */
    private Intent captureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = PhotoFileHelper.getPhotoFile(photoId);
        // Removing the old photo first keeps a stale file from passing the length check in
        // onActivityResult when the camera writes nothing.
        file.delete();
        try {
            // The authority must match a file provider that the app declares; getUriForFile throws
            // IllegalArgumentException when none covers the file, and the intent then goes without
            // EXTRA_OUTPUT.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            // No file provider: the camera's own small picture is kept instead.
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SYSTEM) {
            return;
        }
        // Any answer other than OK is passed on as RESULT_CANCELED, without looking at the file.
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = PhotoFileHelper.getPhotoFile(photoId);
        try {
            // A gallery pick returns a content uri, which is copied into the file; a camera
            // without EXTRA_OUTPUT returns a Bitmap under "data", saved as JPEG at quality 95.
            // With neither, the file stays as the camera wrote it.
            if (data != null && data.getData() != null) {
                copy(data.getData(), file);
            } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(file)) {
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
        } catch (IOException | SecurityException e) {
            // A partly written file is deleted, so the length check below reports
            // RESULT_READ_FAILED rather than a truncated photo.
            file.delete();
        }
        if (file.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_DATA_FILE_PATH, file.getAbsolutePath()));
        } else {
            setResult(RESULT_READ_FAILED);
        }
        finish();
    }

    private void copy(Uri uri, File target) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            // openInputStream may return null; throwing here sends that case down the same
            // delete-and-fail path.
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}
