/*
 * Pairs a payload with a fixed integer priority, while the payload stays reassignable.
 */
package com.syronix.airclass.widget.dialog

data class DialogItem<T>(val priority: Int, var data: T)
