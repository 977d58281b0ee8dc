/*
 * Runs the photo flows used by live classes: picking a profile photo, taking a question photo,
 * cropping a picked image, and uploading a saved photo behind a progress dialog. takeQuestionPhoto
 * records in isLiveActivity whether the caller is a live page. resolvePhotoSource reads that flag
 * later, so the scene, and the file that getPhotoFile, submitPhoto and submitExistingPhoto use,
 * depends on the most recent takeQuestionPhoto call. handlePhotoResult must be fed activity
 * results: it sends a picked file to the crop screen and stores the cropped bytes as the header
 * photo. Both submit methods share one dialog and one uploadTask.
 */
package com.syronix.airclass.serviceimpl.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.common.photo.core.PhotoPreference;
import com.baidu.homework.common.photo.simplecrop.SimpleImageCropActivity;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.FileUtil2;
import com.baidu.homework.common.utils.SharedPrefHelper;
import com.baidu.homework.router.service.live.CameraUploadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraUploadAction implements CameraUploadService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final PhotoUtils photoManager = new PhotoUtils();
    private final CommonDialog dialog = new CommonDialog();
    private final Logger logger = new Logger("LiveCameraUploadAction", true);
    /**
     * Holds the task of the most recent upload. Both submit methods overwrite it, and the progress
     * dialog's cancel listener cancels whatever it holds.
     */
    private Request uploadTask = null;
    /**
     * Time of the last accepted takeQuestionPhoto call, used by the 1200 ms double-tap guard.
     */
    private long lastClickTime;
    /**
     * Set on each accepted takeQuestionPhoto call. While it is true, resolvePhotoSource returns
     * ONLY_CAMERA_CONFIRM, until a later call from a non-live activity clears it.
     */
    private boolean isLiveActivity;

    @Override
    public void pickHeaderPhoto(Activity activity, String title, String delTxt, ResultCallback<Integer> resultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, title, delTxt, resultCallback}, this, changeQuickRedirect, false, 22162, new Class[]{Activity.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands everything to PhotoUtils.showPhotoOptions with the HEADER scene, and passes
        // resultCallback through untouched.
        this.photoManager.showPhotoOptions(activity, PhotoUtils.PhotoScene.HEADER, title, delTxt, resultCallback);
    }

    /**
     * Picks the scene that names the photo file. photoId 1 maps to HOMEWORK and any other value
     * to CHAT, but noNeedCut or a live caller overrides both with ONLY_CAMERA_CONFIRM. Example:
     * noNeedCut=false and photoId=1 from a plain activity gives HOMEWORK, while the same call
     * after a live-page takeQuestionPhoto gives ONLY_CAMERA_CONFIRM.
     */
    private PhotoUtils.PhotoScene resolvePhotoSource(boolean noNeedCut, int photoId) {
        PhotoUtils.PhotoScene photoScene;
        if (photoId == 1) {
            photoScene = PhotoUtils.PhotoScene.HOMEWORK;
        } else {
            photoScene = PhotoUtils.PhotoScene.CHAT;
        }
        if (noNeedCut || this.isLiveActivity) {
            return PhotoUtils.PhotoScene.ONLY_CAMERA_CONFIRM;
        }
        return photoScene;
    }

    @Override
    public void takeQuestionPhoto(Activity activity, String permissionUrl, boolean noNeedCut, int photoId, int type, boolean isLandscape, final int requestCode, boolean showAlbum, boolean useSystemCamera, String interactId, final CameraUploadService.UploadCallback uploadCallback) {
        if (PatchProxy.proxy(new Object[]{activity, permissionUrl, new Byte(noNeedCut ? (byte) 1 : 0), new Integer(photoId), new Integer(type), new Byte(isLandscape ? (byte) 1 : 0), new Integer(requestCode), new Byte(showAlbum ? (byte) 1 : 0), new Byte(useSystemCamera ? (byte) 1 : 0), interactId, uploadCallback}, this, changeQuickRedirect, false, 22163, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, String.class, CameraUploadService.UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A call within 1200 ms of the last accepted one is dropped without updating lastClickTime
        // or answering the callback. Example: last call at 10000 ms and now 10800 ms, a gap of
        // 800, so it is ignored; at 11300 ms the gap is 1300 and the call goes through.
        if (Math.abs(System.currentTimeMillis() - this.lastClickTime) < 1200) {
            this.logger.w("getPhotoSubmitQuestion_MvpTake", "click too fast return");
            return;
        }
        this.lastClickTime = System.currentTimeMillis();
        // Live pages (LiveBaseActivity or PreLiveCacheHybridActivity) force type to 1 before it
        // reaches startCamera. They also set isLiveActivity, which changes the scene for this call
        // and for later ones.
        if ((activity instanceof LiveBaseActivity) || (activity instanceof PreLiveCacheHybridActivity)) {
            this.isLiveActivity = true;
            type = 1;
        } else {
            this.isLiveActivity = false;
        }
        // The ActionListener logs a user cancel and answers uploadCallback with null, the same
        // value every failure path uses.
        this.photoManager.startCamera(activity, resolvePhotoSource(noNeedCut, photoId), type, noNeedCut, requestCode, interactId, new PhotoUtils.ActionListener() {

            @Override // com.baidu.homework.common.photo.PhotoUtils.ActionListener
            public void onAction() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22170, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CameraUploadAction.this.logger.w("getPhoto", "user cacel");
                uploadCallback.call(null);
            }
        }, useSystemCamera);
    }

    @Override
    public void handlePhotoResult(final Activity activity, int requestCode, int resultCode, Intent intent, CameraUploadService.FileCallback fileCallback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), intent, fileCallback}, this, changeQuickRedirect, false, 22164, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE, Intent.class, CameraUploadService.FileCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Request 1000 carries a picked file path under RESULT_DATA_FILE_PATH. -1 is
        // Activity.RESULT_OK, and result code 100 only shows a read-failure toast.
        if (requestCode == 1000) {
            if (resultCode == -1) {
                String filePath = intent.getStringExtra("RESULT_DATA_FILE_PATH");
                if (TextUtils.isEmpty(filePath)) {
                    CommonDialog.showToast("读取图片失败了");
                    return;
                }
                // Turns off the photo-finish guide flag on the first pick that finds it set.
                if (SharedPrefHelper.getBoolean(PhotoPreference.KEY_PHOTO_FINISH_SHOW_GUIDE)) {
                    SharedPrefHelper.putBoolean(PhotoPreference.KEY_PHOTO_FINISH_SHOW_GUIDE, false);
                }
                // Sends the file to the crop screen with the width saved under PHOTO_WIDTH. Its
                // result returns here as request 1002, and the zero transitions switch screens
                // without animation.
                activity.startActivityForResult(SimpleImageCropActivity.createCropIntent(activity, filePath, SharedPrefHelper.getInt(CommonPreference.PHOTO_WIDTH)), 1002);
                activity.overridePendingTransition(0, 0);
            } else if (resultCode == 100) {
                CommonDialog.showToast("读取图片失败，请更换其他图片");
            }
        } else if (requestCode == 1002) {
            if (resultCode == -1) {
                byte[] imageData = intent.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
                if (imageData != null) {
                    String absolutePath = PhotoFileHelper.getFile(PhotoUtils.PhotoScene.HEADER).getAbsolutePath();
                    FileUtil2.writeBytes(absolutePath, imageData);
                    File file = new File(absolutePath);
                    if (fileCallback != null) {
                        fileCallback.onResult(file);
                    }
                }
            } else if (resultCode == 0) {
                this.photoManager.showPhotoChooser(activity, PhotoUtils.PhotoScene.HEADER);
            }
        }
    }

    public File getPhotoFile(boolean noNeedCut, int photoId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(noNeedCut ? (byte) 1 : 0), new Integer(photoId)}, this, changeQuickRedirect, false, 22165, new Class[]{Boolean.TYPE, Integer.TYPE}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        // The result follows resolvePhotoSource, so after a live-page takeQuestionPhoto it names a
        // different file than after a plain one.
        return PhotoFileHelper.getFile(resolvePhotoSource(noNeedCut, photoId));
    }

    @Override
    public File getHeaderPhotoFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22166, new Class[0], File.class);
        if (result.isSupported) {
            return (File) result.result;
        }
        return PhotoFileHelper.getFile(PhotoUtils.PhotoScene.HEADER);
    }

    @Override
    public byte[] getImageDataFromIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 22167, new Class[]{Intent.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        // Reads the same RESULT_DATA_IMAGE_DATA extra that handlePhotoResult takes from the crop
        // result.
        return intent.getByteArrayExtra("RESULT_DATA_IMAGE_DATA");
    }

    @Override
    public void submitPhoto(Activity activity, boolean noNeedCut, int photoId, String path, CameraUploadService.UploadCallback uploadCallback) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(noNeedCut ? (byte) 1 : 0), new Integer(photoId), path, uploadCallback}, this, changeQuickRedirect, false, 22168, new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE, String.class, CameraUploadService.UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // path names the file within the resolved scene. A missing file answers null at once,
        // before any dialog is shown.
        File file = PhotoFileHelper.resolveFile(resolvePhotoSource(noNeedCut, photoId), path);
        if (!file.exists()) {
            uploadCallback.call(null);
            return;
        }
        this.logger.w("submit", " imgFile=[" + file.getAbsolutePath() + "]");
        // The dialog's cancel listener cancels whatever uploadTask holds at that moment.
        this.dialog.show(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 22171, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                CameraUploadAction.this.logger.w("submit", " upload cancel");
                if (CameraUploadAction.this.uploadTask != null) {
                    CameraUploadAction.this.uploadTask.cancel();
                }
                uploadCallback.call(null);
            }
        });
        // The callback receives a Picture or null. A Picture becomes {pid, width, height} JSON for
        // uploadCallback plus a success log event; null becomes a failure log and a null answer.
        // The dialog is dismissed on both paths, and also after a JSONException, which leaves
        // uploadCallback unanswered.
        this.uploadTask = this.photoManager.uploadPictureFromPath(activity, resolvePhotoSource(noNeedCut, photoId), path, new ResultCallback() {

            @Override // com.baidu.homework.base.ResultCallback
            public void callback(Object obj) {
                if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22173, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    onPictureResult((Picture) obj);
                }
            }

            public void onPictureResult(Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 22172, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (picture != null) {
                    CameraUploadAction.this.logger.w("upload", "callback upload pid=[" + picture.pid + "] width=[" + picture.width + "] height=[" + picture.height + "]");
                    try {
                        JSONObject response = new JSONObject();
                        response.put("pid", picture.pid);
                        response.put("width", picture.width);
                        response.put("height", picture.height);
                        uploadCallback.call(response);
                        EventLogger.log("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{"from", "from_homework"});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CameraUploadAction.this.logger.w("upload", "callback upload  submit upload data==null");
                    EventLogger.log("LIVE_UPLOAD_CAMERA_FAIL", new String[]{"from", "from_homework"});
                    uploadCallback.call(null);
                }
                CameraUploadAction.this.dialog.dismiss();
            }
        });
    }

    @Override
    public void submitExistingPhoto(Activity activity, boolean noNeedCut, int photoId, final CameraUploadService.UploadCallback uploadCallback) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(noNeedCut ? (byte) 1 : 0), new Integer(photoId), uploadCallback}, this, changeQuickRedirect, false, 22169, new Class[]{Activity.class, Boolean.TYPE, Integer.TYPE, CameraUploadService.UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Follows the same flow as submitPhoto, but the file comes from getPhotoFile for the
        // resolved scene and the upload uses uploadPicture without a path. A null or missing file
        // answers null at once.
        File photoFile = getPhotoFile(noNeedCut, photoId);
        if (photoFile == null || !photoFile.exists()) {
            uploadCallback.call(null);
            return;
        }
        this.logger.w("submit", " imgFile=[" + photoFile.getAbsolutePath() + "]");
        this.dialog.show(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 22174, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                CameraUploadAction.this.logger.w("submit", " upload cancel");
                if (CameraUploadAction.this.uploadTask != null) {
                    CameraUploadAction.this.uploadTask.cancel();
                }
                uploadCallback.call(null);
            }
        });
        this.uploadTask = this.photoManager.uploadPicture(activity, resolvePhotoSource(noNeedCut, photoId), new ResultCallback() {

            @Override // com.baidu.homework.base.ResultCallback
            public void callback(Object obj) {
                if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 22176, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    onPictureResult((Picture) obj);
                }
            }

            public void onPictureResult(Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 22175, new Class[]{Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (picture != null) {
                    CameraUploadAction.this.logger.w("upload", "callback upload pid=[" + picture.pid + "] width=[" + picture.width + "] height=[" + picture.height + "]");
                    try {
                        JSONObject response = new JSONObject();
                        response.put("pid", picture.pid);
                        response.put("width", picture.width);
                        response.put("height", picture.height);
                        uploadCallback.call(response);
                        EventLogger.log("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{"from", "from_homework"});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    CameraUploadAction.this.logger.w("upload", "callback upload  submit upload data==null");
                    EventLogger.log("LIVE_UPLOAD_CAMERA_FAIL", new String[]{"from", "from_homework"});
                    uploadCallback.call(null);
                }
                CameraUploadAction.this.dialog.dismiss();
            }
        });
    }
}
