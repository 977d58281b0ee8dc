package com.syronix.offline.list

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.View
import com.syronix.offline.list.config.OfflineDownloadConfig
import com.syronix.offline.list.view.BottomBarAttr
import com.syronix.offline.list.view.item.OfflineAdapterSelectDownItem

/**
 * 选择面板
 */
internal class SelectPanelBlock(
    private val ctx: ChapterSelectPage
) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr(SelectPanelAttrBlock)
        // Children are added in order, so the bottom block always comes after the content.
        view.View(SelectPanelContentBlock(ctx))
        view.View(SelectPanelBottomBlock)
    }
}

/**
 * 上下间隔
 */
internal object SpacerBlock : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        view.attr {
            height(16f)
            // Same colour as the list background, so the gap blends into it.
            backgroundColor(0xFFEDEFF0)
        }
    }
}

/**
 *  列表
 */
internal class ListBlock(
    private val ctx: ChapterSelectPage
) : ((ListView<*, *>) -> Unit) {
    override fun invoke(list: ListView<*, *>) {
        list.attr {
            flex(1f)
            backgroundColor(0xFFEDEFF0)
        }
        // The list is read through a lambda so the rows follow later changes to ctx.itemList.
        list.vforIndex({ ctx.itemList }) { item, _, _ ->
            OfflineAdapterSelectDownItem {
                attr {
                    bindItem(item)
                }
                event {
                    // forwards the clicked item as a page notification
                    onSelectItemClick { state, lessonId, index ->
                        val module = ctx.acquireModule<NotifyModule>("KRNotifyModule")
                        // Listeners match on this event name and read the state, lessonId and
                        // index keys, so renaming any of them breaks them.
                        module.postNotify("downSelectItemClick", JSONObject().apply {
                            put("state", state)
                            put("lessonId", lessonId)
                            put("index", index)
                        })
                    }
                }
            }
        }
    }
}

/**
 * 底部菜单
 */
internal object BottomMarginAttrBlock : ((BottomBarAttr) -> Unit) {
    override fun invoke(attr: BottomBarAttr) {
        // Non-Android platforms get 16 more units of bottom margin, 42 against 26.
        attr.marginBottom(if (attr.pagerData.isAndroid) 26f else 42f)
        attr.barConfig(OfflineDownloadConfig.getInstance().bottomBarConfig())
    }
}
