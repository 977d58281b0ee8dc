/*
 * Lets a web page ask native code for a photo, then uploads it and reports the result back to the
 * page. onAction reads options from the JSON params into fields, asks for camera permission, and
 * then opens a camera, a gallery picker or a chooser dialog, depending on channel. The photo comes
 * back through onActivityResult. submit then uploads the file found by photoId and sends a JSON
 * object with status, pid, width and height through the stored callback. The fields carry state
 * from onAction to onActivityResult, so onAction must run first, and a second onAction overwrites
 * the state of the first.
 */
package com.baidu.homework.activity.web.actions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.camera.CameraActivity;
import com.baidu.homework.common.camera.SystemCameraActivity;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.permission.PermissionHelper;
import com.baidu.homework.livecommon.util.ActivityUtil;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.router2.UrlRouter;
import com.yanzhenjie.permission.Action;
import com.syronix.common.logger.Logger;
import com.dradenor.annotation.FeAction;
import com.dradenor.router.ServiceFactory;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getPictureFromNative")
public class GetPictureFromNativeAction extends WebAction {

    //Intent 请求码，参与 onActivityResult 回调
    private static final int REQUEST_CODE_OPEN_CAMERA = generateRequestCode();

    private final Logger log = new Logger("GetPictureFromNa",true);
    /**
     * Selects both the file the camera or picker writes and the file that upload later reads, so
     * it must not change between the launch and the result.
     */
    private PhotoUtils.PhotoScene photoId = PhotoUtils.PhotoScene.HOMEWORK;
    private String permissionUrl = "";
    private String permissionMessage = "相机权限未开启\r\n请去系统设置打开权限，再重启编程科普工坊";
    /**
     * Set at the start of onAction. callBackFail, callBackSucc and the chooser-cancel path all
     * call it, so none of them may run before onAction.
     */
    private HybridWebView.AdInfo returnCallback;
    /**
     * Passed to getPhotoPicture as type: 0 builds the camera intent with createIntent, any other
     * value uses createIntentFromContext.
     */
    private int portrait = 1;
    /**
     * In getPhotoPicture, 1 opens CameraActivity, 2 the picker, 3 the system capture, and any
     * other value shows a chooser dialog.
     */
    private int channel = 0;
    private CommonDialog dialogUtil=new CommonDialog();
    /**
     * Kept so the waiting dialog's cancel listener can cancel the upload. It stays null when
     * upload returns early.
     */
    private Request<?> request=null;

    public GetPictureFromNativeAction() {
        this.isNeedOnActiviyResult = true;
    }

