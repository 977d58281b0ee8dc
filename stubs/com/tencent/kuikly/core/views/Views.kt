// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: the basic
// views (View, Text, Image, List, CheckBox, Slider), each added to its container by a builder
// function of the same name. Their attributes are kept; events are fired by name.
package com.tencent.kuikly.core.views

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.Size
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.base.event.PanGestureParams

open class DivAttr : ContainerAttr()
open class DivEvent : Event()

open class DivView : ViewContainer<DivAttr, DivEvent>() {
    override fun createAttr() = DivAttr()
    override fun createEvent() = DivEvent()
}

fun ViewContainer<*, *>.View(init: DivView.() -> Unit) {
    addChild(DivView(), init)
}

open class TextAttr : Attr() {
    fun text(text: String): TextAttr = apply { setProp("text", text) }
    fun fontSize(size: Float): TextAttr = apply { setProp("fontSize", size) }
    fun color(color: Color): TextAttr = apply { setProp("color", color) }
    fun color(hexColor: Long): TextAttr = color(Color(hexColor))
    fun lines(lines: Int): TextAttr = apply { setProp("lines", lines) }
    fun lineHeight(height: Float): TextAttr = apply { setProp("lineHeight", height) }
    fun fontWeightBold(): TextAttr = apply { setProp("fontWeight", "bold") }
    fun fontWeightNormal(): TextAttr = apply { setProp("fontWeight", "normal") }
    fun textAlignCenter(): TextAttr = apply { setProp("textAlign", "center") }
}

open class TextEvent : Event()

open class TextView : DeclarativeBaseView<TextAttr, TextEvent>() {
    override fun createAttr() = TextAttr()
    override fun createEvent() = TextEvent()
}

fun ViewContainer<*, *>.Text(init: TextView.() -> Unit) {
    addChild(TextView(), init)
}

open class ImageAttr : Attr() {
    fun src(src: String): ImageAttr = apply { setProp("src", src) }
    fun src(uri: ImageUri): ImageAttr = src(uri.uri)
}

open class ImageEvent : Event()

open class ImageView : DeclarativeBaseView<ImageAttr, ImageEvent>() {
    override fun createAttr() = ImageAttr()
    override fun createEvent() = ImageEvent()
}

fun ViewContainer<*, *>.Image(init: ImageView.() -> Unit) {
    addChild(ImageView(), init)
}

open class ListAttr : ContainerAttr()
open class ListEvent : Event()

open class ListView<A : ListAttr, E : ListEvent> : ViewContainer<A, E>() {
    @Suppress("UNCHECKED_CAST")
    override fun createAttr() = ListAttr() as A

    @Suppress("UNCHECKED_CAST")
    override fun createEvent() = ListEvent() as E
}

fun ViewContainer<*, *>.List(init: ListView<*, *>.() -> Unit) {
    addChild(ListView<ListAttr, ListEvent>(), init)
}

open class CheckBoxAttr : Attr() {
    fun checked(checked: Boolean = true): CheckBoxAttr = apply { setProp("checked", checked) }
    fun defaultImageSrc(src: String): CheckBoxAttr = apply { setProp("defaultImageSrc", src) }
    fun checkedImageSrc(src: String): CheckBoxAttr = apply { setProp("checkedImageSrc", src) }
}

open class CheckBoxEvent : Event() {
    fun checkedDidChanged(handler: (Boolean) -> Unit) {
        register("checkedDidChanged") { handler(it as Boolean) }
    }
}

open class CheckBoxView : DeclarativeBaseView<CheckBoxAttr, CheckBoxEvent>() {
    override fun createAttr() = CheckBoxAttr()
    override fun createEvent() = CheckBoxEvent()
}

fun ViewContainer<*, *>.CheckBox(init: CheckBoxView.() -> Unit) {
    addChild(CheckBoxView(), init)
}

open class SliderAttr : Attr() {
    fun thumbSize(size: Size): SliderAttr = apply { setProp("thumbSize", size) }
    fun currentProgress(progress: Float): SliderAttr = apply { setProp("currentProgress", progress) }
    fun trackColor(color: Color): SliderAttr = apply { setProp("trackColor", color) }
    fun progressColor(color: Color): SliderAttr = apply { setProp("progressColor", color) }
}

open class SliderEvent : Event() {
    fun progressDidChanged(handler: (Float) -> Unit) {
        register("progressDidChanged") { handler(it as Float) }
    }

    fun beginDragSlider(handler: (PanGestureParams) -> Unit) {
        register("beginDragSlider") { handler(it as PanGestureParams) }
    }

    fun endDragSlider(handler: (PanGestureParams) -> Unit) {
        register("endDragSlider") { handler(it as PanGestureParams) }
    }
}

open class SliderView : DeclarativeBaseView<SliderAttr, SliderEvent>() {
    override fun createAttr() = SliderAttr()
    override fun createEvent() = SliderEvent()
}

fun ViewContainer<*, *>.Slider(init: SliderView.() -> Unit) {
    addChild(SliderView(), init)
}
