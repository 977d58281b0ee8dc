/*
 * Handles the web page's "fileDownload" call: it reads a url and fileType from the JSON params and
 * checks for write-storage permission, asking through a dialog if it is missing. It then fetches
 * the url with OkHttp inside a coroutine and saves the body in a temp directory picked by the file
 * type. The saved file becomes a local id, which goes back to the page through the stored callback
 * as a DownloadResult; any exception goes back as code -1 with its text. Every method first hands
 * its call to PatchProxy.proxy and skips its own body when that reports isSupported, returning the
 * proxy's result where a value is needed.
 */
package com.dradenor.yk.js.files

import com.dradenor.yk.js.model.JSResponse.Companion.result
import com.dradenor.yk.js.model.JSResponse.Companion.response
import android.Manifest
import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.CommonDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.download.zip.control.net.client.HttpClientManager
import com.baidu.homework.livecommon.util.ToastUtils
import com.baidu.homework.permission.api.IPermissionApplyService
import com.baidu.homework.permission.api.IPermissionCheckService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.smtt.utils.Md5Utils
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory
import com.dradenor.yk.js.ext.h5Scope
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.files.entity.DownloadResult
import com.dradenor.yk.js.files.impl.FilePathHelper
import com.dradenor.yk.js.model.JSResponse
import com.dradenor.yk.js.record.file.FileSchemeUtil
import com.dradenor.yk.js.record.file.FileType
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.launch
import org.json.JSONObject
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * The page calls this action by the registered name; onAction is the entry point and every other
 * method here is a private helper.
 */
@FeAction(name = "fileDownload")
class FileDownloadAction : WebAction() {
    /**
     * Set on each onAction and read only when a download ends, so if a second call arrives before
     * the first finishes, both results go to the newer callback.
     */
    @JvmField
    var returnCallback: HybridWebView.AdInfo? = null
    @JvmField
    val TAG = "FileDownloadAction"

