/*
 * Provides a single shared manager whose constructor supplies a fresh QYBleManager as the service.
 * connect runs a chain of checks: SupportImpl.process must return true, then
 * BlePermissionUtil.requestPermission runs the next step as a callback. In that callback,
 * OpenStateImpl.process must also return true before the service connects with the activity's
 * Application. Each public entry point, including the singleton accessors and the callback, first
 * consults PatchProxy and returns early when it reports isSupported.
 */
package com.dradenor.device.ble.service.qy

import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.device.ble.service.qy.rec.BleListener
import com.dradenor.device.ble.service.qy.step.OpenStateImpl
import com.dradenor.device.ble.service.qy.step.SupportImpl

class BizBleManager : AbsBleManager(QYBleManager()) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Kotlin's default lazy is synchronized, so this block runs once on success and its result
         * is kept for every later read, whether that result is the proxy's object or a new
         * BizBleManager.
         */
        private val instanceHolder: Lazy<BizBleManager> = lazy {
            PatchProxy.proxy(
                arrayOf<Any?>(),
                this, changeQuickRedirect, false,
                36326,
                arrayOf<Class<*>>(),
                BizBleManager::class.java
            )
            .let {
                    if (it.isSupported) {
                        return@lazy it.result as BizBleManager
                    }
                }
            BizBleManager()
        }

        /**
         * The getter asks the proxy on every read and only falls back to instanceHolder when the
         * call is not supported, so a proxied result here is never cached.
         */
        val instance: BizBleManager
            get() = PatchProxy.proxy(
                arrayOf<Any?>(),
                this, changeQuickRedirect, false,
                36325,
                arrayOf<Class<*>>(),
                BizBleManager::class.java
            )
            .let { if (it.isSupported) it.result as BizBleManager else instanceHolder.value }
    }

    fun connect(activity: FragmentActivity, returnCallback: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, returnCallback),
                this, changeQuickRedirect, false,
                36322,
                arrayOf<Class<*>>(
                    FragmentActivity::class.java, HybridWebView.AdInfo::class.java
                ), Void.TYPE).isSupported
        ) {
            return
        }
        val SupportImpl = SupportImpl(returnCallback)
        // doPoint is set before process(), which decides whether the permission request happens at
        // all.
        SupportImpl.doPoint = true
        if (SupportImpl.process()) {
            BlePermissionUtil.requestPermission(activity, returnCallback) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(),
                        this, changeQuickRedirect,
                        false,
                        36328,
                        arrayOf<Class<*>>(), Void.TYPE).isSupported
                ) {
                    return@requestPermission
                }
                val openStateImpl = OpenStateImpl(returnCallback)
                openStateImpl.doPoint = true
                if (openStateImpl.process()) {
                    // The Application, not the activity, goes to the service, matching the
                    // signature of BleService.connect.
                    val application = activity.application
                    bleService.connect(application, returnCallback)
                }
            }
        }
    }

    override fun stopWriteData(adInfo: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(adInfo),
                this,
                changeQuickRedirect,
                false,
                36323,
                arrayOf<Class<*>>(HybridWebView.AdInfo::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        bleService.stopWriteData(adInfo)
    }

    /**
     * Passes the listener to bleService.registerListener under a different name.
     */
    fun registerReceiver(bleListener: BleListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(bleListener),
                this,
                changeQuickRedirect,
                false,
                36324,
                arrayOf<Class<*>>(BleListener::class.java), Void.TYPE).isSupported
        ) {
            return
        }
        bleService.registerListener(bleListener)
    }
}
