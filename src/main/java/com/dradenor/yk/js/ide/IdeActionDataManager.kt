/*
 * Keeps the shared state for the IDE preview actions: a registry of web views by key, the current
 * preview status and the cache directory path. The create action clears the registry and registers
 * the calling web view under the old key. The destroy action reads that view back, then clears the
 * registry. Each action replies to its caller through ideCallback.
 */
package com.dradenor.yk.js.ide

import android.content.Context
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView

object IdeActionDataManager {
    const val OLD_KEY = "old"
    const val NEW_KEY = "new"
    const val TAG = "ide_action"

    var ideStatus: IdeStatus = IdeStatus.INIT

    /**
     * Insertion-ordered, and the first view stored under a key wins until removeAllWebView clears
     * the map.
     */
    private val webViewMap: MutableMap<String, WebView> = LinkedHashMap()

    /**
     * A null view is ignored, and a key that is already present keeps its existing view.
     */
    fun addWebView(key: String, view: WebView?) {
        view ?: return
        if (webViewMap.containsKey(key)) {
            return
        }
        webViewMap[key] = view
    }

    fun getWebView(key: String): WebView? {
        return if (!webViewMap.containsKey(key)) {
            null
        } else {
            webViewMap[key]
        }
    }

    /**
     * Emptying the registry also sets the status to DESTROY, so the create action passes through
     * DESTROY before it sets CREATE.
     */
    fun removeAllWebView() {
        webViewMap.clear()
        ideStatus = IdeStatus.DESTROY
    }

    fun idePath(context: Context): String {
        return "${context.cacheDir.absolutePath}/ide"
    }

    /**
     * Sends a JSON payload such as {"status":400}. The actions use the default 0 on success and
     * 400 or 403 on failure.
     */
    fun ideCallback(callback: HybridWebView.AdInfo, status: Int = 0) {
        callback.call("""{"status":$status}""")
    }

}
