// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the view
// tree. A child gets its pager and parent, runs its init block and is built at once; a
// ComposeView builds its body the same way. While a page is built again, a view of the same kind
// at the same place is kept with its own values and listeners, and only set and filled anew.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.pager.Pager

typealias ViewBuilder = ViewContainer<*, *>.() -> Unit

abstract class DeclarativeBaseView<A : Attr, E : Event> : BaseObject(), PagerScope {
    override var pagerId: String = ""
    var parent: ViewContainer<*, *>? = null

    /** Where the view stands in its page: the indexes of it and its containers. */
    var viewPath: String = ""

    val attr: A by lazy { createAttr().also { it.view = this } }
    val event: E by lazy { createEvent() }

    abstract fun createAttr(): A
    abstract fun createEvent(): E

    fun attr(init: A.() -> Unit) {
        attr.init()
    }

    fun event(init: E.() -> Unit) {
        event.init()
    }

    open fun willInit() {}
    open fun didInit() {}
    open fun created() {}
    open fun viewWillLoad() {}
    open fun viewDidLoad() {}
    open fun viewWillUnload() {}
}

abstract class ViewContainer<A : ContainerAttr, E : Event> : DeclarativeBaseView<A, E>() {
    val children = ArrayList<DeclarativeBaseView<*, *>>()

    fun <T : DeclarativeBaseView<*, *>> addChild(child: T, init: T.() -> Unit) {
        val path = "$viewPath/${children.size}"
        @Suppress("UNCHECKED_CAST")
        val kept = ((this as? Pager) ?: PagerManager.findPager(pagerId))?.keptView(path, child) as T?
        val view = kept ?: child
        view.pagerId = pagerId
        view.parent = this
        view.viewPath = path
        children.add(view)
        if (kept == null) {
            view.willInit()
            view.init()
            view.didInit()
            return
        }
        (view as? ViewContainer<*, *>)?.children?.clear()
        view.init()
        (view as? ComposeView<*, *>)?.let { it.body().invoke(it) }
    }

    /** Unloads the children first, then this view. */
    fun unload() {
        children.forEach { if (it is ViewContainer<*, *>) it.unload() else it.viewWillUnload() }
        viewWillUnload()
    }
}

open class ComposeEvent : Event()

abstract class ComposeView<A : ComposeAttr, E : ComposeEvent> : ViewContainer<A, E>() {
    abstract fun body(): ViewBuilder

    override fun didInit() {
        super.didInit()
        created()
        viewWillLoad()
        body().invoke(this)
        viewDidLoad()
    }
}
