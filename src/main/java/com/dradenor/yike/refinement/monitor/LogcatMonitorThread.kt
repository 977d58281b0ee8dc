/*
 * Runs on its own thread, starts a logcat process limited to this process id with timestamps, and
 * reads its output line by line, checking each non-empty line against a fixed list of
 * memory-failure messages. The thread owns both the process and its reader, and the finally block
 * releases them whatever ends the loop, whether end of stream or a read error.
 */
package com.dradenor.yike.refinement.monitor

import android.app.ActivityManager
import android.content.Context
import android.text.TextUtils
import com.baidu.homework.base.AppContextHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.BufferedReader
import java.io.InputStreamReader

class LogcatMonitorThread : Thread("LogcatMonitorThread") {

    private var mKeyWordList: List<String> = listOf(
        "kgsl_sharedmem_alloc ioctl failed",
        "mmap failed errno 12 Out of memory"
    )

    private var mReader: BufferedReader? = null

    private val statSet = HashSet<String>()

    /**
     * The pid is read once, when the thread object is built, so logcat only returns lines logged
     * by this app's own process.
     */
    private val mLogCmd = "logcat -v time --pid=${android.os.Process.myPid()}"

    private val MB_SIZE = 1024 * 1024

    private var mActMgr: ActivityManager =
        AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    override fun run() {
        // When the patch proxy reports the call as handled, the whole body is skipped and no
        // logcat process is started.
        if (PatchProxy.proxy(
                arrayOf(),
                this, changeQuickRedirect, false, 51401, arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        priority = Thread.MAX_PRIORITY
        var process: Process? = null
        try {
            process = Runtime.getRuntime().exec(mLogCmd)
            mReader = BufferedReader(InputStreamReader(process?.inputStream))
            // 逐行读取 logcat 输出并匹配关键字，读到流末尾时 readLine 返回 null 会抛出异常退出循环
            while (true) {
                val line: String = mReader!!.readLine()
                if (!TextUtils.isEmpty(line)) {
                    for (keyWord in mKeyWordList) {
                        if (line.contains(keyWord)) {
                            break
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        } finally {
            mReader?.runCatching {
                close()
            }?.onFailure {
                it.printStackTrace()
            }
            process?.destroy()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
