/*
 * Lets a web page ask the app to take a photo and upload it, with the answer sent back through the
 * page's return callback. onAction reads the request options into fields and then calls getPhoto,
 * which starts the capture under REQUEST_CODE. The result arrives later in onActivityResult, which
 * reads the photo file for the chosen scene and hands it to submit. submit shows a cancellable
 * progress dialog and uploads the picture; the page then gets either pid/width/height or
 * {"status": -1}. The later callbacks read the fields that onAction set, so onAction must run
 * first for a result to be handled.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.model.v1.common.Picture;
import com.baidu.homework.common.photo.PhotoUtils;
import com.baidu.homework.common.photo.core.PhotoFileHelper;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.logger.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraUploadAction extends WebAction {
	private final Logger log = new Logger("CameraUploadAction", true);
	/**
	 * Static, so every instance shares one code; onActivityResult ignores any result that carries
	 * a different code.
	 */
	private static final int REQUEST_CODE = generateRequestCode();
	private Activity activity;
	/**
	 * Replaced on each onAction; every outcome below, success or failure, is reported through it.
	 */
	private HybridWebView.AdInfo returnCallback;
	private int type;
	private int grade;
	private String permissionUrl;
	private String permissionMessage;
	private PhotoUtils.PhotoScene photoId;
	private PhotoUtils photoUtils = new PhotoUtils();
	private CommonDialog dialogUtil = new CommonDialog();
	/**
	 * The pending upload that uploadPicture returns, kept so the dialog's cancel listener can
	 * cancel it.
	 */
	private Request request;

	@Override
	public void onAction(Activity activity, JSONObject parameter, HybridWebView.AdInfo returnCallback) {
		this.activity = activity;
		this.returnCallback = returnCallback;
		// When the key is missing, the type falls back to 0.
		if (parameter != null && parameter.has("type")) {
			type = parameter.optInt("type");
		} else {
			type = 0;
		}
		String tipMsg = parameter != null ? parameter.optString("tipMsg") : "";
		permissionUrl = parameter != null ? parameter.optString("permissionUrl") : "";
		grade = parameter != null ? parameter.optInt("grade") : 0;
		permissionMessage = "相机权限未开启\r\n请去系统设置打开权限，再重启编程科普工坊";
		// A photoId of 1 selects HOMEWORK; any other value, or no key, selects CHAT. noNeedCut
		// below then overrides either one, so photoId=1 with noNeedCut=1 ends as ONLY_CAMERA.
		if (parameter != null && parameter.optInt("photoId") == 1) {
			photoId = PhotoUtils.PhotoScene.HOMEWORK;
		} else {
			photoId = PhotoUtils.PhotoScene.CHAT;
		}

		// noNeedCut == 1 means camera only, without cropping
		boolean noNeedCut = false;
		// getInt throws JSONException when the value cannot be read as an int; noNeedCut then
		// stays false and the scene chosen above is kept.
		try {
			noNeedCut = parameter != null
					&& parameter.has("noNeedCut")
					&& parameter.getInt("noNeedCut") == 1;
		} catch (JSONException e) {
			log.w("onAction", "JSONException=" + Log.getStackTraceString(e) + "\n" + parameter);
		}
		if (noNeedCut) {
			photoId = PhotoUtils.PhotoScene.ONLY_CAMERA;
		}

		log.w("onAction", "type=[" + type + "] noNeedCut=[" + noNeedCut + "] photoId=[" + photoId.name() + "] grade=" +
				"[" + grade + "] tipMsg=[" + tipMsg + "] permissionUrl=[" + permissionUrl + "] permissionMessage=[" + permissionMessage + "]");
		getPhoto();
	}

	private void getPhoto() {
		// grade is passed as a flag that is true only for 1. The listener runs when the user backs
		// out: it sends status -1 and, inside a LiveCacheHybridActivity, removes this action from
		// the web view.
		photoUtils.takePhoto(activity, photoId, type, grade == 1, REQUEST_CODE, new PhotoUtils.ActionListener() {
			@Override
			public void onAction() {
				log.w("getPhoto", "user cacel");
				callBackFail();
				// An exception during removal is only printed, so it cannot undo the failure that
				// was already reported.
				try {
					if (activity instanceof LiveCacheHybridActivity) {
						((LiveCacheHybridActivity) activity).getHybridWebView().removeAction(CameraUploadAction.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reports failure as {"status": -1}; when no callback was given, nothing is sent.
	 */
	private void callBackFail() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("status", -1);
			if (returnCallback != null) {
				returnCallback.call(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void submit(File file) {
		// A null file returns with no dialog and no answer to the page.
		if (file == null) {
			return;
		}

		log.w("submit", " imgFile=[" + file.getAbsolutePath() + "]");

		// Cancelling the dialog cancels the upload held in request.
		dialogUtil.show(activity, null, "发送中...", true, false, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				log.w("submit", " upload cancel");
				if (request != null) {
					request.cancel();
				}
				callBackFail();
			}
		});

		// The upload finds its picture by photoId, not by the file argument, which only serves the
		// null check and the log.
		request = photoUtils.uploadPicture(activity, photoId, new ResultCallback<Picture>() {
			@Override
			public void callback(Picture data) {

				// On success the page receives {"pid", "width", "height"}; null data counts as
				// failure and sends status -1.
				if (data != null) {
					log.w("upload", "callback upload pid=[" + data.pid + "] width=[" + data.width + "] height=[" + data.height + "]");
					try {
						JSONObject object = new JSONObject();
						object.put("pid", data.pid);
						object.put("width", data.width);
						object.put("height", data.height);
						if (returnCallback != null) {
							returnCallback.call(object);
						}
						EventLogger.logEvent("LIVE_UPLOAD_CAMERA_SUCCESS", new String[]{"from", "from_homework"});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					log.w("upload", "callback upload  submit upload data==null");
					EventLogger.logEvent("LIVE_UPLOAD_CAMERA_FAIL", new String[]{"from", "from_homework"});
					callBackFail();
				}
				// Runs after both branches, so the dialog closes on success and on failure alike.
				dialogUtil.dismiss();
			}
		});
	}

	@Override
	public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, webView, requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE) {
			log.w("onActivityResult", "  resultCode=[" + resultCode + "]");
			// Any result other than RESULT_OK, such as leaving the camera, is logged as a failure
			// and sends status -1.
			if (resultCode == Activity.RESULT_OK) {
				// The file comes from the scene's path, so photoId must still hold the scene that
				// onAction set.
				File file = PhotoFileHelper.getPhotoFile(photoId);
				log.w("onActivityResult", "   photoFile=[" + file.getAbsolutePath() + "] photoFile.exists=[" + file.exists() + "] photoFile.length=[" + file.length() + "]");
				if (file.exists()) {
					submit(file);
				} else {
					log.w("onActivityResult", "file not exist");
					callBackFail();
					EventLogger.logEvent("LIVE_CAMERA_FAIL_NOT_EXIST", new String[]{"from", "from_homework"});
				}
			} else {
				EventLogger.logEvent("LIVE_UPLOAD_CROP_CAMERA_FAIL", new String[]{"from", "from_homework"});
				log.w("onActivityResult", "user cancel");
				callBackFail();
			}
		}
	}
}
