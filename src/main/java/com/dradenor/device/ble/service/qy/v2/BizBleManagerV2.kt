/*
 * Checks for, asks permission for, and starts a Bluetooth connection on behalf of a web page,
 * reporting back through a HybridWebView.AdInfo callback. connect runs SupportImpl, then the
 * permission request, then OpenStateImplV2. Only when each of these passes does it either send the
 * request to the main process or connect in this process. Direct connections go through
 * connectDirect to bleService, then bind a lifecycle listener so that the service's threads are
 * cleared when the screen is destroyed. Every method first offers its call to PatchProxy and
 * returns early when a patch handles it.
 */
package com.dradenor.device.ble.service.qy.v2

import android.app.Application

import androidx.fragment.app.FragmentActivity

import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView
import com.dradenor.communication.core.YKPocess
import com.dradenor.device.ble.service.qy.AbsBleManager
import com.dradenor.device.ble.service.qy.BlePermissionUtil
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.step.OpenStateImplV2
import com.dradenor.device.ble.service.qy.step.SupportImpl
import com.dradenor.device.ble.service.qy.util.LXBleLog
import com.dradenor.device.ble.service.qy.v2.callback.LifecycleCallBack
import com.dradenor.device.ble.service.qy.v2.ipc.BleCmdToMain
import com.dradenor.device.ble.service.qy.v2.life.LifecycleChecker
import com.dradenor.device.nlog.BizDevEventHelp
import com.dradenor.device.nlog.DevEvent
import com.dradenor.gson.GsonUtils

/**
 * Passes a new QYBleImplV2 up to AbsBleManager; one shared instance is handed out through
 * getInstance.
 */
class BizBleManagerV2 : AbsBleManager(QYBleImplV2()) {

    /**
     * 绑定生命周期监听器
     */
    private val lifeCycleCallback = object : LifecycleCallBack {
        // This runs through LifecycleChecker only after connectInner has set it as the callback.
        // It is the only cleanup bound in this class.
        override fun onDestroy() {
            if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36468, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            /**
             * 界面销毁时主动清理蓝牙的资源
             */
            bleService.clearThread()
        }
    }

    /**
     * 连接
     */
    fun connect(activity: FragmentActivity, info: ConnectInfo, callback: HybridWebView.AdInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, info, callback), this, changeQuickRedirect, false, 36457, arrayOf<Class<*>>(FragmentActivity::class.java, ConnectInfo::class.java, HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // info.manual goes into the start event, and connectCheckEnd(0) marks the end once every
        // check passes. A failed check logs no end event here.
        BizDevEventHelp.connectCheckStart(info.manual)
        // doPoint and version are set before process() runs. A false result stops the flow, with
        // nothing more done here.
        val compose = SupportImpl(callback).apply { doPoint = true; version = 3 }
        if (compose.process()) {
            // The remaining steps run inside the permission callback, so they happen only after
            // the permission request completes.
            BlePermissionUtil.requestPermission(activity, callback, true, 2) {
                OpenStateImplV2(callback).apply { doPoint = true; version = 3 }.also {
                    if (it.process()) {
                        // 本地上报数据
                        BizDevEventHelp.connectCheckEnd(0)
                        // 先交给主进程连接，通信失败时直连
                        if (YKPocess.isLiveProcess()) {
                            // trd must be set before serializing, because the JSON sent to the
                            // main process carries it.
                            info.trd = DevEvent.getTrd("devBle2")
                            // Command 1 asks the main process to connect. A null result means the
                            // cross-process call failed, so the same connection is then made in
                            // this process instead.
                            val origin = BleCmdToMain.sendCmdToMain(1, GsonUtils.toJson(info), callback)
                            if (origin == null) {
                                LXBleLog.l.e("connect", "进程通信异常，直连")
                                connectInner(activity, info, callback)
                            }
                        } else {
                            connectInner(activity, info, callback)
                        }
                    }
                }
            }
        }
    }

    /**
     * 连接蓝牙
     */
    private fun connectInner(activity: FragmentActivity, info: ConnectInfo, callback: HybridWebView.AdInfo) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, info, callback), this, changeQuickRedirect, false, 36458, arrayOf<Class<*>>(FragmentActivity::class.java, ConnectInfo::class.java, HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the application context goes to the Bluetooth service; the activity itself is used
        // for lifecycle tracking.
        val application = activity.application
        // 连接
        connectDirect(application, info, callback)
        // 绑定监听
        LifecycleChecker.getInstance().init(activity)
        // The callback is set on the shared LifecycleChecker after init and after connectDirect
        // has started, so its onDestroy can clear bleService threads.
        LifecycleChecker.getInstance().callback = lifeCycleCallback
    }


    fun connectDirect(application: Application, info: ConnectInfo, callback: HybridWebView.AdInfo) {
        if (PatchProxy.proxy(arrayOf<Any>(application, info, callback), this, changeQuickRedirect, false, 36459, arrayOf<Class<*>>(Application::class.java, ConnectInfo::class.java, HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        // Unlike connect, this skips the support, permission and Bluetooth-state checks, and binds
        // no lifecycle listener.
        bleService.connect(application, info, callback)
    }

    fun registerSensor(view: WebView?, isStartSensor: Boolean, callback: HybridWebView.AdInfo) {
        // The Boolean travels to the proxy as a byte, 1 for true and 0 for false, while the
        // declared parameter type stays Boolean.
        if (PatchProxy.proxy(arrayOf<Any?>(view, (if (isStartSensor) 1 else 0).toByte(), callback), this, changeQuickRedirect, false, 36460, arrayOf<Class<*>>(WebView::class.java, java.lang.Boolean.TYPE, HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        bleService.registerSensor(view, isStartSensor, callback)
    }

    override fun stopWriteData(callback: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(callback), this, changeQuickRedirect, false, 36461, arrayOf<Class<*>>(HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        bleService.stopWriteData(callback)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * lazy creates the one shared instance on first use, and by default it is synchronized, so
         * concurrent first calls get the same object.
         */
        private val instanceHolder: BizBleManagerV2 by lazy { BizBleManagerV2() }
        fun getInstance(): BizBleManagerV2 {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36463, arrayOf<Class<*>>(), BizBleManagerV2::class.java)
            return if (proxy.isSupported) {
                proxy.result as BizBleManagerV2
            } else instanceHolder
        }
    }
}
