/*
 * Handles the ide_createPreview front-end action, which asks the IdeActionCallInterface service to
 * open a preview web view for a given url. When the app is in the background, it tells the calling
 * page the preview stopped and replies 403. Otherwise it resets the shared registry, records the
 * calling web view as the old view and sets the status to CREATE before creating the preview. Any
 * failure during setup replies 400.
 */
package com.dradenor.yk.js.ide.action

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.services.provider.ServiceProvider
import com.dradenor.annotation.FeAction
import com.dradenor.device.ble.service.qy.util.Ext.loadFEUrl
import com.dradenor.yike.mvp.room.IdeActionCallInterface
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.ide.IdeEvent
import com.dradenor.yk.js.ide.IdeStatus
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "ide_createPreview")
class IdeCreateAction : WebAction() {

    companion object {
        private const val ACTION_OPEN_WINDOW_PARAM_URL = "url"
        private const val ACTION_PARAM_TIMEOUT = "timeout"
    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, params: JSONObject, callback: HybridWebView.AdInfo) {
        YiKeJSLog.l.d(IdeActionDataManager.TAG, "ide_createPreview $params")
        activity ?: return
        // If the service cannot be obtained, the action ends without any reply.
        val iact = ServiceProvider.getService(IdeActionCallInterface::class.java) ?: return
        YiKeJSLog.l.d(IdeActionDataManager.TAG, "isAppInForground: ${iact.isAppInForground()}")
        if (!iact.isAppInForground()) {
            // The page gets an inactive stop event as well as the 403 reply.
            callback.webview?.loadFEUrl("ide_onStopPreview", """{"event":"inactive"}""")
            IdeActionDataManager.ideCallback(callback, 403)
            return
        }
        // The start event is sent before the activity check, so it fires even when the reply turns
        // out to be 400.
        IdeEvent.state("ide_previewStart")
        if (ScreenUtil.isActivityInvalid(activity)) {
            IdeActionDataManager.ideCallback(callback, 400)
            return
        }
        try {
            // Clearing first is needed because addWebView keeps an existing entry. Without it, a
            // second preview would still point at the first page.
            IdeActionDataManager.removeAllWebView()
            IdeActionDataManager.addWebView(IdeActionDataManager.OLD_KEY, callback.webview)
            // A missing url makes getString throw, and the catch below turns that into a 400
            // reply. An empty url also gets 400, and the status stays DESTROY.
            val url = params.getString(ACTION_OPEN_WINDOW_PARAM_URL)
            if (TextUtils.isEmpty(url)) {
                IdeActionDataManager.ideCallback(callback, 400)
                return
            }
            // A missing or non-numeric timeout becomes 0.
            val timeout = params.optInt(ACTION_PARAM_TIMEOUT, 0)
            IdeActionDataManager.ideStatus = IdeStatus.CREATE
            iact.createWebView(activity, callback.webview, url, timeout)
            IdeActionDataManager.ideCallback(callback)
        } catch (e: Exception) {
            IdeActionDataManager.ideCallback(callback, 400)
        }
    }

}
