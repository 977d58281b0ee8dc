package com.syronix.offline.list

/**
 * Reads bottomSpaceViewShow on each call, so it returns the current value.
 */
class ContextValueSupplier(private val navBarBuilder: NavBarBuilder) : () -> Any? {
    override fun invoke(): Any? {
        return navBarBuilder.bottomSpaceViewShow
    }
}
