package com.syronix.yike.study.tab.view.guide.deer

/**
 * The end of a guide's life: dismiss() closes the guide that is up and frees what it holds.
 */
interface GuideLifecycle {
    fun dismiss()
}
