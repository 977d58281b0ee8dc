/*
 * Handles ide_rotatePreview by setting the activity's requested orientation from the direction
 * parameter, then answering the callback. It acts only in portrait and only while
 * IdeActionDataManager.ideStatus is SHOW, which IdeShowAction sets. Landscape answers 400, any
 * other status answers 500, and a bad parameter answers 400. Once rotated to landscape, later
 * calls here and to the other ide actions shown are rejected with 400.
 */
package com.dradenor.yk.js.ide.action

import android.app.Activity
import android.content.pm.ActivityInfo
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.annotation.FeAction
import com.dradenor.yk.js.ide.IdeActionDataManager
import com.dradenor.yk.js.ide.IdeStatus
import com.dradenor.yk.js.util.YiKeJSLog
import org.json.JSONObject

@FeAction(name = "ide_rotatePreview")
class IdeRotateAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.AdInfo?) {
        YiKeJSLog.l.d("ide_action", "ide_rotatePreview $params ,ideStatus:${IdeActionDataManager.ideStatus}")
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

        //ui未展示显示时，不接此action
        if (IdeActionDataManager.ideStatus != IdeStatus.SHOW) {
            if (returnCallback != null) {
                IdeActionDataManager.ideCallback(returnCallback, 500)
            }
            return
        }

        try {
            // direction 0 selects landscape and any other value selects portrait. A null params
            // also selects portrait, since null != 0. A params without direction makes getInt
            // throw, which the catch turns into 400.
            if (params?.getInt("direction") != 0) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }

            if (returnCallback != null){
                // The one-argument ideCallback is used only after the orientation request is made.
                IdeActionDataManager.ideCallback(returnCallback)
            }
        } catch (e: Exception) {
            YiKeJSLog.l.e("ide_action", "ide_rotatePreview error:${e.message}")
            if (returnCallback != null){
                IdeActionDataManager.ideCallback(returnCallback, 400)
            }
        }
    }
}
