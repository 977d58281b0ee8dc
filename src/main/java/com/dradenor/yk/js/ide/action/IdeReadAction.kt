/*
 * Answers the page's ide_readData request by returning a file from the ide directory as Base64. In
 * portrait it reads fileName inside a coroutine in h5Scope and checks that the name resolves
 * inside the directory from IdeActionDataManager.idePath. It reads the whole file and replies on
 * the main thread with a JSON payload holding status 0 and the content. Landscape gets 400 at
 * once. A caught failure records state "0" and answers 400, while success records state "1".
 */
package com.dradenor.yk.js.ide.action

import android.app.Activity
import android.util.Base64
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.annotation.FeAction
import com.dradenor.yk.js.ext.h5Scope
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.ide.IdeEvent
import com.dradenor.yk.js.util.YiKeJSLog
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * ide 读取文件数据，以 base64 返回
 */
@FeAction(name = "ide_readData")
class IdeReadAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        YiKeJSLog.l.d("ide_action", "ide_readData $params")
        // With no activity the method returns without calling returnCallback, so the page gets no
        // reply.
        if (activity == null) {
            return
        }
        //横屏不接此 Action
        if (ScreenUtil.isLandscape(activity)) {
            if (returnCallback != null){
                IdeActionDataManager.ideCallback(returnCallback, 400)
            }
            return
        }

        // onAction returns before the file is read, and the reply is only sent later from
        // runOnMain.
        h5Scope.launch {
            // Declared outside the try so the catch can report it; optString gives "" when the key
            // is missing, and a null params also leaves "".
            var fileName = ""
            try {
                fileName = params?.optString("fileName") ?: ""
                // Both paths are made canonical so ".." segments are resolved before comparing,
                // e.g. base /x/ide with fileName "../a" becomes /x/a and fails the check.
                val baseDir = File(IdeActionDataManager.idePath(activity).toString()).canonicalFile
                val file = File(baseDir, fileName).canonicalFile
                // The trailing separator rejects the base directory itself (empty fileName) and
                // siblings sharing the prefix, such as /x/ide2.
                if (!file.path.startsWith(baseDir.path + File.separator)) {
                    throw IllegalArgumentException("fileName 不在 ide 目录内: $fileName")
                }
                val content = fileToBase64(file)

                // A missing file comes back as null and is turned into an exception so it takes
                // the same 400 path as other failures.
                if (content == null){
                    YiKeJSLog.l.e("ide_action", "读取文件为空")
                    throw IllegalStateException("文件不存在: $fileName")
                }

                runOnMain {
                    IdeEvent.state(IdeReadAction.ACTION_NAME, "state", "1", "fileName", fileName)

                    // The content is put inside the JSON string unescaped, which works because
                    // Base64 output has no quotes or backslashes.
                    returnCallback?.call("{\"status\":0,\"data\":{\"content\":\"$content\"}}")
                }
            } catch (e: Exception) {
                YiKeJSLog.l.e("ide_action", "文件读取失败:$e")
                IdeEvent.state(IdeReadAction.ACTION_NAME, "state", "0", "fileName", fileName)
                runOnMain {
                    returnCallback?.let { IdeActionDataManager.ideCallback(it, 400) }
                }
            }
        }
    }

    companion object{
        //action名称
        private const val ACTION_NAME = "ide_readData"


    }

    // 文件不存在时返回 null
    private fun fileToBase64(file: File): String? {
        if (!file.exists()) {
            return null
        }

        // The buffer is sized from the file length at this moment and filled by a single read
        // call.
        val bytes = ByteArray(file.length().toInt())
        val inputStream = FileInputStream(file)
        inputStream.use {
            it.read(bytes)
        }

        // NO_WRAP keeps the Base64 on one line, so no line breaks end up inside the JSON reply.
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}
