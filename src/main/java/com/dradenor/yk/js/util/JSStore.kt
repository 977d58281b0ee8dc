package com.dradenor.yk.js.util

import com.dradenor.yk.js.model.JSStoreInterface
import com.syronix.common.datastorage.DataStorage

/**
 * The JS SDK's stored values, kept under the JSStoreInterface keys: whether the microphone
 * permission has been asked for once, and the text values such as the download info.
 */
object JSStore {
    fun saveShown() {
        DataStorage.setBoolean(JSStoreInterface.KEY_JS_HAS_CHECKED_PERMISSION, true)
    }

    fun hasShown(): Boolean = DataStorage.getBoolean(JSStoreInterface.KEY_JS_HAS_CHECKED_PERMISSION)

    fun setValueBy(key: JSStoreInterface, value: String?) {
        DataStorage.setString(key, value)
    }

    fun getValueBy(key: JSStoreInterface): String? = DataStorage.getString(key)
}
