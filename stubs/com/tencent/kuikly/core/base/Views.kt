// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the view
// tree. A child gets its pager and parent, runs its init block and is built at once; a
// ComposeView builds its body the same way.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.base.event.Event

typealias ViewBuilder = ViewContainer<*, *>.() -> Unit

abstract class DeclarativeBaseView<A : Attr, E : Event> : BaseObject(), PagerScope {
    override var pagerId: String = ""
    var parent: ViewContainer<*, *>? = null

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
        child.pagerId = pagerId
        child.parent = this
        children.add(child)
        child.willInit()
        child.init()
        child.didInit()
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
