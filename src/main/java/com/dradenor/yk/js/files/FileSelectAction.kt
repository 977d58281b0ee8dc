/*
 * Handles the web page's "selectFile" request: it reads size, duration and extension limits from
 * the JSON, clears a temporary upload folder under the cache directory and opens the system audio
 * picker. When the picker returns, the chosen content is copied into a temporary file and checked
 * for an mp3 or wav extension, then for byte size and playback length. If it passes, the audio is
 * turned into Base64 and sent back with its name, size and length. Failures send back an error
 * code instead. The fields code, fileSize, fileTime and fileName are shared state:
 * onActivityResult sets them, and generateJson reads them.
 */
package com.dradenor.yk.js.files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.GsonUtils
import com.dradenor.annotation.FeAction
import com.dradenor.yk.js.files.impl.AudioConverter
import com.dradenor.yk.js.model.SelectFileData
import com.dradenor.yk.js.model.SelectFileModel
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream

@FeAction(name = "selectFile")
class FileSelectAction : WebAction() {
    /**
     * Error codes reported in the code field of the reply; zero means the file passed and its data
     * is included.
     */
    companion object {
        const val DEVICE_ERROR = 1//设备异常
        const val NO_PERMISSION = 2//无权限异常
        const val BIG_FILE = 3//文件过大
        const val BIG_TIME = 4//文件时长过大
        const val FILE_TYPE_ERROR = 5//文件类型不符合
        const val UNKNOWN_ERROR = 100//未知异常
    }

    private val TAG = "FileSelectAction"
    /**
     * onActivityResult acts only on results carrying this request code.
     */
    private val REQUEST_CODE = WebAction.generateRequestCode()
    /**
     * Saved by onAction and used later to send the reply, because the result arrives in a separate
     * call.
     */
    private var callback: HybridWebView.AdInfo? = null
    //最大选择文件大小 默认2m
    private var fileLimitSize = 1024L * 1024 * 2
    /**
     * Measured in seconds, while durations are in milliseconds, so the check multiplies this by
     * 1000.
     */
    private var fileLimitTime = 60//最大文件时长 默认一分钟
    //选中文件相关信息
    private var code: Int = 0
    /**
     * These are not reset between requests, so a value from an earlier pick stays until it is
     * overwritten.
     */
    private var fileSize: Long = 0
    private var fileTime: Long = 0
    private var filePath: String = ""
    private var fileName: String = ""

    private val mimeTypes = ArrayList<String>()

    init {
        isNeedOnActiviyResult = true
    }

