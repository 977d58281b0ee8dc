// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: vif/velse
// build their children when the condition holds (or, for velse, when the vif before it did not);
// vfor/vforIndex build one set of children per item of the list.
package com.tencent.kuikly.core.directives

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.reactive.collection.ObservableList

open class DirectivesView : ViewContainer<ContainerAttr, Event>() {
    override fun createAttr() = ContainerAttr()
    override fun createEvent() = Event()
}

class ConditionView(val shown: Boolean) : DirectivesView()

class LoopDirectivesView : DirectivesView()

private fun truthy(value: Any?): Boolean = when (value) {
    null -> false
    is Boolean -> value
    is Number -> value.toDouble() != 0.0
    else -> true
}

fun ViewContainer<*, *>.vif(condition: () -> Any?, creator: ConditionView.() -> Unit) {
    val shown = truthy(condition())
    addChild(ConditionView(shown)) { if (shown) creator() }
}

fun ViewContainer<*, *>.velse(creator: ConditionView.() -> Unit) {
    val previous = children.lastOrNull() as? ConditionView
        ?: throw IllegalStateException("velse must follow vif")
    val shown = !previous.shown
    addChild(ConditionView(shown)) { if (shown) creator() }
}

fun <T> ViewContainer<*, *>.vfor(itemList: () -> ObservableList<T>, itemCreator: LoopDirectivesView.(item: T) -> Unit) {
    vforIndex(itemList) { item, _, _ -> itemCreator(item) }
}

fun <T> ViewContainer<*, *>.vforIndex(itemList: () -> ObservableList<T>,
                                      itemCreator: LoopDirectivesView.(item: T, index: Int, count: Int) -> Unit) {
    val items = itemList().toList()
    addChild(LoopDirectivesView()) {
        items.forEachIndexed { index, item -> itemCreator(item, index, items.size) }
    }
}
