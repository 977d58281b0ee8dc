// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: properties
// that a page's views read. They keep their value; a change has the page laid out again.
package com.tencent.kuikly.core.reactive.handler

import com.tencent.kuikly.core.base.PagerScope
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private class ObservableProperty<T>(private var value: T) : ReadWriteProperty<Any, T> {
    override fun getValue(thisRef: Any, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        this.value = value
        PagerManager.requestRender()
    }
}

fun <T> observable(init: T): ReadWriteProperty<Any, T> = ObservableProperty(init)

fun <T> PagerScope.observable(threadSafetyMode: ObservableThreadSafetyMode, init: T): ReadWriteProperty<Any, T> =
    ObservableProperty(init)

fun <T> observableList(): ReadWriteProperty<Any, ObservableList<T>> = ObservableProperty(ObservableList())
