package com.syronix.yike.study.write.view

import com.syronix.common.logger.Logger

/**
 * The package home page's log, tagged "WriteLog".
 */
class WriteLogger {
    companion object {
        private val logger = Logger("WriteLog", true)

        fun log(tag: String, msg: String) {
            logger.d(tag, msg)
        }
    }
}
