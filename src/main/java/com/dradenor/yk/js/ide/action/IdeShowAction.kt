/*
 * Handles ide_showPreview, the step that moves the shared IdeActionDataManager.ideStatus from
 * CREATE to SHOW. It acts only in portrait and only while the status is CREATE. It then looks up
 * IdeActionCallInterface through ServiceProvider, calls showWebView with the activity, records
 * SHOW and answers the callback. IdeRotateAction only acts once this status is SHOW, so this call
 * must come first.
 */
package com.dradenor.yk.js.ide.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.syronix.services.provider.ServiceProvider
import com.dradenor.annotation.FeAction
import com.dradenor.yike.mvp.room.IdeActionCallInterface
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.ide.IdeStatus
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONObject

@FeAction(name = "ide_showPreview")
class IdeShowAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        YiKeJSLog.l.d("ide_action", "ide_showPreview $params,,ideStatus:${IdeActionDataManager.ideStatus}")
        if (activity == null) {
            return
        }
        //横屏不接此 Action
        if (ScreenUtil.isLandscape(activity)){
            if (returnCallback != null){
                IdeActionDataManager.ideCallback(returnCallback, 400)
            }
            return
        }

        //只接created状态的action
        if (IdeActionDataManager.ideStatus != IdeStatus.CREATE) {
            if (returnCallback != null) {
                IdeActionDataManager.ideCallback(returnCallback, 500)
            }
            return
        }

        try {
            // The service lookup sits inside the try, so a lookup failure is answered like a
            // showWebView failure.
            val ideActionCallInterface: IdeActionCallInterface =
                ServiceProvider.getService(IdeActionCallInterface::class.java)
            ideActionCallInterface.showWebView(activity)
            // The status changes only after showWebView returns normally, so a failure leaves
            // CREATE and a later call can try again.
            IdeActionDataManager.ideStatus = IdeStatus.SHOW
            if (returnCallback != null) {
                IdeActionDataManager.ideCallback(returnCallback)
            }
        } catch (e: Exception) {
            YiKeJSLog.l.e("ide_action", "ide_showPreview e=$e")
            // Failures here answer 500, the same code as a wrong status, while landscape answers
            // 400.
            if (returnCallback != null) {
                IdeActionDataManager.ideCallback(returnCallback, 500)
            }
        }
    }
}
