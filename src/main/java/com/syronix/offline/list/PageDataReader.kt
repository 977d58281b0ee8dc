package com.syronix.offline.list

import com.tencent.kuikly.core.pager.PagerData

/**
 * Reads the downloads in progress that the native side hands to the offline list page when it
 * opens: the same JSON array that the "offlineLoadingData" notification carries under
 * offlineLoadingDataParamsAll, or "" when there is none.
 */
object PageDataReader {
    fun read(pageData: PagerData): String = pageData.params.optString("offlineLoadingDataParamsAll")
}
