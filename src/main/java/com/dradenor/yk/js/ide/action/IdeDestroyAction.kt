/*
 * Handles the ide_destroyPreview front-end action. It sends a manual stop event to the web view
 * that the create action recorded, asks the IdeActionCallInterface service to destroy the preview,
 * then clears the shared registry and status. It replies 400 when the activity is no longer usable
 * and 0 otherwise.
 */
package com.dradenor.yk.js.ide.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.services.provider.ServiceProvider
import com.dradenor.annotation.FeAction
import com.dradenor.device.ble.service.qy.util.Ext.loadFEUrl
import com.dradenor.yike.mvp.room.IdeActionCallInterface
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.ide.IdeStatus
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONObject

@FeAction(name = "ide_destroyPreview")
class IdeDestroyAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.AdInfo?) {
        YiKeJSLog.l.d(IdeActionDataManager.TAG, "ide_destroyPreview $params")
        activity ?: return
        if (ScreenUtil.isActivityInvalid(activity)) {
            callback?.let {
                IdeActionDataManager.ideCallback(it, 400)
            }
            return
        }
        // If no create call has registered a view, the lookup returns null and no stop event is
        // sent.
        IdeActionDataManager.getWebView(IdeActionDataManager.OLD_KEY)?.loadFEUrl("ide_onStopPreview", """{"event":"manual"}""")
        ServiceProvider.getService(IdeActionCallInterface::class.java).destroyWebView(activity)
        // After this, getWebView on the old key returns null until the next create call.
        IdeActionDataManager.removeAllWebView()
        IdeActionDataManager.ideStatus = IdeStatus.DESTROY
        // A null callback means the caller gets no reply, although the teardown still happens.
        callback?.let {
            IdeActionDataManager.ideCallback(it)
        }
    }

}