    @Override
    public void onAction(final Activity activity, JSONObject params, HybridWebView.AdInfo callback) {
        returnCallback = callback;

        try {
            // A missing key falls back to the current screen orientation, so on a landscape screen
            // with no "portrait" key the value is 0. A non-numeric value makes getInt throw, and
            // the catch falls back to 1.
            portrait = params == null || !params.has("portrait") ? isScreenOriatationPortrait(activity) ? 1 : 0 : params.getInt("portrait");
        } catch (JSONException localJSONException1) {
            portrait = 1;
            log.w("onAction", " type JSONException  params=[" + params.toString() + "]");
        }

        try {
            channel = params == null || !params.has("channel") ? 0 : params.getInt("channel");
        } catch (JSONException localJSONException3) {
            channel = 0;
            log.w("onAction", " channel JSONException  params=[" + params.toString() + "]");
        }

        try {
            // An empty value makes the denial dialog show only an acknowledge button, with no
            // button that leads to settings.
            permissionUrl = (params == null) || (!params.has("permissionUrl")) ? "" : params.optString("permissionUrl");
        } catch (Exception e) {
            permissionUrl = "";
            log.w("onAction", " permissionUrl JSONException  params=[" + params.toString() + "]");
        }

        try {
            // The number is used as an index into the enum's declaration order. optInt gives 0 for
            // a non-numeric value, which selects the first constant. An index out of range throws,
            // and the catch falls back to HOMEWORK.
            photoId = (params == null) || (!params.has("photoId")) ? PhotoUtils.PhotoScene.HOMEWORK : PhotoUtils.PhotoScene.values()[params.optInt("photoId")];
        } catch (Exception e) {
            photoId = PhotoUtils.PhotoScene.HOMEWORK;
            log.w("onAction", " photoId JSONException  params=[" + params.toString() + "]");
        }

        boolean noneedcut = false;
        try {
            // Only the exact value 1 turns this on. A non-numeric value throws and leaves it
            // false.
            noneedcut = (params != null && params.has("noNeedCut")) && params.getInt("noNeedCut") == 1;
        } catch (JSONException e) {
            log.w("onAction", "JSONException=" + Log.getStackTraceString(e) + "\n" + params);
        }

        // Comes after photoId is parsed, so ONLY_CAMERA wins over any photoId the page sent.
        if (noneedcut) {
            photoId = PhotoUtils.PhotoScene.ONLY_CAMERA;
        }

        log.w("onAction", " portrait=[" + portrait + "] noNeedCut=[" + noneedcut + "] channel=[" + channel + "] photoId=[" + photoId + "] permissionUrl=[" + permissionUrl + "]");
        // Nothing is launched until the permission flow reports success. onFail reports status -1
        // to the page straight away.
        checkPermission(activity, new PermissionCallback() {
            @Override
            public void onSuccess() {
                log.w("checkPermission,onSuccess", "onAction granted= true]");
                getPhoto(activity);
            }

            @Override
            public void onFail() {
                log.w("checkPermission,onFail", "onAction granted= false");
                callBackFail();
            }
        });
    }

    @Override
    public void onActivityResult(final Activity activity, HybridWebView hybridWebView, final int requestCode, int resultCode, final Intent data) {
        log.w("onActivityResult", "requestCode=[" + requestCode + "],resultCode=[" + resultCode + "]");
        // Results for other request codes belong to other actions and are left alone.
        if (requestCode == REQUEST_CODE_OPEN_CAMERA) {
            // -1 is Activity.RESULT_OK. Any other code, including a user cancel, is reported as a
            // failure.
            if (resultCode == -1) {
                // The captured or picked image is found by photoId alone, not read from the result
                // Intent.
                File imgFile = PhotoFileHelper.getPhotoFile(photoId);
                log.w("onActivityResult", "photoFile=[" + imgFile.getAbsolutePath() + "] photoFile.exists=[" + imgFile.exists() + "] photoFile.lenght=[" + imgFile.length() + "]");
                if (imgFile.exists()) {
                    submit(activity, imgFile);
                } else {
                    EventLogger.onEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", "camera action"});
                    log.w("onActivityResult", "file not exist");
                    callBackFail();
                }
            } else {
                log.w("onActivityResult", "user cancel");
                callBackFail();
            }
        }
    }

    /**
     * Sends the same shape as a success, with status -1 and an empty pid and no size fields.
     */
    private void callBackFail() {
        try {
            EventLogger.onEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", new String[]{"from", "camera action"});
            JSONObject data = new JSONObject();
            data.put("status", -1);
            data.put("pid", "");
            returnCallback.call(data);
        } catch (JSONException localJSONException2) {
            localJSONException2.printStackTrace();
        }
    }

