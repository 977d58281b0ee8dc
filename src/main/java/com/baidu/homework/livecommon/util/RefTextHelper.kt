package com.baidu.homework.livecommon.util

import org.json.JSONArray
import org.json.JSONException

/** Turns the page's "rt" array of reference texts into the texts that an evaluation scores. */
object RefTextHelper {
    /** Null gives no texts; an element that is no text throws. */
    @Throws(JSONException::class)
    fun toRefText(array: JSONArray?): Array<String> {
        if (array == null) {
            return emptyArray()
        }
        return Array(array.length()) { array.getString(it) }
    }
}
