/*
 * Handles the ide_cleanData front-end action by deleting the files in the IDE cache directory. It
 * replies 400 when the activity is no longer usable. Otherwise the deletion runs in a coroutine on
 * h5Scope, and the reply with status 0 is sent at once without waiting for the deletion to finish.
 */
package com.dradenor.yk.js.ide.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.annotation.FeAction
import com.dradenor.yk.js.ext.h5Scope
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.util.YiKeJSLog
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.File

@FeAction(name = "ide_cleanData")
class IdeCleanDataAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.AdInfo?) {
        YiKeJSLog.l.d(IdeActionDataManager.TAG, "ide_cleanData $params")
        activity ?: return
        // A null callback means no reply is sent here or on success.
        if (ScreenUtil.isActivityInvalid(activity)) {
            callback?.let {
                IdeActionDataManager.ideCallback(it, 400)
            }
            return
        }
        // Deletes the cached files of the IDE directory in the background
        h5Scope.launch {
            try {
                val file = File(IdeActionDataManager.idePath(activity))
                if (file.exists() && file.isDirectory) {
                    // Only plain files directly inside the directory are removed, and
                    // subdirectories and their contents stay. listFiles returns null if the
                    // directory cannot be read, so the loop is skipped.
                    file.listFiles()?.forEach { file1 ->
                        if (file1.isFile) {
                            file1.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                // Failures are only logged, because the caller has already been told status 0.
                YiKeJSLog.l.e(IdeActionDataManager.TAG, "ide_cleanData error: $e")
            }

        }
        callback?.let {
            IdeActionDataManager.ideCallback(it)
        }
    }

}
