/*
 * Draws one list row: an optional checkbox, then a white card showing the item's name, subtitle, a
 * play icon and a watch-progress label. Two notifications registered in created drive the row's
 * observable state. One decides whether the checkbox exists, and the other sets whether it is
 * ticked. Both are removed in viewWillUnload using the references saved at registration, so
 * created must have run before unload. In management mode, ticking the box or tapping the row
 * writes isSelected onto the item model and then calls the event handler; otherwise a tap stores
 * the resource id in PageState and posts a notification carrying it.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.toInt
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.CheckBox
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.bridge.pager.AppLog
import com.syronix.page.state.PageState

class OfflinePage : ComposeView<ItemAttrScope, ItemEventScope>() {
    /**
     * Holds the handle returned by addNotify for "managerLoadedClick"; as a lateinit, reading it
     * in viewWillUnload throws UninitializedPropertyAccessException if created never assigned it.
     */
    lateinit var eventCallbackRef: String
    /**
     * Handle for the "offlineLoadedAllClick" registration, kept for the same paired removal on
     * unload.
     */
    lateinit var selectAllEventCallbackRef: String
    /**
     * Inline PNG data URI shown by the checkbox when it is ticked.
     */
    val checkedImageSrc =
        "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAABTVBMVEUAAAAz/8wv0qEv0aEv0aAu0aAu0aAu0aAu0aAv0aEu0qEu0aAv2aEv0qEu0aGA//8v0qAu0aAw06Iu0qEu0qAv0qEu0aBA/78u0qEw368v0aBV/6ov0aIu0aAu0aA51KWJ5cmd6dJl3blN2K7m+fT///+S585O2K/r+vb7/v071KZP2K/r+/ZS2bBQ2K/s+/Yz0qJR2LDs+/dp3rvt+/f6/v1v371T2bHu+/du372m69ay7txw375U2bFt37z4/fym69cv0aBU2rLv+/j5/vxr3ry1792r7Ngv0aFV2rLv/Phq3rvG8uWu7dow0aFW2rLw/Pj4/vyx7ttX2rPx/Pho3row0qG/8eK07t1b27Tx/Plm3bm98OD8/v73/fsy0qK68OAx0qG37972/ftj3bhi3Lix7txh3Lez7tys7dn+///v+/dk3bg61KZX2rLweaptAAAAHnRSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv79X8QGJBKABP9+P4cU3AAAAAWJLR0QlwwHJDwAAAhJJREFUSMedlulbEzEQh2evbtultxSo7QhIUFQERLwRENCKUm9FBaQcnuj//9Gnm0CT3WSzzXzZnXnybtNkjh9A3Czbcb2Mn836Gc91bAtSmJXLByhYkM/pyKFCESVWLAwlQKVyBRVWKZdUVLWGCXahKqeG65ho9WEJNDKKWhsdiVJjDT2F2BiL/FYqCrFxUcBS7JDtUziNtBQidy7Venqsfn4PpVp6CrF2du/lQSjEMsvDymBYheZnYTAKsRBWSnFQrNiro6Z+3aXxiUnezwFAXktdniKETHOBPIAV6KgrVwkhZOZaPxJYYOuo6zdIaLNczAZHQ92co9TcPBd0wE2mFm5RamaRj7rgJVKztym1dEcIe9BKou7eY9R9Md4CX/z/Dx4+6nvLZ9TjyOd8yPLu8gohZHWNeU/WKbWxGd1FVsSehsuetUPn+RajXmAcEzb5ki7c7iDiq9fUebMYo9CHDO+O05XkbQffvaevKx8kR5URL+DjJ8btfP7CqK+yE/Yi1z2/y7g9+tiXUuhGk+vbAeFsf1JKoRNL5e5hnzo6VqSBHS+c7s45daKgAktSpp3vjPqhoHplCrlYtPMzzCglFTYFSQtq//pN/pwqqbAFSRve339rSoo2PNP2atjMTUeH4aAyHYumQzj9yI9IDDOBYSpnTMWTVqrVFFLNVBiaytBwlDfjoreZTi73JHYrUWL/B2DsH8qUXbh9AAAARGVYSWZNTQAqAAAACAABh2kABAAAAAEAAAAaAAAAAAADoAEAAwAAAAEAAQAAoAIABAAAAAEAAABsoAMABAAAAAEAAABsAAAAAPnb2h4AAAARdEVYdGV4aWY6Q29sb3JTcGFjZQAxD5sCSQAAABh0RVh0ZXhpZjpFeGlmSW1hZ2VMZW5ndGgAMTA4FLb8MwAAABd0RVh0ZXhpZjpFeGlmSW1hZ2VXaWR0aAAxMDiJKXkhAAAAEnRFWHRleGlmOkV4aWZPZmZzZXQAMjZTG6JlAAAAAElFTkSuQmCC"
    /**
     * Inline PNG data URI shown by the checkbox when it is not ticked.
     */
    val defaultImageSrc =
        "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAn1BMVEUAAADMzMyeoaaeoaSdoKOdoKOdoKOdoKOdoKOeoaSeoaSdoKOhoaqeoaSdoaP///+eoKSdoKOgoqSdoaOdoKOdoKOdoKSdoaOdoKOfoaSdoKOdoKSdoaOeoqWiorm/v7+doaOdoKOdoaSeoqOfr6+doKOeoaOfoaWdoKOeoqWqqqqdoaSfoaOdoaOhoaijo6OlpaWeoqWdoKOdoKP////0oSVVAAAAM3RSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv/PMppOGV/HOdzUDAYn7ny0EoK8h604BxxyzCgoEP9/pQNGOAAAAAWJLR0QPGLoA2QAAAblJREFUSMedlmu7gUAQgCe6KCKXCBXKrYNc5v//t/PMruM5pbRmvsjOvFlzB3gXrdXWDdPqdCzT0NstDRREs50uFqTr2E1kz+1jhfTd3gdo4A2xRobeoI4ajV9WE386C4LZ1J+8joxRNTVfPA2WYRT/HcZRuHweL+YV0GotlZskLavSZCN161VZtd1Jzf5QdZHDXmp329JvSeqY1f3v7Ci5n8KpvOHpXO/l80nes+ANcXTJP4X0ehFG//wyEj683OCj3AS3eMVhIOJ1yqFBruKe47+4e8Ib5yYK4Cz84skvPZFRWTMFkIk8k/npinipUAAifi49aZTzm4MadqB86VMd3ekFiRoFkJC1DQAOPaSqWErWDoBGtbxUpQCoHroatAgP1bGQ7FvQpo9IHYvIvg061XKsjsVU7zoYiOirUwA+NQh4IOL0G2yKiA+wEHH2DTZDRAs6iBh8gwWI2OFizEuaHJeY3AAww81MLmYqMwuHWaZg85oCswUxGx63vTKbufLoyIujgzmo1MZi/jYWuUNYfeSXVgzegsFdZ7jLU+OqNq5Z1biLIXcNJdHu70vvXW1dphX78XHF/gWXJ4h4XCN/mAAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAbKADAAQAAAABAAAAbAAAAAD529oeAAAAEXRFWHRleGlmOkNvbG9yU3BhY2UAMQ+bAkkAAAAYdEVYdGV4aWY6RXhpZkltYWdlTGVuZ3RoADEwOBS2/DMAAAAXdEVYdGV4aWY6RXhpZkltYWdlV2lkdGgAMTA4iSl5IQAAABJ0RVh0ZXhpZjpFeGlmT2Zmc2V0ADI2UxuiZQAAAABJRU5ErkJggg=="
    /**
     * Read inside the vif condition, so changing it adds or removes the checkbox;
     * ObservableThreadSafetyMode.NONE means writes are expected from the page's own thread.
     */
    private val isShowLeftButtonState = observable(ObservableThreadSafetyMode.NONE, false)
    private var isShowLeftButton by isShowLeftButtonState
    /**
     * Bound to the checkbox's checked attribute. Both the broadcast and this row's own taps write
     * it, so the box always shows the most recent of the two.
     */
    private val isAllSelectState = observable(ObservableThreadSafetyMode.NONE, false)
    private var isAllSelect by isAllSelectState

    override fun createAttr(): ItemAttrScope {
        return ItemAttrScope()
    }

    override fun createEvent(): ItemEventScope {
        return ItemEventScope()
    }

    override fun created() {
        super.created()

        // Only an int value of exactly 1 shows the checkbox. Null data gives null == 1, which is
        // false, and any other value such as 0 or 2 also hides it.
        eventCallbackRef = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify(
            "managerLoadedClick"
        ) { data ->
            this.isShowLeftButton = data?.optInt("isShowButton") == 1
        }

        // A broadcast with offlineAllClickParams 1 ticks this row's box, and any other value
        // unticks it. Only the visual state changes here; itemModel.isSelected is left untouched.
        selectAllEventCallbackRef = this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify(
            "offlineLoadedAllClick"
        ) { data ->
            this.isAllSelect = data?.optInt("offlineAllClickParams") == 1
        }
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        // Removal uses the same event names as registration together with the saved handles;
        // without it the lambdas would keep writing to this view's state after it unloads.
        this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
            .removeNotify("managerLoadedClick", eventCallbackRef)
        this.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
            .removeNotify("offlineLoadedAllClick", selectAllEventCallbackRef)
    }

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // vif builds or drops the CheckBox node entirely, so while the flag is false no
                // checkbox events can fire.
                vif({ isShowLeftButton }) {
                    CheckBox {
                        attr {
                            marginLeft(16f)           // 左边距
                            size(18f, 18f)              // 宽高
                            checked(isAllSelect)           // 是否勾选
                            marginTop(12f)              // 上
                            defaultImageSrc(defaultImageSrc)      //默认状态图
                            checkedImageSrc(checkedImageSrc)    //勾选状态图
                        }
                        event {
                            // 监听勾选状态变化
                            checkedDidChanged {
                                // The Boolean is logged as 1 or 0 through toInt.
                                AppLog.Toast2.i("tag5 checkedDidChanged:" + it.toInt())
                                // it.toInt() == 1 turns the Boolean back into itself. The model is
                                // updated first so the handler called two lines later sees the new
                                // selection.
                                this@OfflinePage.attr.itemModel.isSelected = it.toInt() == 1
                                this@OfflinePage.isAllSelect = this@OfflinePage.attr.itemModel.isSelected
                                this@OfflinePage.event.handler?.invoke()
                            }
                        }
                    }
                }
                View {
                    attr {
                        // Subtracts the 16-point left and right margins so the card fits the page,
                        // e.g. a 375-wide page gives a 343-wide card.
                        width(pagerData.pageViewWidth - 16f * 2)
                        backgroundColor(Color.WHITE)
                        flexDirectionColumn()
                        marginLeft(16f)
                        marginRight(16f)
                        marginTop(12f)
                        borderRadius(6f)
                    }
                    // Inner column that the absolutely positioned icon and progress label below
                    // are placed against.
                    View {
                        attr {
                            flexDirectionColumn()
                            marginTop(15f)
                            marginLeft(16f)
                            marginBottom(20f)
                            marginRight(16f)
                        }
                        Text {
                            attr {
                                fontWeightBold()
                                fontSize(16f)
                                color(0xDE000000)
                                marginTop(5f)
                                lines(1)
                                text(this@OfflinePage.attr.itemModel.videoName)
                            }
                        }
                        Text {
                            attr {
                                color(0xFF9DA0A3)
                                fontSize(12f)
                                // The gap under the title is 6 on Android, 8.5 on iOS and 8 on any
                                // other platform.
                                marginTop(if (pagerData.isAndroid()) 6f else if (pagerData.isIOS()) 8.5f else 8f)
                                lines(1)
                                // The 43-point right margin keeps the subtitle clear of the
                                // 26-point icon pinned at the column's right edge.
                                marginRight(43f)
                                text(this@OfflinePage.attr.itemModel.subTitle)
                            }
                        }

                        // Absolute positioning takes the icon out of the column flow; the small
                        // iOS top and right offsets nudge it per platform.
                        Image {
                            attr {
                                positionAbsolute()
                                top(
                                    if (pagerData.isIOS()) 1.8f
                                    else 0f
                                )
                                right(
                                    if (pagerData.isIOS()) 4f
                                    else 5f
                                )
                                size(26f, 26f)
                                src(ImageUri.commonAssets("off_down_play.png"))
                            }
                        }
                        Text {
                            attr {
                                positionAbsolute()
                                top(
                                    if (pagerData.isIOS()) 1.6f
                                    else 0f
                                )
                                // OhOs is tested first, giving 2, then iOS gives 0.8, and every
                                // other platform gives 1.
                                right(
                                    if (pagerData.isOhOs()) 2f
                                    else if (pagerData.isIOS()) 0.8f
                                    else 1f
                                )
                                // Progress above 0 is grey, while 0 or below is green. The text
                                // follows the same value: 45 shows "已看45%", 100 or 150 shows
                                // "已看完", and 0 or a negative value shows "未观看".
                                color(if (this@OfflinePage.attr.itemModel.playProgress > 0) 0xFF9DA0A3 else 0xFF2ECCA2)
                                fontSize(10f)
                                // A 33-point top margin places the label under the 26-point icon
                                // that shares the same top-right anchor.
                                marginTop(33f)
                                lines(1)
                                // 观看进度：进行中显示百分比，满 100 显示已看完
                                text(if (this@OfflinePage.attr.itemModel.playProgress in 1 until 100) "已看${this@OfflinePage.attr.itemModel.playProgress}%" else if (this@OfflinePage.attr.itemModel.playProgress >= 100) "已看完" else "未观看")
                            }
                        }
                    }
                }
                // The click covers the whole row, including the area around the checkbox and card.
                event {
                    click {
                        // 管理模式下切换选中状态，否则通知打开该离线资源
                        if (isShowLeftButton) {
                            // Flips the model's selection and mirrors it into isAllSelect so the
                            // checkbox redraws. The handler runs last, so it reads the updated
                            // isSelected.
                            this@OfflinePage.attr.itemModel.isSelected = !this@OfflinePage.attr.itemModel.isSelected
                            this@OfflinePage.isAllSelect = this@OfflinePage.attr.itemModel.isSelected
                            this@OfflinePage.event.handler?.invoke()
                        } else {
                            // Sets the resource id on the shared PageState instance and also sends
                            // it in the "downLoadedItemClick" payload under the key resourceId.
                            PageState.Companion.getInstance().setDetail(this@OfflinePage.attr.itemModel.resourceId)

                            this@OfflinePage.acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
                                .postNotify(
                                    "downLoadedItemClick",
                                    JSONObject().apply { put("resourceId", this@OfflinePage.attr.itemModel.resourceId) })
                        }
                    }
                }
            }
        }
    }
}