    private void submit(final Activity activity, final File imgFile) {
        if (imgFile == null) {
            return;
        }

        log.w("submit", " imgFile=[" + imgFile.getAbsolutePath() + "]");

        // 发送图片
        dialogUtil.showWaitingDialog(activity,null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                log.w("submit", " upload cancel");
                if(request!=null){
                    request.cancel();
                }
                callBackFail();
            }
        });

        // When the file is missing or empty, upload calls the callback synchronously. In that case
        // the page is told of the failure and the dialog is dismissed before this assignment
        // stores null.
        request =upload(activity.getApplication(), photoId,  new ResultCallback<Picture>() {
            @Override
            public void callback(Picture picture) {
                if(picture!=null){
                    log.w("submit", " upload pid=["+picture.pid+"] width=["+picture.width+"] height=["+picture.height+"]");
                    callBackSucc(picture);
                }else{
                    log.w("submit", " upload data==null");
                    callBackFail();
                }
                // Dismissed on both branches, after the page has been notified.
                dialogUtil.dismissWaitingDialog();
            }
        });
    }


    /**
     * Status 0 marks success and comes with the server's pid and the image size.
     */
    private void callBackSucc(Picture picture) {
        try {
            JSONObject data = new JSONObject();
            data.put("status", 0);
            data.put("pid", picture.pid);
            data.put("width", picture.width);
            data.put("height", picture.height);
            returnCallback.call(data);
            EventLogger.onEvent("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{"from", "camera action"});
        } catch (JSONException localJSONException2) {
            localJSONException2.printStackTrace();
        }
    }


    private static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The callback here fires only when the chooser dialog is cancelled. Photos that are actually
     * taken or picked arrive through onActivityResult.
     */
    private void getPhoto(final Activity activity) {
        getPhotoPicture(activity, photoId, channel, REQUEST_CODE_OPEN_CAMERA, new ResultCallback<String>() {
            @Override
            public void callback(String s) {
                // 取消，通知流程不继续进行
                log.w("getPhoto", "user cancel");
                try {
                    JSONObject data = new JSONObject();
                    data.put("status", -1);
                    data.put("pid", "");
                    returnCallback.call(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 从页面的 WebView 中移除当前 action
                try {
                    // Only a LiveCacheHybridActivity gets the action removed from its web view.
                    // Any exception is swallowed, since the page has already been sent status -1.
                    if (activity instanceof LiveCacheHybridActivity){
                        ((LiveCacheHybridActivity) activity).getHybridWebView().removeAction(GetPictureFromNativeAction.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, portrait);
    }

    /**
     * Reports the outcome of checkPermission. Exactly one method is called per outcome that
     * reaches the callback.
     */
    public interface PermissionCallback {
        void onSuccess();

        void onFail();
    }

    private void checkPermission(Activity activity, PermissionCallback callback) {
        // If the activity is no longer usable, the flow fails at once without showing any dialog.
        if (ActivityUtil.isActivityInvalid(activity)) {
            if (callback != null) {
                callback.onFail();
            }
            return;
        }
        String[] permission = {Manifest.permission.CAMERA};

        // A local class that puts off the system permission request until the explanation dialog
        // has been confirmed.
        class PermissionRun {
            void run() {
                IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
                if (service != null) {
                    // When the permission is granted, callback.onSuccess runs. When it is denied,
                    // callback.onFail runs and a dialog is shown.
                    service.checkPermission(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> updateData) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }, new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> updateData) {
                            //用户拒绝了权限
                            if (callback != null) {
                                callback.onFail();
                            }
                            if(TextUtils.isEmpty(permissionUrl)){
                                dialogUtil.showDialog(activity, "温馨提示", "知道了", "", new CommonDialog.ButtonClickListener() {
                                    @Override
                                    public void OnLeftButtonClick() {

                                    }

                                    @Override
                                    public void OnRightButtonClick() {

                                    }
                                }, permissionMessage, false,false, null);
                            }else{
                                dialogUtil.showDialog(activity, "温馨提示", "取消", "去设置", new CommonDialog.ButtonClickListener() {
                                    @Override
                                    public void OnLeftButtonClick() {

                                    }

                                    @Override
                                    public void OnRightButtonClick() {
                                        UrlRouter.open(activity, HostConfig.resolveUrl(permissionUrl));
                                    }
                                }, permissionMessage, false, false, null);
                            }
                        }
                    }, permission);
                }
            }
        }

        String message = "请开启相机权限，用于课中学生与老师视频互动、设置个人头像、拍照签到、咨询客服等功能。";
        PermissionRun run = new PermissionRun();
        // hasPermissions calls confirm, so the path where the permission is already held and the
        // path where the user confirms both go through run.run and the permission service.
        PermissionHelper.showPermissionDialog(activity, permission, message, new PermissionHelper.PermissionCallbackAdapter() {
            @Override
            public void hasPermissions() {
                super.hasPermissions();
                confirm();
            }

            @Override
            public void confirm() {
                super.confirm();
                run.run();
            }
        });


    }


    /**
     * Reads the file again by photoId instead of taking submit's file. A null, missing or
     * zero-length file sends null to the callback and returns null.
     */
    private Request<?> upload(Context context, PhotoUtils.PhotoScene photoId, final ResultCallback<Picture> callback) {
        File waitUploadFile = PhotoFileHelper.getPhotoFile(photoId);

        if (waitUploadFile == null || !waitUploadFile.exists() || waitUploadFile.length() <= 0) {
            callback.callback(null);
            log.w("upload", " upload file error" );
            return null;
        }

        // Posts the file under the form field "image". The returned object is cast to a Request so
        // submit can cancel it.
        Object req = NetRequest.postFile(context, com.baidu.homework.common.net.model.v1.Picture.Input.buildInput()
                , "image", waitUploadFile, new NetRequest.ResponseListener<com.baidu.homework.common.net.model.v1.Picture>() {
                    @Override
                    public void onResponse(com.baidu.homework.common.net.model.v1.Picture response) {
                        log.w("upload", " onResponse response=" + response);

                        // Copies pid and size into the common Picture model that callBackSucc
                        // expects.
                        Picture data = new Picture();
                        data.pid = response.pid;
                        data.width = response.width;
                        data.height = response.height;

                        callback.callback(data);
                    }

                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError2 error) {
                        log.w("upload", " onErrorResponse NetError=" + error);
                        error.printStackTrace();

                        // Shows the error text as a toast. The null then leads submit to call
                        // callBackFail.
                        CommonDialog.showToast(error.getErrorCode().getErrorInfo());
                        callback.callback(null);
                    }
                });
        return (Request<?>) req;
    }


    /**
     * cancle is only used by the chooser dialog in the default branch. The fixed channels launch
     * right away and never call it.
     */
    private void getPhotoPicture(Activity fromActivity, PhotoUtils.PhotoScene photoId, int channel, int requestCode, final ResultCallback<String> cancle, int type) {
        log.w("getPhotoPicture", " getPhotoPicture , photoId = [" + photoId + "], channel = [" + channel + "], requestCode = [" + requestCode + "], type = [" + type + "]");
        switch (channel) {
            case 2:
                Intent intent = SystemCameraActivity.createPickIntent(fromActivity, photoId);
                fromActivity.startActivityForResult(intent, requestCode);
                break;
            case 1:
                // type 0 comes from a portrait value of 0, which selects createIntent. Any other
                // type selects createIntentFromContext.
                Intent cameraIntent = type == 0 ? CameraActivity.createIntent(fromActivity, photoId, false) : CameraActivity.createIntentFromContext((Context) fromActivity, photoId, false);
                fromActivity.startActivityForResult(cameraIntent, requestCode);
                break;
            case 3:
                Intent systemCaputreIntent = SystemCameraActivity.createCaptureIntent(fromActivity, photoId, "GetPictureFromNativeAction");
                fromActivity.startActivityForResult(systemCaputreIntent, requestCode);
                break;
            default:
                // Item 0 opens the camera, and any other index opens the picker. Both use the same
                // request code.
                String[] items = new String[]{"相机拍摄", "照片选择"};
                dialogUtil.showListDialog(fromActivity, "照片选择", null, null, null, Arrays.asList(items), new CommonDialog.DialogItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                if (which == 0) {
                                    Intent cameraIntents = type == 0 ? CameraActivity.createIntent(fromActivity, photoId, false) : CameraActivity.createIntentFromContext((Context) fromActivity, photoId, false);
                                    fromActivity.startActivityForResult(cameraIntents, requestCode);
                                } else {
                                    Intent intent = SystemCameraActivity.createPickIntent(fromActivity, photoId);
                                    fromActivity.startActivityForResult(intent, requestCode);
                                }
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // Dismissing the chooser passes an empty string, which getPhoto
                                // turns into a status -1 reply.
                                if (cancle != null) {
                                    cancle.callback("");
                                }
                            }
                        });
                break;
        }
    }

}
