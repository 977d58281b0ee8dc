// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: a plain
// view tree that keeps what the pages set, with no native renderer behind it.
package com.tencent.kuikly.core.base

import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.pager.Pager
import com.tencent.kuikly.core.pager.PagerData
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

open class BaseObject

interface IPagerId {
    var pagerId: String
}

interface PagerScope : IPagerId {
    fun getPager(): Pager = PagerManager.getPager(pagerId)

    val pagerData: PagerData
        get() = getPager().pagerData

    fun <T : Module> acquireModule(name: String): T = getPager().acquireModule(name)
}

/** One value per pager, made by the initializer from the pager id on first use. */
class PagerIdLazyImpl<T>(private val initializer: (String) -> T) : ReadOnlyProperty<IPagerId, T> {
    private val values = HashMap<String, T>()

    override fun getValue(thisRef: IPagerId, property: KProperty<*>): T =
        values.getOrPut(thisRef.pagerId) { initializer(thisRef.pagerId) }
}

class Color(val hexColor: Long) {
    constructor(color: Color) : this(color.hexColor)
    constructor() : this(0L)

    companion object {
        val WHITE = Color(0xFFFFFFFF)
        val BLACK = Color(0xFF000000)
        val GRAY = Color(0xFF888888)
        val TRANSPARENT = Color(0x00000000L)
    }

    override fun equals(other: Any?) = other is Color && other.hexColor == hexColor
    override fun hashCode() = hexColor.hashCode()
    override fun toString() = hexColor.toString()
}

data class Size(val width: Float, val height: Float)

enum class BorderStyle { SOLID, DASHED, DOTTED }

data class Border(val lineWidth: Float, val lineStyle: BorderStyle, val color: Color)

data class Percentage(val percentage: Float)

data class Translate(val percentageX: Float, val percentageY: Float)

class Animation private constructor(val timingFuncType: String, val durationS: Float) {
    companion object {
        fun linear(durationS: Float) = Animation("linear", durationS)
    }
}

fun Boolean.toInt(): Int = if (this) 1 else 0
