/*
 * Stores the OCR activation guide config as JSON, plus a request timestamp, under fixed keys in
 * the default MMKV store. Config saves run asynchronously on ScopeHolder.scope, so a read right
 * after a save may still return the previous value.
 */
package com.baidu.homework.ocrdownload

import com.baidu.homework.bean.OCRGuideInfo
import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.coroutine.ScopeHolder
import com.syronix.common.datastorage.mmkv.MMKVProvider
import com.dradenor.gson.GsonUtils
import kotlinx.coroutines.launch

object GuideConfigStore {
    private val store = MMKVProvider.defaultMMKV()

    fun hasGuideConfig():Boolean{
        return !StringUtils.isEmpty(store.getString("mmkv_key_guide_info", ""))
    }

    fun saveGuideConfig(config:OCRGuideInfo.ActivateGuideConfig) {
        try {
            ScopeHolder.scope.launch {
                val json = GsonUtils.toJson(config)
                store.putString("mmkv_key_guide_info",json)
            }
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun getGuideConfig(): OCRGuideInfo.ActivateGuideConfig? {
        return try {
            // A missing key gives an empty string, which is passed on to fromJsonSafe unchanged;
            // any exception thrown here yields null.
            val json = store.getString("mmkv_key_guide_info", "")
            GsonUtils.fromJsonSafe(json,OCRGuideInfo.ActivateGuideConfig::class.java)
        }catch (e:Exception) {
            null
        }
    }

    fun saveRequestTime(time: Long) {
        try {
            store.putLong("mmkv_key_request_time", time)
        }catch (_:Exception) {}
    }

    fun getRequestTime(): Long {
        // Returns 0 when no time has been saved.
        return store.getLong("mmkv_key_request_time", 0)
    }
}
