// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the root
// view of a page, its data from the host, and the modules that it hands out.
package com.tencent.kuikly.core.pager

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.directives.DirectivesView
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

    private var oldViews: HashMap<String, DeclarativeBaseView<*, *>>? = null

    /**
     * Builds the body again from the page's current values. A view of the same kind at the same
     * place is kept; the old views that are not hear that they go.
     */
    fun rebuild() {
        val old = HashMap<String, DeclarativeBaseView<*, *>>()
        collect(this, old)
        oldViews = old
        try {
            children.clear()
            body().invoke(this)
        } finally {
            oldViews = null
        }
        old.values.forEach { it.viewWillUnload() }
    }

    /**
     * While the page is built again: the old view at the place, if it is of the new one's kind.
     * vif/velse/vfor are made anew, as they hold nothing but their condition and children.
     */
    fun keptView(path: String, view: DeclarativeBaseView<*, *>): DeclarativeBaseView<*, *>? {
        if (view is DirectivesView) return null
        val old = oldViews?.get(path)?.takeIf { it::class == view::class } ?: return null
        oldViews?.remove(path)
        return old
    }

    private fun collect(container: ViewContainer<*, *>, into: HashMap<String, DeclarativeBaseView<*, *>>) {
        for (child in container.children) {
            into[child.viewPath] = child
            if (child is ViewContainer<*, *>) collect(child, into)
        }
    }

    open fun pageDidAppear() {}
    open fun pageDidDisappear() {}
    open fun pageWillDestroy() {}
}
