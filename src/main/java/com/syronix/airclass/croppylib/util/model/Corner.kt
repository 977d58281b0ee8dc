package com.syronix.airclass.croppylib.util.model

/** A corner of the crop rectangle that the user can drag; NONE when no corner is held. */
enum class Corner {
    NONE, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT
}
