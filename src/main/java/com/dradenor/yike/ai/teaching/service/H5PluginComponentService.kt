/*
 * Shows web pages through a plugin controller inside a given view group and reports load failures
 * to the room activity. The init block builds the fixed test page, calls prepareHandler(), then
 * registers the lecture-area and status listeners, so these are in place before showH5Page() or
 * testShow() can run. onDestroy() hides all plugins and releases the controller.
 */
package com.dradenor.yike.ai.teaching.service

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.ServiceAlias
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider
import com.syronix.plugin.H5PluginConfig
import com.syronix.plugin.H5PluginController
import com.syronix.plugin.listener.IGetLectureAreaListener
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener
import com.syronix.plugin.model.H5DataBuilder
import com.syronix.plugin.model.H5PluginData
import com.dradenor.yike.ai.teaching.AITeachingBaseActivity
import com.dradenor.yike.ai.teaching.AITeachingRoomActivity

@ServiceAlias(alias = "h5插件")
class H5PluginComponentService(
    val provider: ControllerProvider,
    val h5PageRoot: ViewGroup,
    val pluginController: H5PluginController
) : AbsComponentService(provider) {

    private val TAG = "H5Plugin"

    // Fixed page shown by testShow()
    private val testShowPage: H5PluginData

    init {
        testShowPage = H5DataBuilder().run {
            opType(1)
            url("https://www.sina.com")
            pid(100)
            showArea(true, true)
            build()
        }

        prepareHandler<H5PluginComponentService>()

        pluginController.setLectureAreaListener(object : IGetLectureAreaListener {
            override fun getLectureArea(): ViewGroup = h5PageRoot

            // Returns null whatever width is requested, so no custom parent is ever offered;
            // getLectureArea() always supplies h5PageRoot.
            override fun getCustomParent(minRequestWidth: Int): ViewGroup? {
                return null
            }
        })

        // Only the two error callbacks act; both build a text and pass it to showError().
        pluginController.setShowH5PluginCurStatus(object : OnShowH5PluginCurStatusListener {
            override fun onShowing(config: H5PluginConfig?) {
            }

            override fun onShowSuccess(config: H5PluginConfig?) {
            }

            override fun onErrorBeforeShow(config: String?, msg: String?) {
                showError("$config, $msg")
            }

            override fun onShowError(
                config: H5PluginConfig?,
                type: String?,
                url: String?,
                msg: String?,
                code: Int
            ) {
                showError("url: $url, reason:$msg, code:$code")
            }
        })
    }

    private fun showError(msg: String) {
        // Errors are shown only when the provider's context is the room activity; otherwise they
        // are dropped. For example, a 404 becomes "h5 page error: url: <url>, reason:<msg>,
        // code:404".
        if (provider.getContext() is AITeachingRoomActivity) {
            (provider.getContext() as AITeachingRoomActivity).showError("h5 page error: $msg")
        }
    }

    fun showH5Page(url: String) {
        AITeachingBaseActivity.l.e(TAG, "showPage load url = $url")
        // Uses the same settings as testShowPage; only the URL differs.
        val data: H5PluginData = H5DataBuilder().run {
            opType(1)
            url(url)
            pid(100)
            showArea(true, true)
            build()
        }

        // Asks the controller to hide every shown plugin before the new page is submitted.
        pluginController.hideAllDelay()
        pluginController.optPlugin(data)
    }

    override fun onDestroy(owner: LifecycleOwner?) {
        super.onDestroy(owner)

        // Hides before release, after the base class has handled destroy.
        pluginController.hideAllDelay()
        pluginController.release()
    }

    fun testShow() {
        // Unlike showH5Page(), this does not hide other plugins first.
        pluginController.optPlugin(testShowPage)
    }
}
