/*
 * Starts photo capture or album picking for a PhotoScene, and uploads the photo file that results.
 * Entry points either show a list dialog (showPhotoChooser, showPhotoChooserWithCallback,
 * showPhotoOptions) or take an openCameraType of 0, 1 or 2 (startCamera, launchCamera). All of
 * them end in Activity.startActivityForResult, so the picked photo returns through the calling
 * Activity's onActivityResult, with the caller's request code or the fixed code 1000 in
 * showPhotoChooser and showPhotoOptions. Most camera and album actions run behind
 * PermissionHelper.requestPermissions, whose hasPermissions callback forwards to confirm.
 * uploadPicture and uploadPictureFromPath send a stored photo through NetRequest.upload and report
 * a Picture or null to a ResultCallback.
 */
package com.baidu.homework.common.photo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.camera.CameraActivity;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.camera.builder.CameraIntentBuilder;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.config.SwitchConfig;
import com.baidu.homework.livecommon.config.key.SwitchKey;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.camera.CameraCompat;
import com.syronix.common.logger.Logger;
import com.dradenor.ai.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one CommonDialog and one Logger per instance, so a single PhotoUtils can be reused for
 * several dialogs and uploads from the same screen. Each method, including those of the anonymous
 * listeners, first passes its arguments to PatchProxy.proxy and returns at once when the result
 * reports isSupported.
 */
public class PhotoUtils {
    /**
     * Handed to every PatchProxy.proxy call in this class together with a per-method number; each
     * anonymous listener class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PhotoUtils";
    private PhotoFileHelper photoCore = new PhotoFileHelper();
    /**
     * Shared by all dialog methods for the list dialogs, and by the upload error listeners for
     * their toasts.
     */
    CommonDialog dialog = new CommonDialog();
    /**
     * Written to only by startCamera, which logs the switch state, the scene and the launch step.
     */
    private final Logger logger = new Logger("cameraPlus", true);
    Map<PhotoScene, AsyncTask> tasks = new HashMap<>();

    /**
     * Fired by showPhotoChooserWithCallback when the user dismisses the chooser or cancels a
     * permission prompt. startCamera and launchCamera pass it on for the same purpose when
     * openCameraType resolves to 0.
     */
    public interface ActionListener {
        void onAction();
    }

    /**
     * Receives the clicked chooser position (0 for camera, any other value for album) before any
     * permission prompt is shown.
     */
    public interface SelectCallback {
        void onSelect(int selectPos);
    }

