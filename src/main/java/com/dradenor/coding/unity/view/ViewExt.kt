@file:JvmName("ViewExtKt")

package com.dradenor.coding.unity.view

import android.view.View

/** The view helpers that the Kotlin build views call as extensions; the click limiter is ExtKt's. */
fun View.setFastClickListener(l: (View) -> Unit) = ExtKt.setFastClickListener(this) { l(it) }

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}
