/*
 * Base for managers that forward device calls to the BleService given to the constructor. Each
 * method first hands its arguments, their types, a per-method constant and changeQuickRedirect to
 * PatchProxy.proxy. When the result reports isSupported, the method returns at once and the
 * service is not called. Otherwise the call passes straight through, with registerBleSwitch
 * mapping to registerSwitch and a login status change mapping to a disconnect.
 */
package com.dradenor.device.ble.service.qy

import android.app.Application
import com.baidu.homework.common.ui.widget.HybridWebView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.widget.CacheHybridWebView
import com.dradenor.device.ble.service.BleOutService
import com.dradenor.device.ble.service.BleService

abstract class AbsBleManager(val bleService: BleService) : BleOutService {

    fun connectionState(application: Application, adInfo: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(application, adInfo), this, changeQuickRedirect, false, 36316, arrayOf<Class<*>>(Application::class.java, HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        bleService.connectionState(application, adInfo)
    }

    fun disconnect(adInfo: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(adInfo), this, changeQuickRedirect, false, 36317, arrayOf<Class<*>>(HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        bleService.disconnect(adInfo)
    }

    fun writeData(index: Int, size: Int, adInfo: HybridWebView.AdInfo?) {
        if (PatchProxy.proxy(arrayOf<Any?>(Integer.valueOf(index), Integer.valueOf(size), adInfo), this, changeQuickRedirect, false, 36318, arrayOf<Class<*>>(java.lang.Integer.TYPE, java.lang.Integer.TYPE, HybridWebView.AdInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        bleService.writeData(index, size, adInfo)
    }

    /**
     * The only member without a forwarding body; BizBleManager forwards it to
     * bleService.stopWriteData.
     */
    abstract fun stopWriteData(adInfo: HybridWebView.AdInfo?)

    fun register(view: CacheHybridWebView?, push: Boolean) {
        // The Boolean goes into the argument array as a Byte, so push true becomes 1 and false
        // becomes 0, while the type array still names the primitive boolean.
        if (PatchProxy.proxy(arrayOf<Any?>(view, (if (push) 1 else 0).toByte()), this, changeQuickRedirect, false, 36319, arrayOf<Class<*>>(CacheHybridWebView::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        bleService.register(view, push)
    }

    fun registerBleSwitch(view: CacheHybridWebView?, push: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, (if (push) 1 else 0).toByte()), this, changeQuickRedirect, false, 36320, arrayOf<Class<*>>(CacheHybridWebView::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        bleService.registerSwitch(view, push)
    }

    override fun notifyLoginStatusChange() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 36321, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Every login status change drops the connection with no adInfo and notify left false.
        bleService.disconnect(null)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
