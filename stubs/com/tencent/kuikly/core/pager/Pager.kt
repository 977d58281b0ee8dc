// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the root
// view of a page, its data from the host, and the modules that it hands out.
package com.tencent.kuikly.core.pager

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class PagerData(val params: JSONObject, val platform: String, val pageViewWidth: Float,
                val pageViewHeight: Float, val statusBarHeight: Float) {
    @get:JvmName("getIsAndroid")
    val isAndroid: Boolean get() = platform == "android"

    @get:JvmName("getIsIOS")
    val isIOS: Boolean get() = platform == "iOS"

    @get:JvmName("getIsOhOs")
    val isOhOs: Boolean get() = platform == "ohos"

    fun isAndroid(): Boolean = isAndroid
    fun isIOS(): Boolean = isIOS
    fun isOhOs(): Boolean = isOhOs
}

abstract class Pager : ComposeView<ComposeAttr, ComposeEvent>() {
    override lateinit var pagerData: PagerData
    private val modules = HashMap<String, Module>()

    override fun createAttr() = ComposeAttr()
    override fun createEvent() = ComposeEvent()

    override fun getPager(): Pager = this

    /** Modules of the host app's own that this page offers beside Kuikly's. */
    open fun createExternalModules(): Map<String, Module>? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : Module> acquireModule(name: String): T {
        val module = modules.getOrPut(name) {
            when (name) {
                NotifyModule.MODULE_NAME -> NotifyModule()
                RouterModule.MODULE_NAME -> RouterModule()
                else -> createExternalModules()?.get(name) ?: throw IllegalStateException("no module $name")
            }.also { it.pagerId = pagerId }
        }
        return module as T
    }

    /** Builds the body again from the page's current values, once the old children unloaded. */
    fun rebuild() {
        children.forEach { if (it is ViewContainer<*, *>) it.unload() else it.viewWillUnload() }
        children.clear()
        body().invoke(this)
    }

    open fun pageDidAppear() {}
    open fun pageDidDisappear() {}
    open fun pageWillDestroy() {}
}
