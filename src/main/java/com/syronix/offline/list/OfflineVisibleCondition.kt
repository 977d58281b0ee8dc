/*
 * Reports page.isEditMode(); the vif branch renders while it is true.
 */
package com.syronix.offline.list

/**
 * 底部区条件：成立时渲染底部空白区域，否则渲染底部选中栏。
 */
internal class OfflineVisibleCondition(private val page: ManagerPage): Function0<Any>{
    override fun invoke(): Any = page.isEditMode()

}
