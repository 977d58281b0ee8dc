// Stand-in for the Kuikly UI framework's JSON classes (com.tencent.kuikly), which no registry
// serves. They hand on to Android's org.json and hand back Kuikly-typed objects.
package com.tencent.kuikly.core.nvi.serialization.json

class JSONObject internal constructor(internal val json: org.json.JSONObject) {
    constructor() : this(org.json.JSONObject())
    constructor(text: String) : this(org.json.JSONObject(text))

    fun put(key: String, value: Any?): JSONObject {
        json.put(key, unwrap(value))
        return this
    }

    fun has(key: String): Boolean = json.has(key)
    fun length(): Int = json.length()
    fun keys(): Iterator<String> = json.keys()
    fun opt(key: String): Any? = wrap(json.opt(key))
    fun optString(key: String, fallback: String = ""): String = json.optString(key, fallback)
    fun optInt(key: String, fallback: Int = 0): Int = json.optInt(key, fallback)
    fun optLong(key: String, fallback: Long = 0L): Long = json.optLong(key, fallback)
    fun optDouble(key: String, fallback: Double = 0.0): Double = json.optDouble(key, fallback)
    fun optBoolean(key: String, fallback: Boolean = false): Boolean = json.optBoolean(key, fallback)
    fun optJSONObject(key: String): JSONObject? = json.optJSONObject(key)?.let { JSONObject(it) }
    fun optJSONArray(key: String): JSONArray? = json.optJSONArray(key)?.let { JSONArray(it) }
    override fun toString(): String = json.toString()
}

class JSONArray internal constructor(internal val json: org.json.JSONArray) {
    constructor() : this(org.json.JSONArray())
    constructor(text: String) : this(org.json.JSONArray(text))

    fun put(value: Any?): JSONArray {
        json.put(unwrap(value))
        return this
    }

    fun length(): Int = json.length()
    fun opt(index: Int): Any? = wrap(json.opt(index))
    fun optString(index: Int, fallback: String = ""): String = json.optString(index, fallback)
    fun optInt(index: Int, fallback: Int = 0): Int = json.optInt(index, fallback)
    fun optLong(index: Int, fallback: Long = 0L): Long = json.optLong(index, fallback)
    fun optJSONObject(index: Int): JSONObject? = json.optJSONObject(index)?.let { JSONObject(it) }
    fun optJSONArray(index: Int): JSONArray? = json.optJSONArray(index)?.let { JSONArray(it) }
    override fun toString(): String = json.toString()
}

private fun unwrap(value: Any?): Any? = when (value) {
    is JSONObject -> value.json
    is JSONArray -> value.json
    null -> org.json.JSONObject.NULL
    else -> value
}

private fun wrap(value: Any?): Any? = when (value) {
    is org.json.JSONObject -> JSONObject(value)
    is org.json.JSONArray -> JSONArray(value)
    org.json.JSONObject.NULL -> null
    else -> value
}
