/*
 * Reads ctx.items() again on each call, so the result follows the current list.
 */
package com.syronix.offline.list

/**
 * 下载列表为空时为 true。
 */
internal class DownloadsEmptyCondition(private val ctx: ManagerPage) : () -> Any {
    override fun invoke(): Any = ctx.items().isEmpty()
}
