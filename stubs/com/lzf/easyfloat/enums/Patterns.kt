// Stand-in for the EasyFloat floating-window library (com.lzf.easyfloat), which no registry serves.
package com.lzf.easyfloat.enums

/** Where the window shows: only while the app is in the foreground, or everywhere. */
enum class ShowPattern { CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME }

/** Where a dragged window settles when it is let go. */
enum class SidePattern { DEFAULT, LEFT, RIGHT, RESULT_HORIZONTAL }
