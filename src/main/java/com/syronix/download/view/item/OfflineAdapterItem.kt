/*
 * Shows a row holding one small round icon, and hides or swaps that icon when app-wide
 * notifications arrive. On creation the component registers two NotifyModule listeners. Each
 * listener writes an observable flag, and body reads those flags inside vif and attr closures, so
 * a notification updates the icon's visibility and source without rebuilding the view. The handles
 * returned at registration are kept in fields and passed back on unload, so created must run
 * before viewWillUnload.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.View
import com.syronix.offline.list.model.CourseItem

/**
 * Builds its attribute and event scopes through newAttr and newEvent.
 */
class OfflineAdapterItem : ComposeView<OfflineItemAttrScope, OfflineEventScope>() {
    /**
     * Inline PNG data URI, used as the image source while isAllSelect is true.
     */
    val leftButtonIcon = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAABTVBMVEUAAAAz/8wv0qEv0aEv0aAu0aAu0aAu0aAu0aAv0aEu0qEu0aAv2aEv0qEu0aGA//8v0qAu0aAw06Iu0qEu0qAv0qEu0aBA/78u0qEw368v0aBV/6ov0aIu0aAu0aA51KWJ5cmd6dJl3blN2K7m+fT///+S585O2K/r+vb7/v071KZP2K/r+/ZS2bBQ2K/s+/Yz0qJR2LDs+/dp3rvt+/f6/v1v371T2bHu+/du372m69ay7txw375U2bFt37z4/fym69cv0aBU2rLv+/j5/vxr3ry1792r7Ngv0aFV2rLv/Phq3rvG8uWu7dow0aFW2rLw/Pj4/vyx7ttX2rPx/Pho3row0qG/8eK07t1b27Tx/Plm3bm98OD8/v73/fsy0qK68OAx0qG37972/ftj3bhi3Lix7txh3Lez7tys7dn+///v+/dk3bg61KZX2rLweaptAAAAHnRSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv79X8QGJBKABP9+P4cU3AAAAAWJLR0QlwwHJDwAAAhJJREFUSMedlulbEzEQh2evbtultxSo7QhIUFQERLwRENCKUm9FBaQcnuj//9Gnm0CT3WSzzXzZnXnybtNkjh9A3Czbcb2Mn836Gc91bAtSmJXLByhYkM/pyKFCESVWLAwlQKVyBRVWKZdUVLWGCXahKqeG65ho9WEJNDKKWhsdiVJjDT2F2BiL/FYqCrFxUcBS7JDtUziNtBQidy7Venqsfn4PpVp6CrF2du/lQSjEMsvDymBYheZnYTAKsRBWSnFQrNiro6Z+3aXxiUnezwFAXktdniKETHOBPIAV6KgrVwkhZOZaPxJYYOuo6zdIaLNczAZHQ92co9TcPBd0wE2mFm5RamaRj7rgJVKztym1dEcIe9BKou7eY9R9Md4CX/z/Dx4+6nvLZ9TjyOd8yPLu8gohZHWNeU/WKbWxGd1FVsSehsuetUPn+RajXmAcEzb5ki7c7iDiq9fUebMYo9CHDO+O05XkbQffvaevKx8kR5URL+DjJ8btfP7CqK+yE/Yi1z2/y7g9+tiXUuhGk+vbAeFsf1JKoRNL5e5hnzo6VqSBHS+c7s45daKgAktSpp3vjPqhoHplCrlYtPMzzCglFTYFSQtq//pN/pwqqbAFSRve339rSoo2PNP2athsTUeH4aAyHYumQzj9yI9IDDOBYSpnTMWTVqrVFFLNVBiaytBwlDfjoreZTi73JHYrUWL/B2DsH8qUXbh9AAAARGVYSWZNTQAqAAAACAABh2kABAAAAAEAAAAaAAAAAAADoAEAAwAAAAEAAQAAoAIABAAAAAEAAABsoAMABAAAAAEAAABsAAAAAPnb2h4AAAARdEVYdGV4aWY6Q29sb3JTcGFjZQAxD5sCSQAAABh0RVh0ZXhpZjpFeGlmSW1hZ2VMZW5ndGgAMTA4FLb8MwAAABd0RVh0ZXhpZjpFeGlmSW1hZ2VXaWR0aAAxMDiJKXkhAAAAEnRFWHRleGlmOkV4aWZPZmZzZXQAMjZTG6JlAAAAAElFTkSuQmCC"
    /**
     * Inline PNG data URI, shown whenever isAllSelect is false, including the initial state before
     * any notification.
     */
    val selectAllIcon = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAn1BMVEUAAADMzMyeoaaeoaSdoKOdoKOdoKOdoKOdoKOeoaSeoaSdoKOhoaqeoaSdoaP///+eoKSdoKOgoqSdoaOdoKOdoKOdoKSdoaOdoKOfoaSdoKOdoKSdoaOeoqWiorm/v7+doaOdoKOdoaSeoqOfr6+doKOeoaOfoaWdoKOeoqWqqqqdoaSfoaOdoaOhoaijo6OlpaWeoqWdoKOdoKP////0oSVVAAAAM3RSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv/PMppOGV/HOdzUDAYn7ny0EoK8h604BxxyzCgoEP9/pQNGOAAAAAWJLR0QPGLoA2QAAAblJREFUSMedlmu7gUAQgCe6KCKXCBXKrYNc5v//t/PMruM5pbRmvsjOvFlzB3gXrdXWDdPqdCzT0NstDRREs50uFqTr2E1kz+1jhfTd3gdo4A2xRobeoI4ajV9WE386C4LZ1J+8joxRNTVfPA2WYRT/HcZRuHweL+YV0GotlZskLavSZCN161VZtd1Jzf5QdZHDXmp329JvSeqY1f3v7Ci5n8KpvOHpXO/l80nes+ANcXTJP4X0ehFG//wyEj683OCj3AS3eMVhIOJ1yqFBruKe47+4e8Ib5yYK4Cz84skvPZFRWTMFkIk8k/npinipUAAifi49aZTzm4MadqB86VMd3ekFiRoFkJC1DQAOPaSqWErWDoBGtbxUpQCoHroatAgP1bGQ7FvQpo9IHYvIvg061XKsjsVU7zoYiOirUwA+NQh4IOL0G2yKiA+wEHH2DTZDRAs6iBh8gwWI2OFizEuaHJeY3AAww81MLmYqMwuHWaZg85oCswUxGx63vTKbufLoyIujgzmo1MZi/jYWuUNYfeSXVgzegsFdZ7jLU+OqNq5Z1biLIXcNJdHu70vvXW1dphX78XHF/gWXJ4h4XCN/mAAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAbKADAAQAAAABAAAAbAAAAAD529oeAAAAEXRFWHRleGlmOkNvbG9yU3BhY2UAMQ+bAkkAAAAYdEVYdGV4aWY6RXhpZkltYWdlTGVuZ3RoADEwOBS2/DMAAAAXdEVYdGV4aWY6RXhpZkltYWdlV2lkdGgAMTA4iSl5IQAAABJ0RVh0ZXhpZjpFeGlmT2Zmc2V0ADI2UxuiZQAAAABJRU5ErkJggg=="
    /**
     * Starts false, so the icon is absent until a "managerOfflineClick" notification sets it.
     */
    var isShowLeftButton by observable(false)
    /**
     * Decides which data URI the image uses, and is observable so a change re-runs the src
     * binding.
     */
    private var isAllSelect by observable(false)
    /**
     * Handle returned by addNotify, needed to remove exactly this listener; as a lateinit, reading
     * it before created assigns it throws.
     */
    lateinit var eventCallbackRef: String
    lateinit var selectAllEventCallbackRef: String
    /** The course that this item shows. */
    var itemData: CourseItem
        get() = attr.getItemModel()
        set(value) = attr.setItemModel(value)

