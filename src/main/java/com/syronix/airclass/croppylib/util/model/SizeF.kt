/*
 * Holds a float width and height, compared by value as a data class.
 */
package com.syronix.airclass.croppylib.util.model

internal data class SizeF(val width: Float, val height: Float)