    /**
     * Passed to the intent factories and to PhotoFileHelper so that capture and upload refer to
     * the same scene. startCamera builds special intents for HOMEWORK and ONLY_CAMERA, and the
     * upload error listeners log events only for REPLY_ARTICLE and CHAT.
     */
    public enum PhotoScene {
        ARTICLE,
        REPLY_ARTICLE,
        ASK,
        HEADER,
        REPLY,
        QB1_REPLY,
        PHOTO_SHOW,
        CHAT,
        SUMMER,
        ASKTEACHER,
        COMPOSITION_CONTRIBUTE,
        COMPOSITION_GAME_PUBLISH_BOOK,
        HOMEWORK,
        FORUM_POST,
        FORUM_REPLY,
        SUBMIT_QUESTION,
        SEARCH_RESULT_FEEDBACK,
        SEARCH_BOOK_FEEDBACK,
        WEBVIEW,
        ENGLISH_COMPOSITION_HANDWRITING,
        ONLY_CAMERA,
        ONLY_CAMERA_CONFIRM,
        PAPER_UPLOAD,
        GALLERY;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Shows a two-item list dialog. Position 0 opens the system camera after a camera permission
     * check; any other position opens the album with no permission request. Both start with
     * request code 1000, so the caller's onActivityResult must handle that code.
     */
    public void showPhotoChooser(final Activity activity, final PhotoScene photoId) {
        if (PatchProxy.proxy(new Object[]{activity, photoId}, this, changeQuickRedirect, false, 7951, new Class[]{Activity.class, PhotoScene.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] items = {"", ""};
        this.dialog.showListDialog(activity, "", null, null, null, Arrays.asList(items), new CommonDialog.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int pos) {
                if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 7971, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (pos == 0) {
                    // hasPermissions delegates to confirm. The camera starts the same way whether
                    // the permission was already held or the user has just granted it.
                    PermissionHelper.requestPermissions(activity, new String[0], activity.getString(R.string.permission_camera), new PermissionHelper.PermissionCallbackAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void hasPermissions() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7972, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            confirm();
                        }

                        @Override
                        public void confirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7973, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Intent it = SystemCameraActivity.createCameraIntent(activity, photoId, "PhotoUtils-1");
                            activity.startActivityForResult(it, 1000);
                        }
                    });
                    return;
                }
                // Any position other than 0 ends here, so an extra list entry would also open the
                // album.
                Intent it = SystemCameraActivity.createAlbumIntent(activity, photoId);
                activity.startActivityForResult(it, 1000);
            }
        });
    }

    /**
     * Chooser variant that reports back to the caller. selectCallback learns the clicked position.
     * The caller's request code (reqeustCode) is used for both camera and album. actionListener
     * fires on every abandoned path: the dialog is dismissed, or the camera or storage permission
     * prompt is cancelled. Both listeners may be null.
     */
    public void showPhotoChooserWithCallback(final Activity activity, final PhotoScene photoId, final int reqeustCode, final ActionListener actionListener, final SelectCallback selectCallback) {
        if (PatchProxy.proxy(new Object[]{activity, photoId, new Integer(reqeustCode), actionListener, selectCallback}, this, changeQuickRedirect, false, 7955, new Class[]{Activity.class, PhotoScene.class, Integer.TYPE, ActionListener.class, SelectCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String[] items = {"", ""};
        this.dialog.showListDialog(activity, "", null, null, null, Arrays.asList(items), new CommonDialog.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int pos) {
                if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 7999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Called before the permission request, so the caller is told about the choice
                // even if the permission is later refused.
                if (selectCallback != null) {
                    selectCallback.onSelect(pos);
                }
                if (pos == 0) {
                    PermissionHelper.requestPermissions(activity, new String[0], activity.getString(R.string.permission_camera), new PermissionHelper.PermissionCallbackAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void hasPermissions() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8000, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            confirm();
                        }

                        @Override
                        public void confirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8001, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // CameraActivity's intent is always built. It is replaced by the
                            // system camera intent when useSystemCamera returns true, so the
                            // device preference decides which activity opens.
                            Intent cameraIntent = CameraActivity.createIntent((Context) activity, photoId, false);
                            Intent intent = useSystemCamera() ? SystemCameraActivity.createCameraIntent(activity, photoId, "PhotoUtils-4") : cameraIntent;
                            activity.startActivityForResult(intent, reqeustCode);
                        }

                        // Runs the adapter's own cancel first, then notifies actionListener so the
                        // caller can reset its state after the camera prompt is cancelled.
                        @Override
                        public void cancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8002, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            super.cancel();
                            if (actionListener != null) {
                                actionListener.onAction();
                            }
                        }
                    });
                } else {
                    // Unlike showPhotoChooser, the album branch here asks for storage permission
                    // first and reports a cancelled prompt through actionListener.
                    PermissionHelper.requestPermissions(activity, new String[0], activity.getString(R.string.permission_storage), new PermissionHelper.PermissionCallbackAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void hasPermissions() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8003, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            confirm();
                        }

                        @Override
                        public void confirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8004, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Intent it = SystemCameraActivity.createAlbumIntent(activity, photoId);
                            activity.startActivityForResult(it, reqeustCode);
                        }

                        @Override
                        public void cancel() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8005, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            super.cancel();
                            if (actionListener != null) {
                                actionListener.onAction();
                            }
                        }
                    });
                }
            }
        }, new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 8006, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing the dialog without picking an item sends the same signal as a
                // cancelled permission prompt, so the caller needs only one handler for "nothing
                // chosen".
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
    }

    /**
     * Shortcut for startCamera with an empty comment and isOnlineParalleVision set to false.
     */
    public void takePhoto(Activity activity, PhotoScene photoId, int openCameraType, boolean isOnlyCanReviewed, int requestCode, ActionListener actionListener) {
        if (PatchProxy.proxy(new Object[]{activity, photoId, new Integer(openCameraType), new Byte(isOnlyCanReviewed ? (byte) 1 : (byte) 0), new Integer(requestCode), actionListener}, this, changeQuickRedirect, false, 7956, new Class[]{Activity.class, PhotoScene.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, ActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        startCamera(activity, photoId, openCameraType, isOnlyCanReviewed, requestCode, "", actionListener, false);
    }

    /**
     * Routes by openCameraType: 0 shows the callback chooser, 1 starts a camera activity and 2
     * starts the album. The camera and album branches start their activity directly, with no
     * permission request, unlike launchCamera's camera branch. For type 1 the intent comes from
     * CameraIntentBuilder, unless the remote switch or the device preference selects the system
     * camera.
     */
    public void startCamera(Activity activity, PhotoScene photoId, int openCameraType, boolean isOnlyCanReviewed, int requestCode, String comment, ActionListener actionListener, boolean isOnlineParalleVision) {
        Intent intent;
        Object[] objArr = new Object[8];
        objArr[0] = activity;
        objArr[1] = photoId;
        objArr[2] = new Integer(openCameraType);
        objArr[3] = new Byte(isOnlyCanReviewed ? (byte) 1 : (byte) 0);
        objArr[4] = new Integer(requestCode);
        objArr[5] = comment;
        objArr[6] = actionListener;
        objArr[7] = new Byte(isOnlineParalleVision ? (byte) 1 : (byte) 0);
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 7958, new Class[]{Activity.class, PhotoScene.class, Integer.TYPE, Boolean.TYPE, Integer.TYPE, String.class, ActionListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.logger.d(TAG, "--开启相机前是否是平行视界:" + isOnlineParalleVision);
        // The remote switch counts as on only when its match field equals 1. Any other value
        // leaves the choice to useSystemCamera.
        boolean h5Supported = SwitchConfig.getSwitch(SwitchKey.androidSystemCameraSwitch).match == 1;
        this.logger.d(TAG, "--开关平台--androidSystemCameraSwitch:" + h5Supported);
        // 0: chooser dialog, 1: camera, 2: album; anything else falls back to 0
        if (openCameraType < 0 || openCameraType > 2) {
            openCameraType = 0;
        }
        if (openCameraType == 0) {
            // The chooser is opened with a null SelectCallback, so callers of this path learn only
            // about cancellation, not the position picked.
            showPhotoChooserWithCallback(activity, photoId, requestCode, actionListener, null);
        } else if (openCameraType == 1) {
            if (photoId != null) {
                this.logger.d(TAG, "photoId:" + photoId.toString());
            }
            // HOMEWORK keeps the builder's default album setting and passes the comment.
            // ONLY_CAMERA hides the album, applies isOnlyCanReviewed, sets the aspect ratio to
            // -1.0f and passes the comment. Every other scene hides the album and applies
            // isOnlyCanReviewed but sends no comment.
            switch (photoId) {
                case HOMEWORK:
                    // resolveTarget picks the builder's target activity from
                    // isOnlineParalleVision, so that flag affects only the builder intent and not
                    // the system camera path.
                    intent = new CameraIntentBuilder(activity, CameraIntentBuilder.resolveTarget(isOnlineParalleVision)).setPhotoId(photoId).setComment(comment).build();
                    break;
                case ONLY_CAMERA:
                    intent = new CameraIntentBuilder(activity, CameraIntentBuilder.resolveTarget(isOnlineParalleVision)).setPhotoId(photoId).setShowAlbum(false).setOnlyCanReviewed(isOnlyCanReviewed).setAspectRatio(-1.0f).setComment(comment).build();
                    break;
                default:
                    intent = new CameraIntentBuilder(activity, CameraIntentBuilder.resolveTarget(isOnlineParalleVision)).setPhotoId(photoId).setShowAlbum(false).setOnlyCanReviewed(isOnlyCanReviewed).build();
                    break;
            }
            // Example: if the switch matches 1, the system camera opens even when the device does
            // not prefer it, and the builder intent from the switch above goes unused. The tag
            // "PhotoUtils-4" is the same one passed by showPhotoChooserWithCallback.
            Intent it = (h5Supported || useSystemCamera()) ? SystemCameraActivity.createCameraIntent(activity, photoId, "PhotoUtils-4") : intent;
            this.logger.d(TAG, "开始调起拍照activity");
            activity.startActivityForResult(it, requestCode);
        } else if (openCameraType == 2) {
            // The album path ignores comment, isOnlyCanReviewed and isOnlineParalleVision.
            Intent albumIntent = SystemCameraActivity.createAlbumIntent(activity, photoId);
            activity.startActivityForResult(albumIntent, requestCode);
        }
    }

    /**
     * Returns CameraCompat.isSystemCameraPreferred(), unless the PatchProxy result supplies a
     * Boolean of its own.
     */
    private boolean useSystemCamera() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7959, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return CameraCompat.isSystemCameraPreferred();
    }

    /**
     * Same type normalization as startCamera: a value below 0 or above 2, such as 5, becomes 0 and
     * opens the chooser. The camera branch asks for camera permission and always opens
     * CameraActivity, without consulting the remote switch or useSystemCamera. The album branch
     * starts the system album directly.
     */
    public void launchCamera(Activity activity, PhotoScene photoId, int openCameraType, int requestCode, ActionListener actionListener) {
        if (PatchProxy.proxy(new Object[]{activity, photoId, new Integer(openCameraType), new Integer(requestCode), actionListener}, this, changeQuickRedirect, false, 7960, new Class[]{Activity.class, PhotoScene.class, Integer.TYPE, Integer.TYPE, ActionListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (openCameraType < 0 || openCameraType > 2) {
            openCameraType = 0;
        }
        if (openCameraType == 0) {
            showPhotoChooserWithCallback(activity, photoId, requestCode, actionListener, null);
        } else if (openCameraType == 1) {
            // This adapter overrides no cancel method, so a refused prompt here does not reach
            // actionListener.
            PermissionHelper.requestPermissions(activity, new String[0], activity.getString(R.string.permission_camera), new PermissionHelper.PermissionCallbackAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void hasPermissions() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8009, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    confirm();
                }

                @Override
                public void confirm() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8010, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Intent it = CameraActivity.createIntent(activity, photoId);
                    activity.startActivityForResult(it, requestCode);
                }
            });
        } else if (openCameraType == 2) {
            Intent it = SystemCameraActivity.createAlbumIntent(activity, photoId);
            activity.startActivityForResult(it, requestCode);
        }
    }

    /**
     * Looks up the scene's photo file through PhotoFileHelper.getPhotoFile. Returns null and calls
     * back null synchronously when no usable file exists. Otherwise it returns the Request from
     * NetRequest.upload and calls back later: with a Picture on success, or with null after an
     * error toast. callback must not be null, since every path calls it.
     */
    public Request uploadPicture(final Activity activity, final PhotoScene photoId, final ResultCallback<Picture> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, photoId, callback}, this, changeQuickRedirect, false, 7966, new Class[]{Activity.class, PhotoScene.class, ResultCallback.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        File file = PhotoFileHelper.getPhotoFile(photoId);
        // A missing file, a nonexistent path or a zero-byte file (length 0) all count as no photo.
        // Example: an empty capture gives callback(null) and a null return, and no request is
        // made.
        if (file == null || !file.exists() || file.length() <= 0) {
            callback.callback(null);
            return null;
        }
        NetRequest.ResponseListener responseListener = new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Copies pid, width and height from the network model
            // com.baidu.homework.common.net.model.v1.Picture into the common Picture type that
            // callers receive.
            public void handlePicture(com.baidu.homework.common.net.model.v1.Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 7981, new Class[]{com.baidu.homework.common.net.model.v1.Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                Picture pic = new Picture();
                pic.pid = picture.pid;
                pic.width = picture.width;
                pic.height = picture.height;
                callback.callback(pic);
            }

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7982, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The cast assumes the upload for Picture.Input always responds with the v1
                // Picture model.
                handlePicture((com.baidu.homework.common.net.model.v1.Picture) response);
            }
        };
        // The file is sent under the name "image" with the input from Picture.Input.buildInput().
        // The returned Request lets the caller keep or cancel the upload.
        return NetRequest.upload(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", file, responseListener, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7983, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The toast shows the error code's info text. callback then receives null, the
                // same value it gets when there is no file, so the caller cannot tell the two
                // apart by the result. Only REPLY_ARTICLE and CHAT log an error event.
                PhotoUtils.this.dialog.showToast((Context) activity, (CharSequence) error.getErrorCode().getErrorInfo(), false);
                callback.callback(null);
                if (photoId == PhotoScene.REPLY_ARTICLE) {
                    EventLogger.logEvent("PICTURE_REPLY_PICTURE_ERROR", error.getErrorCode() + "");
                } else if (photoId == PhotoScene.CHAT) {
                    EventLogger.logEvent("PICTURE_CHAT_PICTURE_ERROR", error.getErrorCode() + "");
                }
            }
        });
    }

    /**
     * Same flow as uploadPicture, but the file comes from
     * PhotoFileHelper.getPhotoFileByPath(photoScene, path), so a caller can upload an image stored
     * at a chosen path.
     */
    public Request uploadPictureFromPath(final Activity activity, final PhotoScene photoScene, final String path, final ResultCallback<Picture> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, photoScene, path, callback}, this, changeQuickRedirect, false, 7967, new Class[]{Activity.class, PhotoScene.class, String.class, ResultCallback.class}, Request.class);
        if (result.isSupported) {
            return (Request) result.result;
        }
        File file = PhotoFileHelper.getPhotoFileByPath(photoScene, path);
        // The same rule for an unusable file applies here: null, missing or empty means
        // callback(null) and a null Request.
        if (file == null || !file.exists() || file.length() <= 0) {
            callback.callback(null);
            return null;
        }
        NetRequest.ResponseListener responseListener = new NetRequest.ResponseListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void handlePicture(com.baidu.homework.common.net.model.v1.Picture picture) {
                if (PatchProxy.proxy(new Object[]{picture}, this, changeQuickRedirect, false, 7984, new Class[]{com.baidu.homework.common.net.model.v1.Picture.class}, Void.TYPE).isSupported) {
                    return;
                }
                Picture pic = new Picture();
                pic.pid = picture.pid;
                pic.width = picture.width;
                pic.height = picture.height;
                callback.callback(pic);
            }

            @Override
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 7985, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handlePicture((com.baidu.homework.common.net.model.v1.Picture) response);
            }
        };
        // Sends the file the same way as uploadPicture. Success reaches callback through
        // handlePicture above.
        return NetRequest.upload(activity, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput(), "image", file, responseListener, new NetRequest.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7986, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Error handling matches uploadPicture: a toast, callback(null), then a
                // scene-specific event for REPLY_ARTICLE or CHAT only.
                PhotoUtils.this.dialog.showToast((Context) activity, (CharSequence) error.getErrorCode().getErrorInfo(), false);
                callback.callback(null);
                if (photoScene == PhotoScene.REPLY_ARTICLE) {
                    EventLogger.logEvent("PICTURE_REPLY_PICTURE_ERROR", error.getErrorCode() + "");
                } else if (photoScene == PhotoScene.CHAT) {
                    EventLogger.logEvent("PICTURE_CHAT_PICTURE_ERROR", error.getErrorCode() + "");
                }
            }
        });
    }

    /**
     * Shows a titled option list. Position 0 opens the system camera after a camera permission
     * check, position 1 opens the album after a storage permission check, and both use request
     * code 1000. A third item labelled delTxt is added only when delTxt is non-empty.
     */
    public void showPhotoOptions(final Activity activity, final PhotoScene photoId, String title, String delTxt, final ResultCallback<Integer> callback) {
        String[] items;
        if (PatchProxy.proxy(new Object[]{activity, photoId, title, delTxt, callback}, this, changeQuickRedirect, false, 7969, new Class[]{Activity.class, PhotoScene.class, String.class, String.class, ResultCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either value leaves out the third
        // item and its callback path.
        if (TextUtils.isEmpty(delTxt)) {
            items = new String[]{"", ""};
        } else {
            items = new String[]{"", "", delTxt};
        }
        this.dialog.showListDialog(activity, title, null, null, null, Arrays.asList(items), new CommonDialog.ListItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int pos) {
                if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 7990, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (pos == 0) {
                    PermissionHelper.requestPermissions(activity, new String[0], activity.getString(R.string.permission_camera), new PermissionHelper.PermissionCallbackAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void hasPermissions() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7991, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            confirm();
                        }

                        @Override
                        public void confirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7992, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Tagged "PhotoUtils-7", unlike the camera intents of the other
                            // chooser methods. The result returns with request code 1000, as in
                            // showPhotoChooser.
                            Intent it = SystemCameraActivity.createCameraIntent(activity, photoId, "PhotoUtils-7");
                            activity.startActivityForResult(it, 1000);
                        }
                    });
                } else if (pos == 1) {
                    PermissionHelper.requestPermissions(activity, new String[0], activity.getString(R.string.permission_storage), new PermissionHelper.PermissionCallbackAdapter() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void hasPermissions() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7993, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            confirm();
                        }

                        @Override
                        public void confirm() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7994, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Intent it = SystemCameraActivity.createAlbumIntent(activity, photoId);
                            activity.startActivityForResult(it, 1000);
                        }
                    });
                } else if (pos == 2 && callback != null) {
                    // Only the third item reaches callback, with the value 2. The camera and album
                    // choices report through onActivityResult instead, and with a null callback
                    // the third item does nothing.
                    callback.callback(Integer.valueOf(pos));
                }
            }
        });
    }
}
