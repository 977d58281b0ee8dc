// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: a view's
// style and layout attributes, kept by name for whatever renders the tree.
package com.tencent.kuikly.core.base

/**
 * Each setter writes one entry into props under a fixed key and returns the same object, so calls
 * chain. Setting a key again replaces its value but keeps its first place in the map's order.
 * absolutePosition and margin skip the sides left at NaN. pagerId follows the attached view and
 * ignores writes.
 */
open class Attr : BaseObject(), PagerScope {
    var view: DeclarativeBaseView<*, *>? = null
    val props = LinkedHashMap<String, Any?>()

    override var pagerId: String
        get() = view?.pagerId ?: ""
        set(value) {}

    fun setProp(key: String, value: Any?): Attr {
        props[key] = value
        return this
    }

    fun size(width: Float, height: Float): Attr = width(width).height(height)
    fun width(width: Float): Attr = setProp("width", width)
    fun height(height: Float): Attr = setProp("height", height)
    fun top(top: Float): Attr = setProp("top", top)
    fun left(left: Float): Attr = setProp("left", left)
    fun left(left: Percentage): Attr = setProp("left", left)
    fun right(right: Float): Attr = setProp("right", right)
    fun bottom(bottom: Float): Attr = setProp("bottom", bottom)
    fun positionAbsolute(): Attr = setProp("position", "absolute")

    fun absolutePosition(top: Float = Float.NaN, left: Float = Float.NaN, bottom: Float = Float.NaN,
                         right: Float = Float.NaN): Attr {
        positionAbsolute()
        if (!top.isNaN()) top(top)
        if (!left.isNaN()) left(left)
        if (!bottom.isNaN()) bottom(bottom)
        if (!right.isNaN()) right(right)
        return this
    }

    fun margin(top: Float = Float.NaN, left: Float = Float.NaN, bottom: Float = Float.NaN,
               right: Float = Float.NaN): Attr {
        if (!top.isNaN()) marginTop(top)
        if (!left.isNaN()) marginLeft(left)
        if (!bottom.isNaN()) marginBottom(bottom)
        if (!right.isNaN()) marginRight(right)
        return this
    }

    fun marginTop(value: Float): Attr = setProp("marginTop", value)
    fun marginLeft(value: Float): Attr = setProp("marginLeft", value)
    fun marginRight(value: Float): Attr = setProp("marginRight", value)
    fun marginBottom(value: Float): Attr = setProp("marginBottom", value)
    fun paddingTop(value: Float): Attr = setProp("paddingTop", value)
    fun paddingLeft(value: Float): Attr = setProp("paddingLeft", value)
    fun paddingRight(value: Float): Attr = setProp("paddingRight", value)
    fun paddingBottom(value: Float): Attr = setProp("paddingBottom", value)
    fun flex(flex: Float): Attr = setProp("flex", flex)
    fun flex(flex: Int): Attr = flex(flex.toFloat())
    fun alignSelfCenter(): Attr = setProp("alignSelf", "center")
    fun backgroundColor(color: Color): Attr = setProp("backgroundColor", color)
    fun backgroundColor(hexColor: Long): Attr = backgroundColor(Color(hexColor))
    fun borderRadius(radius: Float): Attr = setProp("borderRadius", radius)
    fun borderRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): Attr =
        setProp("borderRadius", listOf(topLeft, topRight, bottomLeft, bottomRight))
    fun border(border: Border): Attr = setProp("border", border)
    fun opacity(opacity: Float): Attr = setProp("opacity", opacity)
    fun visibility(visible: Boolean): Attr = setProp("visibility", visible)
    fun transform(translate: Translate): Attr = setProp("transform", translate)
    fun animation(animation: Animation, value: Any?): Attr = setProp("animation", animation to value)
}

open class ContainerAttr : Attr() {
    fun flexDirectionRow(): ContainerAttr = apply { setProp("flexDirection", "row") }
    fun flexDirectionColumn(): ContainerAttr = apply { setProp("flexDirection", "column") }
    fun alignItemsCenter(): ContainerAttr = apply { setProp("alignItems", "center") }
    fun alignItemsStretch(): ContainerAttr = apply { setProp("alignItems", "stretch") }
    fun justifyContentCenter(): ContainerAttr = apply { setProp("justifyContent", "center") }
    fun allCenter(): ContainerAttr = apply { alignItemsCenter(); justifyContentCenter() }
}

open class ComposeAttr : ContainerAttr()