    companion object {
        /**
         * Every PatchProxy.proxy call in this class receives this, including the ones inside the
         * permission lambdas.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    /**
     * The callback is stored before the permission check, so both the direct path and the dialog
     * path reply through the same field.
     */
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(
                arrayOf(
                    activity,
                    params,
                    returnCallback
                ), this, changeQuickRedirect, false, 59234,
                arrayOf(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.AdInfo::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        YiKeJSLog.l.d(TAG, "onAction:params=$params")
        this.returnCallback = returnCallback
        // optString gives an empty string for a missing key, so this returns only when params is
        // null; a missing url reaches download as "" and is dropped there.
        val url = params?.optString("url") ?: return
        val fileType = params.optString("fileType") ?: return
        val permissionCheckService = ServiceFactory.getService(
            IPermissionCheckService::class.java
        )
        // A null service counts as not granted and leads to the dialog.
        if (permissionCheckService != null && permissionCheckService.hasPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            download(activity, url, fileType)
        } else {
            showRequestPermissionDialog(activity, url, fileType)
        }
    }

    /**
     * Runs the fetch, the write and the id lookup in one coroutine, and posts every reply through
     * runOnMain.
     */
    private fun download(activity: Activity?, url: String, fileType: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, url, fileType),
                this,
                changeQuickRedirect,
                false,
                59235,
                arrayOf<Class<*>>(
                    Activity::class.java, String::class.java, String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (url.isEmpty()) return

        h5Scope.launch {
            try {
                val client = HttpClientManager.getInstance().createClient(10, 10)
                val request = Request.Builder().url(url).build()
                // execute() blocks until the response arrives; a network failure throws into the
                // catch below.
                val response = client.newCall(request).execute()
                // A non-2xx status skips this block, and no callback is made for that case.
                if (response.isSuccessful) {
                    val inputStream = response.body?.byteStream()
                    val directory =
                        FilePathHelper.getTmpDirectory(
                            activity,
                            getFileTypeEnum(fileType).type
                        )
                    // The name has no separator because getFileName strips every "/", which the
                    // parent check below depends on.
                    val filePath = directory + File.separator + getFileName(url)
                    YiKeJSLog.l.d(TAG, "保存文件download:filePath=$filePath")
                    val file = File(filePath)
                    // Canonical paths resolve names such as "." or "..", so the file must sit
                    // directly in the directory; otherwise the throw is reported to the page as a
                    // -1 reply.
                    if (file.canonicalFile.parentFile != File(directory).canonicalFile) {
                        throw IllegalArgumentException("invalid file name")
                    }

                    // use closes the stream even if copyTo throws; a null body leaves an empty
                    // file behind.
                    FileOutputStream(file).use { output ->
                        inputStream?.copyTo(output)
                    }
                    // The same fileType mapping as the directory lookup, so the id's type matches
                    // the folder the file was saved in.
                    val localId = FileSchemeUtil.INSTANCE.file2LocalId(file, getFileTypeEnum(fileType))
                    YiKeJSLog.l.d(TAG, "生成id:localId=$localId")
                    runOnMain {
                        returnCallback?.let { it ->
                            it.result(DownloadResult(localId))
                        }
                    }
                }
            } catch (e: Exception) {
                YiKeJSLog.l.e(TAG, "download:$e")
                runOnMain {
                    returnCallback?.let {
                        // -1 with the exception text is the only failure reply shape this action
                        // sends.
                        it.response(-1,
                            e.toString())
                    }
                }
            }
        }

    }

    private fun showRequestPermissionDialog(
        activity: Activity?,
        url: String,
        fileType: String
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, url, fileType),
                this,
                changeQuickRedirect,
                false,
                59236,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    String::class.java,
                    String::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Looked up before the dialog is shown; if it is null, pressing allow does nothing.
        val service = ServiceFactory.getService(
            IPermissionApplyService::class.java
        )
        // The dialog asks the user to enable file read/write permission; it can't be cancelled or
        // dismissed by touching outside, so only a button closes it, and the left button does
        // nothing further.
        CommonDialog().messageDialog(activity)
            .title("请求开启文件读写权限")
            .message("需要开启文件读写权限，才能使用下载功能")
            .leftButton("不允许")
            .rightButton("允许")
            .setButtonClickListener(object : CommonDialog.ButtonClickListener() {
                override fun OnLeftButtonClick() {}
                override fun OnRightButtonClick() {
                    if (PatchProxy.proxy(
                            arrayOfNulls<Any>(
                                0
                            ), this, changeQuickRedirect, false, 59255, arrayOfNulls<Class<*>>(
                                0
                            ), Void.TYPE
                        ).isSupported
                    ) return
                    // The first lambda gets the granted list and starts the download; the second
                    // gets the denied list and shows a toast that points to the settings page.
                    service?.checkPermission({ list: MutableList<String> ->
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(this@FileDownloadAction, activity, url, fileType, list),
                                null,
                                changeQuickRedirect,
                                true,
                                59256,
                                arrayOf<Class<*>>(
                                    FileDownloadAction::class.java,
                                    Activity::class.java,
                                    String::class.java,
                                    String::class.java,
                                    MutableList::class.java
                                ),
                                Void.TYPE
                            ).isSupported
                        ) return@checkPermission
                        download(activity, url, fileType)
                    }, { list: MutableList<String> ->
                        if (PatchProxy.proxy(
                                arrayOf<Any?>(list),
                                null,
                                changeQuickRedirect,
                                true,
                                59257,
                                arrayOf<Class<*>>(
                                    MutableList::class.java
                                ),
                                Void.TYPE
                            ).isSupported
                        ) return@checkPermission
                        ToastUtils.showToast("文件读写权限已被禁用，请到设置中开启")
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            }).setCancelable(false).setCanceledOnTouchOutside(false).show()
    }

    /**
     * Maps the page's string onto a FileType for both the temp directory and the local id.
     */
    private fun getFileTypeEnum(fileType: String): FileType {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(fileType),
            this,
            changeQuickRedirect,
            false,
            59237,
            arrayOf<Class<*>>(String::class.java),
            FileType::class.java
        )
        if (result.isSupported) {
            return result.result as FileType
        }
        // Any string that equals none of the four type values, including an empty one, maps to
        // FILE.
        return when (fileType) {
            FileType.IMAGE.type -> FileType.IMAGE
            FileType.VIDEO.type -> FileType.VIDEO
            FileType.AUDIO.type -> FileType.AUDIO
            FileType.FILE.type -> FileType.FILE
            else -> FileType.FILE
        }
    }

    /**
     * 取中/?前面的数据
     */
    private fun getFileName(url: String): String {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(url),
            this,
            changeQuickRedirect,
            false,
            59238,
            arrayOf<Class<*>>(String::class.java),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Keeps the text before the first "?" and removes every "/", so the scheme and host stay
        // in the name.
        val queryStartIndex = url.split("?")
        if (queryStartIndex.isNotEmpty()) {
            return queryStartIndex[0].replace("/", "")
        }

        if (endWithSuffix(url)) {
            return url.replace("/", "")
        }
        return Md5Utils.getMD5(url)
    }


    /**
     * 是否包含后缀
     */
    private fun endWithSuffix(fileName: String): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(fileName),
            this,
            changeQuickRedirect,
            false,
            59239,
            arrayOf<Class<*>>(String::class.java),
            java.lang.Boolean.TYPE
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A case-insensitive check on the ending alone, with no dot required, so both "A.PNG" and
        // "xmp4" match; the 14 suffixes cover image, audio and video formats.
        return fileName.endsWith("jpg", true) || fileName.endsWith(
            "jpeg",
            true
        ) || fileName.endsWith(
            "png",
            true
        ) || fileName.endsWith(
            "gif",
            true
        ) ||
                fileName.endsWith("mp3", true) ||
                fileName.endsWith("aac", true) ||
                fileName.endsWith("wav", true) ||
                fileName.endsWith("pcm", true) ||
                fileName.endsWith("m4a", true) ||
                fileName.endsWith("mp4", true) ||
                fileName.endsWith("avi", true) ||
                fileName.endsWith("wmv", true) ||
                fileName.endsWith("flv", true) ||
                fileName.endsWith("3gp", true)

    }
}