    fun viewModel(): OfflineItemAttrScope = attr

    /** Shows the item as selected or not while the manager mode is on. */
    fun updateEditMode(selected: Boolean) {
        isAllSelect = selected
    }

    override fun createAttr(): OfflineItemAttrScope {
        return newAttr()
    }

    override fun createEvent(): OfflineEventScope {
        return newEvent()
    }
    override fun created() {
        super.created()
        // Only isShowButton equal to 1 shows the icon; null params or any other value, for example
        // {"isShowButton":0}, sets the flag false.
        eventCallbackRef = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("managerOfflineClick") { params ->
            isShowLeftButton = params != null && params.optInt("isShowButton") == 1
        }
        // The same rule applies here: offlineAllClickParams equal to 1 selects leftButtonIcon, and
        // null params or anything else selects selectAllIcon.
        selectAllEventCallbackRef = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("offlineCourseAllClick") { params ->
            isAllSelect = params != null && params.optInt("offlineAllClickParams") == 1
        }

    }
    /**
     * Unregisters both listeners by the same event names used in created, so later notifications
     * no longer write to this view's flags.
     */
    override fun viewWillUnload() {
        super.viewWillUnload()
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("managerOfflineClick",eventCallbackRef)
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("offlineCourseAllClick",selectAllEventCallbackRef)

    }
    /**
     * Called from createAttr and returns a new scope on each call.
     */
    fun newAttr(): OfflineItemAttrScope {
        return OfflineItemAttrScope()
    }
    fun newEvent(): OfflineEventScope {
        return OfflineEventScope()
    }
    override fun body(): ViewBuilder {
        // Captures the component so the nested builder lambdas read its flags and icons rather
        // than members of the inner DSL receivers.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // the button is only shown while the manager mode is active
                vif({ ctx.isShowLeftButton }) {
                    Image {
                        attr {
                            val w = 17f
                            val h = 17f
                            width(w)
                            height(h)
                            // Read inside attr, so toggling isAllSelect changes only the source of
                            // the existing image.
                            src(if (ctx.isAllSelect) ctx.leftButtonIcon else ctx.selectAllIcon)
                            // Half of 17 gives a radius of 8.5, which rounds the square image into
                            // a circle.
                            borderRadius(w / 2)
                        }
                    }
                }
                View(OfflineListItemView(ctx))
                event(ItemClickEventBuilder(ctx))
            }
        }
    }
}
