// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: a view's
// event handlers, kept by name, and fired with fireEvent.
package com.tencent.kuikly.core.base.event

import com.tencent.kuikly.core.base.BaseObject

open class Event : BaseObject() {
    val handlers = HashMap<String, (Any?) -> Unit>()

    fun register(name: String, handler: (Any?) -> Unit) {
        handlers[name] = handler
    }

    fun fireEvent(name: String, data: Any?) {
        handlers[name]?.invoke(data)
    }

    /** Fired when an attribute animation ends; the stand-in runs no animation. */
    fun animationCompletion(handler: (Any?) -> Unit) {
        register("animationCompletion", handler)
    }

    fun click(handler: (ClickParams) -> Unit) {
        register("click") { handler(it as? ClickParams ?: ClickParams(0f, 0f)) }
    }
}

data class ClickParams(val x: Float, val y: Float)

data class PanGestureParams(val x: Float, val y: Float, val state: String)
