/*
 * Shows a raise-hand animation on a student's avatar by joining an IMCHandsUpParser to an
 * IMCHandsUpPlugin. On construction the parser is built with this service, the plugin is created
 * and the parser is registered on it as a receiver. Both show methods just forward to the plugin.
 * onDestroy unregisters the parser and drops both objects, so any later show call does nothing.
 */
package com.dradenor.yike.mvp.hx.imc.handsup

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.common.net.model.v1.IMCHandsUpData
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider

class IMCHandsUpComponentService(controllerProvider: ControllerProvider,
                                 val liveRoomId: Long,
                                 val lessonId: Long) : AbsComponentService(controllerProvider), IMCHandsUpServiceI {

    var plugin: IMCHandsUpPlugin? = null
    var parser: IMCHandsUpParser? = null

    init {
        parser = IMCHandsUpParser(this)
        // The local value shadows the property, but initPlugin also stores the plugin in the
        // property, so the show methods and onDestroy reach the same instance.
        val plugin = initPlugin()
        plugin.registerReceiver(parser)
    }

    private fun initPlugin(): IMCHandsUpPlugin {
        if (plugin == null) {
            // The cast throws ClassCastException if the provider's context is not an Activity.
            plugin = IMCHandsUpPlugin(liveRoomId, lessonId, controllerProvider.context as Activity)
        }
        return plugin!!
    }

    /**
     * 实现 IMCHandsUpServiceI 接口
     */
    override fun showHandsUpLottie(data: IMCHandsUpData) {
        plugin?.showHandsUp(data)
    }

    /**
     * 实现 IMCHandsUpServiceI 接口
     */
    override fun showHandsUpNativeLottie(uid: Long) {
        plugin?.showHandsUp(uid = uid)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        parser?.let {
            // The parser is unregistered before plugin is set to null, because once plugin is null
            // this safe call would skip it.
            plugin?.unRegisterReceiver(it)
            parser = null
        }
        plugin = null
    }
}
