/*
 * Handles a web page's "fileSave" request by first making sure write-storage permission is held,
 * asking for it through a dialog if not, and then acting on saveType. Type 1 puts an already
 * downloaded local file into the gallery, and type 2 decodes base64 data into a file under
 * Downloads/biancheng. File work runs in h5Scope, and the replies from that work are posted
 * through runOnMain. Results go back through returnCallback: 0 means success, and -1 or 404 means
 * failure.
 */
package com.dradenor.yk.js.files

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.dialog.CommonDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.permission.api.IPermissionApplyService
import com.baidu.homework.permission.api.IPermissionCheckService
import com.syronix.model.FEResponse
import com.dradenor.annotation.FeAction
import com.dradenor.router.ServiceFactory
import com.dradenor.yk.js.ext.h5Scope
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.model.JSResponse.Companion.response
import com.dradenor.yk.js.record.file.FileSchemeUtil
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@FeAction(name = "fileSave")
class FileSaveAction : WebAction() {

    private val TAG = "FileSaveAction"

    /**
     * Null params are ignored. Exceptions thrown while checking permission or dispatching are only
     * logged, so in those cases the page gets no reply.
     */
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        YiKeJSLog.l.d(TAG, "onAction:params=$params")
        if (params != null) {
            try {
                // optInt gives 0 when saveType is missing or not numeric, which matches neither
                // constant and leads to the -1 "saveType错误" reply.
                val saveType = params.optInt("saveType")
                // 判断是否有读写权限
                val checkService = ServiceFactory.getService(IPermissionCheckService::class.java)
                // A missing permission service counts the same as a missing permission, so the
                // dialog is shown.
                if (checkService != null && checkService.hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    executeFileSave(saveType, params, returnCallback, activity)
                } else {
                    showRequestPermissionDialog(activity, params, saveType, returnCallback)
                }
            } catch (e: Exception) {
                YiKeJSLog.l.d(TAG, "onAction:exception=$e")
            }
        }
    }

    /**
     * Runs directly when permission is held, or later from the grant callback in the permission
     * dialog with the same arguments.
     */
    private fun executeFileSave(
        saveType: Int,
        params: JSONObject,
        returnCallback: HybridWebView.AdInfo?,
        activity: Activity?
    ) {
        when (saveType) {
            SAVE_DOWNLOAD_FILE -> {
                val localId = params.optString("localId")
                // An unresolvable localId or a file that does not exist ends with a 404 reply, and
                // nothing is saved.
                val file = FileSchemeUtil.INSTANCE.localId2File(localId)
                if (file == null || !file.exists()) {
                    returnCallback?.call(FEResponse.toJsonError(404, "资源不存在"))
                    return
                }
                // On API 29 and above the image is copied into MediaStore as a new entry. Below
                // that, the existing file is only scanned in place so the gallery picks it up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    YiKeJSLog.l.d(TAG, "saveImageToGallery: file path=${file.absolutePath}")
                    saveImageToGallery(activity, file, returnCallback)
                } else {
                    YiKeJSLog.l.d(TAG, "notifyGalleryUpdate: file path=${file.absolutePath}")
                    notifyGalleryUpdate(activity, file, returnCallback)
                }
            }
            SAVE_BASE64_FILE -> {
                saveBase64ToFile(params, activity, returnCallback)
            }
            else -> {
                returnCallback?.let { it.response(-1, "saveType错误") }
            }
        }
    }

    /**
     * 将文件内容插入到 MediaStore 媒体库中
     */
    private fun notifyGalleryUpdate(activity: Activity?, file: File, returnCallback: HybridWebView.AdInfo?) {
        // The broadcast is sent only after the scan callback fires. The success reply below does
        // not wait for the scan.
        MediaScannerConnection.scanFile(activity, arrayOf(file.absolutePath), null) { _, _ ->
            YiKeJSLog.l.d(TAG, "notifyGalleryUpdate scanFile success")
            activity?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
        }
        returnCallback?.let {
            returnCallback.response(0, "success")
        }
    }

    private fun saveBase64ToFile(
        params: JSONObject,
        activity: Activity?,
        returnCallback: HybridWebView.AdInfo?
    ) {
        // Missing keys become an empty string or 0. fileSize is only logged and is never compared
        // with the decoded length.
        val base64String = params.optString("fileBase64")
        val name = params.optString("fileName")
        val size = params.optLong("fileSize")
        YiKeJSLog.l.d(TAG, "saveBase64ToFile:size=$size")
        // Decoding and writing happen off the caller, and both the success and failure replies are
        // posted back through runOnMain.
        h5Scope.launch {
            try {
                saveBase64File(activity, base64String, name)
                runOnMain {
                    returnCallback?.let {
                        it.response(0, "success")
                    }
                }
            } catch (e: Exception) {
                YiKeJSLog.l.d(TAG, "saveBase64ToFile:exception=$e")
                runOnMain {
                    returnCallback?.let { returnCallback.response(-1, "文件保存异常") }
                }
            }
        }
    }

    /**
     * 将下载文件保存到相册中
     */
    private fun saveImageToGallery(activity: Activity?, file: File, returnCallback: HybridWebView.AdInfo?) {
        h5Scope.launch {
            try {
                // The display name is the part after the last slash, so "/a/b/photo.png" becomes
                // "photo.png". The entry is always typed image/jpeg because the bitmap is
                // re-encoded as JPEG at quality 100.
                val fileName = file.absolutePath.substringAfterLast("/", "")
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)

                // A null activity throws here, and the outer catch replies with -1.
                val uri = activity!!.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                uri?.let {
                    try {
                        activity.contentResolver.openOutputStream(it).use {
                            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                            // decodeFile returns null for data it cannot decode, and the resulting
                            // exception is handled by the catch below.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it!!)
                        }
                    } catch (e: Exception) {
                        // Removes the partly written MediaStore row before rethrowing, so no empty
                        // entry stays in the gallery and the outer catch still replies with -1.
                        activity.contentResolver.delete(it, null, null)
                        throw e
                    }
                }
                runOnMain {
                    returnCallback?.let {
                        it.response(0, "success")
                    }
                }
            } catch (e: Exception) {
                YiKeJSLog.l.d(TAG, "saveImageToGallery:$e")
                runOnMain {
                    returnCallback?.let { returnCallback.response(-1, "相册保存异常") }
                }
            }
        }
    }

    /**
     * 将base64文件保存到外部下载目录
     */
    @Throws(IOException::class)
    private fun saveBase64File(activity: Activity?, base64Data: String, fileName: String) {
        // Malformed base64 throws IllegalArgumentException, which saveBase64ToFile catches and
        // answers with "文件保存异常".
        val cmdBytes = Base64.decode(base64Data, Base64.DEFAULT)
        val downLoadDirPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + "biancheng"
        val baseFileDir = File(downLoadDirPath)
        if (!baseFileDir.exists()) {
            // The result of mkdirs is not checked. If the directory cannot be made, the failure
            // appears when the output stream is opened.
            baseFileDir.mkdirs()
        }
        val realPath = "$downLoadDirPath${File.separator}$fileName"
        YiKeJSLog.l.d(TAG, "saveBase64File:pdf path:$realPath")
        val outstr = File(realPath)
        // Rejects names that resolve outside the folder. For example, "../x.pdf" canonicalizes to
        // Downloads/x.pdf, which lacks the "…/biancheng/" prefix, so an IOException is thrown.
        if (!outstr.canonicalPath.startsWith(baseFileDir.canonicalPath + File.separator)) {
            throw IOException("invalid file name: $fileName")
        }
        // An existing file with the same name is overwritten. The use block closes the stream even
        // when write throws.
        val stream = FileOutputStream(outstr)
        stream.use {
            stream.write(cmdBytes)
        }
    }

    /**
     * Asks the user before requesting the permission. Both "不允许" and a denied request do nothing,
     * so the page gets no reply in those cases.
     */
    private fun showRequestPermissionDialog(
        activity: Activity?,
        params: JSONObject,
        saveType: Int,
        returnCallback: HybridWebView.AdInfo?
    ) {
        val applyService = ServiceFactory.getService(IPermissionApplyService::class.java)
        CommonDialog().showDialog(activity, "请求开启文件读写权限", "不允许", "允许",
            object : CommonDialog.ButtonClickListener() {
                override fun OnLeftButtonClick() {
                    // 无需处理
                }

                override fun OnRightButtonClick() {
                    // 申请权限
                    applyService?.checkPermission({
                        // Once the permission is granted, the save continues exactly as if the
                        // permission had been held from the start.
                        executeFileSave(saveType, params, returnCallback, activity)
                    }, { }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

            }, "需要开启文件读写权限，才能使用下载功能", false, false, null)
    }

    /**
     * These are the saveType values the page sends, and any other value is rejected in
     * executeFileSave.
     */
    companion object {
        const val SAVE_DOWNLOAD_FILE = 1
        const val SAVE_BASE64_FILE = 2
    }
}
