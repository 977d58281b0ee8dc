/*
 * Declares the operations a device service offers to its managers: connecting with or without a
 * ConnectInfo, checking connection state, disconnecting, starting and stopping data writes,
 * registering web views, listeners and sensors, and releasing. AbsBleManager holds one and
 * forwards its calls to it.
 */
package com.dradenor.device.ble.service

import android.app.Application
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.common.web.WebView
import com.syronix.widget.CacheHybridWebView
import com.dradenor.device.ble.service.qy.model.ConnectInfo
import com.dradenor.device.ble.service.qy.rec.BleListener

/**
 * Every member has an empty default body, so implementations override only what they use.
 */
interface BleService {
    fun connect(application: Application, adInfo: HybridWebView.AdInfo?) {}
    fun connect(application: Application, connectInfo: ConnectInfo, adInfo: HybridWebView.AdInfo?) {

    }
    fun connectionState(application: Application, adInfo: HybridWebView.AdInfo?) {}
    /**
     * notify defaults to false, so AbsBleManager's disconnect calls, which pass only adInfo,
     * always run with notify false.
     */
    fun disconnect(adInfo: HybridWebView.AdInfo?, notify: Boolean = false) {}
    fun clearThread() {}
    fun stopWriteData(adInfo: HybridWebView.AdInfo?) {}
    fun writeData(index: Int, size: Int, adInfo: HybridWebView.AdInfo?) {}
    fun register(view: CacheHybridWebView?, push: Boolean) {}
    fun registerListener(bleListener: BleListener) {}
    fun registerSwitch(view: CacheHybridWebView?, push: Boolean) {}
    fun notify(support: Boolean) {}
    fun registerSensor(view: WebView?, isStartSensor: Boolean, adInfo: HybridWebView.AdInfo?) {}
    fun release() {}
}
