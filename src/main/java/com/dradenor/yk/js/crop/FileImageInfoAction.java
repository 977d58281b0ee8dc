/*
 * Answers the web page's file_getImageContent request. It reads localId, has FileUtil load that
 * file asynchronously, and replies through JSResponse on the given AdInfo. A missing localId
 * answers 400. On success it sends an ImageInfo built from the file's extension, name, size on
 * disk, pixel size and content string. A null local file or any exception answers 500, and an
 * async failure forwards its own code. With a null AdInfo the work still runs but nothing is sent
 * back.
 */
package com.dradenor.yk.js.crop;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yk.js.files.impl.FileUtil;
import com.dradenor.yk.js.model.Base64Info;
import com.dradenor.yk.js.model.ImageInfo;
import com.dradenor.yk.js.model.JSResponse;
import com.dradenor.yk.js.util.YiKeJSLog;

import kotlin.io.FilesKt;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 获取本地文件的大小、宽高之类的数据
 */
@FeAction(name = "file_getImageContent")
public final class FileImageInfoAction extends WebAction {

    public static final String TAG = "FileImageInfoAction";

    /**
     * Patch hook read by each PatchProxy.proxy call in this class; the normal body runs whenever
     * the proxy reports the call as not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }
    }


    @Override
    public void onAction(Activity activity, JSONObject jSONObject, final HybridWebView.AdInfo adInfo) {
        // A null activity ends the call without any reply to the page, unlike a missing localId,
        // which gets 400.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, adInfo}, this, changeQuickRedirect, false, 58668, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        // A null request object yields a null id, which falls into the same 400 branch as an
        // absent or empty localId.
        final String optString = jSONObject != null ? jSONObject.optString("localId") : null;
        YiKeJSLog.INSTANCE.getL().d(TAG, "图片获取base64 localId:" + optString);
        if (TextUtils.isEmpty(optString)) {
            if (adInfo != null) {
                JSResponse.Companion companion = JSResponse.Companion;
                companion.response(adInfo, 400);
                return;
            }
            return;
        }
        FileUtil fileUtil = FileUtil.INSTANCE;
        // The callback may run after onAction has returned, so it works only from the captured
        // final adInfo and the Base64Info it is handed.
        fileUtil.getContentAsync(optString, new FileUtil.Base64Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Base64Info base64Info) {
                File localFile;
                if (PatchProxy.proxy(new Object[]{base64Info}, this, changeQuickRedirect, false, 58669, new Class[]{Base64Info.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if ((localFile = base64Info.getLocalFile()) != null) {
                        String name = localFile.getName();
                        // Locale.ROOT keeps the lowercasing independent of the device language, so
                        // the same extension gives the same type string in any locale.
                        String lowerCase = FilesKt.getExtension(localFile).toLowerCase(Locale.ROOT);
                        long length = localFile.length();
                        // the file name is expected to carry the md5 between a 6-char prefix and the extension
                        String substring = name.substring(6, (name.length() - lowerCase.length()) - 1);
                        // For the name "abcdef1234.png" (14 chars) with extension "png", the end
                        // index is 14 - 3 - 1 = 10, so the extracted part is "1234"; a name too
                        // short for this range makes substring throw, which the catch below turns
                        // into a 500.
                        ImageInfo imageInfo = new ImageInfo(lowerCase, base64Info.getContent(), name, base64Info.getWidth(), base64Info.getHeight(), length, substring);
                        YiKeJSLog.INSTANCE.getL().d(FileImageInfoAction.TAG, "返回数据：fileType:" + lowerCase + "  base64:" + base64Info.getContent().length() + " fileName:" + name + " width:" + base64Info.getWidth() + " height:" + base64Info.getHeight() + " fileSize:" + length + " fileMd5:" + substring);
                        HybridWebView.AdInfo adInfo2 = adInfo;
                        if (adInfo2 != null) {
                            JSResponse.Companion companion2 = JSResponse.Companion;
                            companion2.result(adInfo2, imageInfo);
                        }
                    } else if (adInfo != null) {
                        // A success callback that carries no local file is still answered, with
                        // status 500.
                        JSResponse.Companion.response(adInfo, 500);
                    }
                } catch (Exception e) {
                    // Any exception while building or sending the result is logged and, when
                    // adInfo is set, answered with 500 so the page still gets a reply.
                    YiKeJSLog.INSTANCE.getL().e(FileImageInfoAction.TAG, Log.getStackTraceString(e));
                    HybridWebView.AdInfo adInfo3 = adInfo;
                    if (adInfo3 != null) {
                        JSResponse.Companion companion3 = JSResponse.Companion;
                        companion3.response(adInfo3, 500);
                    }
                }
            }

            @Override
            public void onFail(int i) {
                if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 58670, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The failure code from FileUtil is passed to the page unchanged as the response
                // status.
                YiKeJSLog.INSTANCE.getL().d(FileImageInfoAction.TAG, "图片获取失败 code:" + i);
                HybridWebView.AdInfo adInfo2 = adInfo;
                if (adInfo2 != null) {
                    JSResponse.Companion companion = JSResponse.Companion;
                    companion.response(adInfo2, i);
                }
            }
        });
    }
}
