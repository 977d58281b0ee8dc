package com.syronix.offline.list

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.offline.util.AppLog

/**
 * Fills a nav bar row with a back button, a title and a right-hand text action. What the action
 * does on tap depends on edit mode and the current title.
 */
class OfflineListBuilder(private val ctx: NavBarBuilder) : (DivView) -> Unit {
    override fun invoke(contentView: DivView) {
        contentView.attr {
            HeaderBarAttr(this)
        }
        contentView.View {
            BackButtonView(this, ctx)
        }
        contentView.View {
            TitleView(this)
        }
        contentView.View {
            attr {
                RightActionAttr(this)
            }
            Text {
                attr {
                    fontSize(14f)
                    text(NavBarBuilder.title(ctx))
                    color(
                        if (NavBarBuilder.isEditMode(ctx)) {
                            Color.BLACK
                        } else {
                            Color.GRAY
                        },
                    )
                }
                event {
                    click {
                        if (NavBarBuilder.isEditMode(ctx)) {
                            //展示管理，点击管理将所有选中的取消
                            if ("管理" == NavBarBuilder.title(ctx)) {
                                // Loops by index so each changed item is stored back at the same
                                // position.
                                for (i in NavBarBuilder.items(ctx).indices) {
                                    val item = NavBarBuilder.items(ctx)[i]
                                    if (item.isSelected) {
                                        item.isSelected = false
                                        NavBarBuilder.items(ctx)[i] = item
                                    }
                                }
                                NavBarBuilder.setRightText(ctx, "取消")
                                NavBarBuilder.setEditMode(ctx, false)
                                //发送通知
                                val moduleLoadedClick = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                                val dataLoadedClick = JSONObject()
                                dataLoadedClick.put("isShowButton", 1)
                                // isShowButton is always 1 on this path.
                                moduleLoadedClick.postNotify("managerLoadedClick", dataLoadedClick)
                                val moduleBottom = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                                val dataBottom = JSONObject()
                                // Zero and false match the selections just cleared, for listeners
                                // of notifyBottomOffline.
                                dataBottom.put("selectCount", 0)
                                dataBottom.put("hasSelectAll", false)
                                moduleBottom.postNotify("notifyBottomOffline", dataBottom)
                            } else {
                                NavBarBuilder.enterEditMode(ctx)
                            }
                        } else {
                            AppLog.toast("当前状态不可用22")
                        }
                    }
                }
            }
        }
    }
}
