package com.dradenor.yike.mvp.lib_live_praise_rank.model

import java.io.Serializable

/** One spoken praise of the rank. */
class TtlUrlListBean : Serializable {
    var url: String? = null
}
