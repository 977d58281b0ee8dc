package com.syronix.offline.list

/**
 * Reads contextValue on each call, so it returns the current value, possibly null.
 */
class ContextValueSupplier(private val navBarBuilder: NavBarBuilder) : () -> Any? {
    override fun invoke(): Any? {
        return navBarBuilder.contextValue
    }
}
