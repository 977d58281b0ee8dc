/*
 * Handles the ide_writeData web action by decoding Base64 content from the request JSON and saving
 * it as a file in the IDE directory. onAction checks the activity and the device, then starts a
 * coroutine in h5Scope that calls writeBase64ToCache. The result is reported twice: as an IdeEvent
 * state ("1" or "0") and through the callback, which is posted via runOnMain.
 */
package com.dradenor.yk.js.ide.action

import android.app.Activity
import android.content.Context
import android.util.Base64

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView.AdInfo
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.annotation.FeAction
import com.dradenor.yk.js.ext.h5Scope
import com.dradenor.yk.js.ext.runOnMain
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.ide.IdeEvent
import com.dradenor.yk.js.util.YiKeJSLog

import kotlinx.coroutines.launch

import org.json.JSONObject

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 写入数据
 */
@FeAction(name = "ide_writeData")
class IdeWriteAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        json: JSONObject?,
        returnCallback: AdInfo?
    ) {
        YiKeJSLog.l.d("ide_action", "ide_writeData $json")
        activity ?: return
        // On unsupported devices the caller gets a 400 callback and nothing is written.
        if (ScreenUtil.isUnsupportedDevice(activity)){
            returnCallback?.let { IdeActionDataManager.ideCallback(it, 400) }
            return
        }
        val content = json?.optString("content") ?: return
        val fileName = json.optString("fileName") ?: return
        // Decoding and writing run in h5Scope; only the success event and callback are wrapped in
        // runOnMain.
        h5Scope.launch {
            try {
                // 写入文件
                val cacheFile = writeBase64ToCache(activity, content, fileName)
                val length = cacheFile.length()
                YiKeJSLog.l.d("ide_action", "写入文件长度：$length")
                runOnMain {
                    // 发送事件
                    IdeEvent.state("ide_writeData", "state", "1", "fileName", fileName)
                    // 回调
                    returnCallback?.let { IdeActionDataManager.ideCallback(it) }
                }
            }catch (e: Exception){
                // Errors from decoding, creating the directory, the path check or writing all end
                // up here. The failure event is sent directly, while the 400 callback goes through
                // runOnMain.
                YiKeJSLog.l.e("ide_action", "文件写入失败:$e")
                IdeEvent.state("ide_writeData", "state", "0", "fileName", fileName)
                runOnMain {
                    // 回调
                    returnCallback?.let { IdeActionDataManager.ideCallback(it, 400) }
                }
            }
        }
    }

    private fun writeBase64ToCache(context: Context, base64Data: String, fileName: String): File {
        // 将 base64 编码的字符串解码为 byte[]
        val decodedBytes: ByteArray = Base64.decode(base64Data, Base64.DEFAULT)

        // 获取 IDE 目录
        val cacheDir = File(IdeActionDataManager.idePath(context))
        if (!cacheDir.exists()) {
            // The result of mkdirs is ignored; if it fails, FileOutputStream throws later and the
            // write is reported as failed.
            cacheDir.mkdirs() // 如果目录不存在，则创建目录
        }
        // 创建目标文件
        val outFile = File(cacheDir, fileName)
        // 文件名不能指向目录之外
        if (!outFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
            // Canonical paths resolve "..". With cacheDir /x/ide, "a.txt" becomes /x/ide/a.txt and
            // passes, while "../a.txt" becomes /x/a.txt and is rejected. The added separator also
            // rejects a sibling such as /x/ide2.
            throw IOException("invalid fileName: $fileName")
        }
        // An existing file with the same name is overwritten. The use block closes the stream even
        // if write throws.
        FileOutputStream(outFile).use { fos ->
            fos.write(decodedBytes)
            fos.flush()
        }
        return outFile
    }
}
