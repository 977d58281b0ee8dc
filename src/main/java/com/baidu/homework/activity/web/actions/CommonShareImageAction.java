/*
 * Shares an image from the page to a chosen social target. onAction stores the URL, text and share
 * type in fields, then writes the image to a new timestamped jpg in the temp directory. It uses
 * ApkDownloader with the base64 parameter when that is non-empty, and otherwise downloads from the
 * image URL. Base64DownLoadListener then branches on shareType and reports status 1, 0 or 2 with a
 * message. shareType is a field of the outer instance, so the listener reads whatever value the
 * latest onAction set.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.android.i111111i.FileDownloadRequest;
import com.android.i111111i.RequestError;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.ApkDownloader;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.ShareUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.WxShareUtil;
import com.baidu.homework.common.utils.share.ShareResult;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router.service.IWXShareUtil;
import com.dradenor.annotation.FeAction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "commonShareImage")
public class CommonShareImageAction extends WebAction {


	private static final String SHARE_TYPE = "share_type";
	private static final String SHARE_IMG_URL = "share_img_url";
	private static final String SHARE_BASE_FILE = "share_base64_file";
	private static final String SHARE_CONTENT = "share_content";

	/**
	 * Share target codes. A missing share_type gives -1, and any value outside 0–4 falls to the
	 * default branch, which reports status 0.
	 */
	private static final int SHARE_QQ = 0;
	private static final int SHARE_QQZONE = 1;
	private static final int SHARE_WEIXIN = 2;
	private static final int SHARE_WEIXIN_CIRCLE = 3;
	private static final int SHARE_WEIBO = 4;

	private WxShareUtil wxShareUtil = new WxShareUtil();

	private String imageUrl;
	private String content;
	private int shareType;

	@Override
	public void onAction(final Activity activity, JSONObject param, final HybridWebView.AdInfo returnCallback) throws JSONException {
		// The millisecond timestamp gives each call its own file, unless two calls start in the
		// same millisecond.
		final File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.TMP), "shareimg_" + System.currentTimeMillis() + ".jpg");
		imageUrl = param.optString(SHARE_IMG_URL);
		String base64File =  param.optString(SHARE_BASE_FILE);
		content =  param.optString(SHARE_CONTENT, "分享图片");
		shareType= param.optInt(SHARE_TYPE,-1);
		// When both inputs are given, the base64 file takes priority over the image URL.
		if(!StringUtils.isEmpty(base64File)){
			ApkDownloader.download(base64File, file.getPath(), new Base64DownLoadListener(activity,returnCallback));
		}else {
			NetRequest.getInstance().downloadImage(file.getPath(), imageUrl, new Base64DownLoadListener(activity,returnCallback));
		}

	}

	@Override
	public void onActivityResult(Activity activity, HybridWebView webView, int requestType, int resultCode, Intent data) {
		super.onActivityResult(activity, webView, requestType, resultCode, data);
	}

	/**
	 * Sends {"status", "message"} taken from the ShareResult.
	 */
	private void returnCallback(HybridWebView.AdInfo returnCallback,ShareResult result){
		JSONObject json = new JSONObject();
		try {
			json.put("status", result.getStatus());
			json.put("message", result.getMessage());
			returnCallback.call(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// status: 1 success, 0 failure, 2 cancelled
	private ShareUtils.ShareCallback shareCallback(final HybridWebView.AdInfo returnCallback) {
		// Maps the ShareUtils outcomes onto statuses: complete gives 1, error gives 0 with its
		// message, cancel gives 2.
		return new ShareUtils.ShareCallback() {
			@Override
			public void onComplete() {
				returnCallback(returnCallback, new ShareResult(1, ""));
			}

			@Override
			public void onError(String message) {
				returnCallback(returnCallback, new ShareResult(0, message));
			}

			@Override
			public void onCancel() {
				returnCallback(returnCallback, new ShareResult(2, ""));
			}
		};
	}


	/**
	 * Serves both download paths: it extends the network listener base and implements
	 * ApkDownloader's listener, so either download ends in onResponse or in one of the onError
	 * methods.
	 */
	public class Base64DownLoadListener extends FileDownloadRequest.Listener implements ApkDownloader.DownloadListener{

		HybridWebView.AdInfo mReturnCallback;
		Activity mActivity;

		public Base64DownLoadListener(Activity activity, HybridWebView.AdInfo returnCallback) {
			mActivity = activity;
			mReturnCallback = returnCallback;
		}

		@Override
		public void onResponse(File file) {
			super.onResponse(file);

			switch (shareType) {
				case SHARE_QQ:
					ShareUtils.shareToQQ(mActivity,
							file, shareCallback(mReturnCallback));
					break;
				case SHARE_QQZONE:
					ShareUtils.shareToQZone(mActivity,
							file, shareCallback(mReturnCallback));
					break;
				// Both WeChat targets take one path: 2 shares to SESSION and 3 to TIMELINE. The
				// listener is set before shareFileToWx so the result reaches this call's callback.
				// A failure sends an empty message and drops the error code.
				case SHARE_WEIXIN:
				case SHARE_WEIXIN_CIRCLE:
					wxShareUtil.setShareListener(new WxShareUtil.ShareListener() {
						@Override
						public void onSuccess(String result) {
							returnCallback(mReturnCallback, new ShareResult(1, ""));

						}

						@Override
						public void onFail(int errorCode, String message) {
							returnCallback(mReturnCallback, new ShareResult(0, ""));
						}
					});
					wxShareUtil.shareFileToWx(mActivity,
							shareType == SHARE_WEIXIN ?IWXShareUtil.WxShareScene.SESSION:IWXShareUtil.WxShareScene.TIMELINE,
							file);
					break;
				// Weibo only logs and shows a toast; no result is sent to the page.
				case SHARE_WEIBO:
					LiveLog.warn("编程科普工坊不支持分享微博");
					ToastUtils.showToast("编程科普工坊暂不支持分享微博哦");
					break;
				default:
					returnCallback(mReturnCallback, new ShareResult(0, ""));
					break;
			}
		}

		/**
		 * Both error overloads send status 0 with the same image-load-failed message.
		 */
		@Override
		public void onError(String message) {
			returnCallback(mReturnCallback, new ShareResult(0, "图片加载失败"));
		}

		@Override
		public void onError(RequestError error) {
			super.onError(error);
			returnCallback(mReturnCallback, new ShareResult(0, "图片加载失败"));
		}
	}
}
