package com.syronix.airclass.croppylib.util.model

/** An edge of the crop rectangle that the user can drag; NONE when no edge is held. */
enum class Edge {
    NONE, LEFT, TOP, RIGHT, BOTTOM
}