    //获取本地音频文件
    override fun onAction(activity: Activity?, `object`: JSONObject?, callback: HybridWebView.AdInfo?) {
        YiKeJSLog.l.d(TAG, "onAction：${`object`}")
        this.callback = callback
        try {
            //删除临时文件夹所有文件
            deleteTmpFile(activity)
            // org.json's optLong and optInt return 0 for a missing or non-numeric key, and a null
            // object gives 0 too. Either way the defaults of 2,097,152 bytes and 60 seconds are
            // restored below.
            fileLimitSize = `object`?.optLong("fileLimitSize") ?: 0L
            fileLimitTime = `object`?.optInt("fileLimitTime") ?: 0
            if (fileLimitSize == 0L) {
                fileLimitSize = 1024L * 1024 * 2
            }
            if (fileLimitTime == 0) {
                fileLimitTime = 60
            }
            // Cleared so that types from an earlier request do not carry over into this picker.
            mimeTypes.clear()
            var fileType = `object`?.optString("fileType")
            if (!fileType.isNullOrEmpty()) {
                // fileType is a JSON array string of extensions, e.g. ["mp3","wav"] adds the
                // types the system gives such files, audio/mpeg and audio/x-wav, which the picker
                // matches (audio/<extension> where the system knows none); malformed text throws,
                // is logged, and no picker opens.
                val fileArray = JSONArray(fileType)
                if (fileArray.length() > 0){
                    for (i in 0 until  fileArray.length()) {
                        //设置音频文件格式
                        val extension = fileArray.getString(i)
                        mimeTypes.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "audio/" + extension)
                    }
                }
            }
            openFileSelector(activity)
        } catch (e: Exception) {
            // No reply is sent from here, so the page gets no callback when setup fails.
            YiKeJSLog.l.e(TAG, "onAction: error：$e")
            e.printStackTrace()
        }
    }

    //删除临时文件夹下文件
    private fun deleteTmpFile(activity: Activity?) {
        // Only plain files are removed; subfolders and their contents stay.
        val tmpDirectory = getTmpDirectory(activity)
        if (tmpDirectory.exists() && tmpDirectory.isDirectory) {
            val files = tmpDirectory.listFiles()
            if (files.isNotEmpty()) {
                files.forEach {
                    if (it.isFile) {
                        it.delete()
                    }
                }
            }
        }
    }

    //打开文件管理器
    private fun openFileSelector(activity: Activity?) {
        // CATEGORY_OPENABLE asks for content that can be opened as a stream, which getFileFromUri
        // later needs.
        val intent = Intent( Intent.ACTION_GET_CONTENT)
        intent.type = "audio/*" // 设置文件类型为音频
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        if (mimeTypes.isNotEmpty()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
        }
        //启动文件选择活动
        activity?.startActivityForResult(intent, REQUEST_CODE)
    }

    //返回选中文件信息
    override fun onActivityResult(
        activity: Activity?,
        view: HybridWebView?,
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // A cancelled pick or a foreign request code only sets code to FILE_TYPE_ERROR and sends
        // no reply.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // 文件选择回调
                val uri = intent?.data
                // The whole content is copied before any check, so even a file that fails the
                // checks is written to the upload folder.
                val file = uri?.let { getFileFromUri(activity, it) }
                if (activity != null && uri != null) {
                    fileName = getFileName(activity, uri)
                }
                // If the copy is missing, no reply is sent.
                if (file != null && file.exists()) {
                    //获取所选文件的大小
                    fileSize = file.length()
                    //判断文件类型是否符合
                    if (!file.name.endsWith(".mp3", ignoreCase = true) && !file.name.endsWith(".wav", ignoreCase = true)){
                        // The temp file takes its extension from the picked name, so "song.MP3"
                        // gives a name ending ".MP3", which passes because case is ignored.
                        code = FILE_TYPE_ERROR
                        callback?.call(generateJson())
                        return
                    }

                    // Compared in bytes: a 3 MB file (3,145,728 bytes) exceeds the default
                    // 2,097,152 and yields BIG_FILE.
                    if (fileSize > fileLimitSize) {
                        //文件大小大于最大限制
                        Log.e(TAG, "文件大小超出限制")
                        code = BIG_FILE
                        callback?.call(generateJson())
                        return
                    }
                    filePath = file.absolutePath
                    // Throws when the file has no duration metadata, and the catch below then
                    // reports UNKNOWN_ERROR.
                    fileTime = getAudioDuration(file.absolutePath)
                    Log.e(TAG, "fileTime=$fileTime")
                    // With a limit of 60, a 61,500 ms clip is over 60,000 and is rejected.
                    if (fileTime > fileLimitTime * 1000) {
                        //文件时长大于限制
                        Log.e(TAG, "文件时长超出限制")
                        code = BIG_TIME
                        callback?.call(generateJson())
                        return
                    }
                    //读取文件内容
                    val content = AudioConverter().convertAudioToBase64(uri,activity)
                    Log.i(TAG, "选择文件正确,开始进行上传")
                    callback?.call(generateJson(content))
                }
            } catch (e: Exception) {
                YiKeJSLog.l.e(TAG, "onActivityResult: error：$e")
                code = UNKNOWN_ERROR
                callback?.call(generateJson())
            }
        } else {
            code = FILE_TYPE_ERROR
        }

    }

    /**
     * fileTime is cut to whole seconds (61,500 ms becomes 61), and fileData is set only when code
     * is 0 and data is non-empty.
     */
    private fun generateJson(data: String = ""): String {
        val model = SelectFileModel()
        model.code = code
        model.data = SelectFileData()
        model.data?.fileSize = fileSize
        model.data?.fileName = fileName
        model.data?.fileTime = fileTime / 1000
        if (code == 0 && data.length > 0) {
            model.data?.fileData = data
        }
        return GsonUtils.getGson().toJson(model)
    }

    //获取文件信息
    private fun getFileFromUri(activity: Activity?, uri: Uri): File {
        // The suffix is "." plus the extension of the display name. A name without a dot gives a
        // suffix of just ".". A null activity throws here.
        val file = File.createTempFile(
            "temp",
            "." + getFileName(activity!!, uri).substringAfterLast(".", ""),
            getTmpDirectory(activity)
        )
        val inputStream = activity.contentResolver?.openInputStream(uri)

        // use closes both streams; a null input stream leaves the temp file empty.
        inputStream.use {
            FileOutputStream(file).use { outputStream ->
                inputStream?.copyTo(outputStream)
            }
        }

        return file
    }

    //获取APP自带临时文件夹
    private fun getTmpDirectory(activity: Activity?): File {
        // cacheDir is normally present, so a single mkdir is enough to create the "upload" folder
        // inside it.
        val directoryPath = activity?.cacheDir?.absolutePath + File.separator + "upload"
        val directory = File(directoryPath)
        if (directory.exists() && directory.isDirectory) {
            return directory
        }
        directory.mkdir()
        return directory
    }

    //获取文件名
    private fun getFileName(context: Context, uri: Uri): String {
        // Falls back to "tmp." plus the extension of the uri path when DocumentFile gives no name,
        // e.g. "/x/a.wav" becomes "tmp.wav".
        var result: String? = getFileNameFromUriWithDocumentFile(context, uri)
        if (result == null) {
            result = "tmp.${uri.path?.substringAfterLast(".", "")}"
        }
        return result
    }

    private fun getFileNameFromUriWithDocumentFile(context: Context, uri: Uri): String? {
        val documentFile = DocumentFile.fromSingleUri(context, uri)
        return documentFile?.name
    }

    //获取音频时长 (毫秒)
    private fun getAudioDuration(filePath: String): Long {
        // The retriever is released in finally, so it is freed even when reading the metadata
        // throws.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(filePath)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
            return duration
        } finally {
            retriever.release()
        }
    }
}
