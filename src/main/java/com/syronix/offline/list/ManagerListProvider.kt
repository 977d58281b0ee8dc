/*
 * Returns the page's item list on each call rather than a snapshot taken at construction.
 */
package com.syronix.offline.list

class ManagerListProvider(private val ctx: ManagerPage) : () -> Any {
    override fun invoke() = ctx.items()
}
