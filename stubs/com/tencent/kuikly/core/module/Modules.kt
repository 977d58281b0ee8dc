// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: modules
// that a page acquires by name. NotifyModule passes events between all open pages; RouterModule
// opens registered pages and closes them through the page's host or PagerManager; a native call goes
// to the handler that the host registered under the module's name.
package com.tencent.kuikly.core.module

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.base.IPagerId
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.PagerData

abstract class Module : BaseObject(), IPagerId {
    override var pagerId: String = ""

    abstract fun moduleName(): String

    fun toNative(keepCallbackAlive: Boolean, methodName: String, param: Any?,
                 callback: ((JSONObject?) -> Unit)?, syncCall: Boolean): Any? =
        PagerManager.nativeModules[moduleName()]?.invoke(methodName, param?.toString())
}

class NotifyModule : Module() {
    companion object {
        const val MODULE_NAME = "KRNotifyModule"
        private val listeners = LinkedHashMap<String, LinkedHashMap<String, (JSONObject?) -> Unit>>()
        private var nextRef = 0
    }

    override fun moduleName() = MODULE_NAME

    fun addNotify(eventName: String, callback: (JSONObject?) -> Unit): String {
        val ref = "${pagerId}_${nextRef++}"
        listeners.getOrPut(eventName) { LinkedHashMap() }[ref] = callback
        return ref
    }

    fun removeNotify(eventName: String, callbackRef: String) {
        listeners[eventName]?.remove(callbackRef)
    }

    fun postNotify(eventName: String, data: JSONObject) {
        listeners[eventName]?.values?.toList()?.forEach { it(data) }
    }
}

class RouterModule : Module() {
    companion object {
        const val MODULE_NAME = "KRRouterModule"
    }

    override fun moduleName() = MODULE_NAME

    /** Opens a page by its registered name on the same screen as the page that asks. */
    fun openPage(pageName: String, pageData: JSONObject) {
        PagerManager.routerOpened(pageName, pageData)
        PagerManager.renderHosts[pagerId]?.let { return it.openPage(pageName, pageData) }
        val from = PagerManager.getPager(pagerId).pagerData
        PagerManager.openPage(pageName, PagerData(pageData, from.platform, from.pageViewWidth,
            from.pageViewHeight, from.statusBarHeight))
    }

    fun closePage() {
        PagerManager.renderHosts[pagerId]?.let { return it.closePage() }
        PagerManager.destroyPager(pagerId)
    }
}
