// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the list
// that a page's vfor reads; a change has the page laid out again.
package com.tencent.kuikly.core.reactive.collection

import com.tencent.kuikly.core.manager.PagerManager

class ObservableList<T> : ArrayList<T>() {
    override fun add(element: T): Boolean = super.add(element).also { PagerManager.requestRender() }

    override fun addAll(elements: Collection<T>): Boolean = super.addAll(elements).also { PagerManager.requestRender() }

    override fun set(index: Int, element: T): T = super.set(index, element).also { PagerManager.requestRender() }

    override fun removeAt(index: Int): T = super.removeAt(index).also { PagerManager.requestRender() }

    override fun remove(element: T): Boolean = super.remove(element).also { PagerManager.requestRender() }

    override fun clear() {
        super.clear()
        PagerManager.requestRender()
    }
}
