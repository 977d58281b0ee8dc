/*
 * Turns key-value pairs into JSON text and pushes calls into a page's JavaScript through a
 * WebView. The JSON built by processJson comes out as a quoted, escaped JSON string. That lets it
 * serve directly as the param of loadFEUrl, which splices param into the script text unchanged.
 */
package com.dradenor.device.ble.service.qy.util

import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.web.WebView

import org.json.JSONObject

object Ext {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 处理json数据
     */
    fun processJson(vararg data: Pair<String, Any>): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(data), Ext, changeQuickRedirect, false, 36453, arrayOf(Array<Any>::class.java), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val dataJson = JSONObject()
        // Pairs are put in order, so a repeated key keeps the value from its last pair.
        data.forEach {
            dataJson.put(it.first, it.second)
        }
        // Gson serializes the JSON text as a string value. For example, the pair "a" to 1 builds
        // {"a":1}, which is returned as "{\"a\":1}" with the outer quotes included.
        return Gson().toJson(dataJson.toString())
    }

    fun process2Json(vararg data: Pair<String, Any>): String {
        val proxy = PatchProxy.proxy(arrayOf<Any?>(data), Ext, changeQuickRedirect, false, 36454, arrayOf(Array<Any>::class.java), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val dataJson = JSONObject()
        data.forEach {
            dataJson.put(it.first, it.second)
        }
        // Unlike processJson, this returns the plain object text, for example {"a":1} with no
        // extra quoting.
        return dataJson.toString()
    }

    /**
     * The same call for callers that pass the web view first.
     */
    @JvmName("loadFEUrlTo")
    fun loadFEUrl(webView: WebView, method: String, param: String) = webView.loadFEUrl(method, param)

    /**
     * 通知前端
     */
    fun WebView.loadFEUrl(method: String, param: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(this, method, param), this@Ext, changeQuickRedirect, false, 36455, arrayOf(com.syronix.common.web.WebView::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // A page whose activity is finishing or destroyed is skipped silently; contexts that are
        // not a FragmentActivity are not checked.
        if (context is FragmentActivity) {
            if ((context as FragmentActivity).isFinishing) return
            if ((context as FragmentActivity).isDestroyed) return
        }

        LXBleLog.l.d("loadFeUrl", "method:$method param:$param")
        // Off the main thread, the script is posted to the view's handler. If handler is null, the
        // ?. drops the call and no script runs.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            this.handler?.post(Runnable {
                // The guard makes the call do nothing when window.method is missing, and void(0)
                // keeps the javascript: URL from replacing the page content.
                this.loadUrl("javascript:if(window&&window.${method}){" +
                        "window.${method}(${param})}void(0);"
                )
            })
        } else {
            this.loadUrl("javascript:if(window&&window.${method}){" +
                    "window.${method}(${param})}void(0);"
            )
        }
    }
}
