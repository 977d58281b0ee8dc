/*
 * Builds a row view whose left-button area is shown or hidden in response to native broadcast
 * events. In created() the page subscribes to two NotifyModule events and keeps the returned refs.
 * Each event payload sets an observable flag, which drives the view tree built in body().
 * viewWillUnload() unregisters both listeners with those refs, so created() must run first;
 * otherwise reading the lateinit refs throws UninitializedPropertyAccessException. The two inline
 * PNG data URIs are exposed through getters for callers that draw the normal and selected icon
 * states.
 */
package com.syronix.download.view.item

import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View

public class DownloadPage : ComposeView<ItemScope, EventScope>() {

    /**
     * Inline PNG data URI returned by getNormalIconData(), so the icon can be drawn without
     * loading it from a file or the network.
     */
    private val normalIconData =
        "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAABTVBMVEUAAAAz/8wv0qEv0aEv0aAu0aAu0aAu0aAu0aAv0aEu0qEu0aAv2aEv0qEu0aGA//8v0qAu0aAw06Iu0qEu0qAv0qEu0aBA/78u0qEw368v0aBV/6ov0aIu0aAu0aA51KWJ5cmd6dJl3blN2K7m+fT///+S585O2K/r+vb7/v071KZP2K/r+/ZS2bBQ2K/s+/Yz0qJR2LDs+/dp3rvt+/f6/v1v371T2bHu+/du372m69ay7txw375U2bFt37z4/fym69cv0aBU2rLv+/j5/vxr3ry1792r7Ngv0aFV2rLv/Phq3rvG8uWu7dow0aFW2rLw/Pj4/vyx7ttX2rPx/Pho3row0qG/8eK07t1b27Tx/Plm3bm98OD8/v73/fsy0qK68OAx0qG37972/ftj3bhi3Lix7txh3Lez7tys7dn+///v+/dk3bg61KZX2rLweaptAAAAHnRSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv79X8QGJBKABP9+P4cU3AAAAAWJLR0QlwwHJDwAAAhJJREFUSMedlulbEzEQh2evbtultxSo7QhIUFQERLwRENCKUm9FBaQcnuj//9Gnm0CT3WSzzXzZnXnybtNkjh9A3Czbcb2Mn836Gc91bAtSmJXLByhYkM/pyKFCESVWLAwlQKVyBRVWKZdUVLWGCXahKqeG65ho9WEJNDKKWhsdiVJjDT2F2BiL/FYqCrFxUcBS7JDtUziNtBQidy7Venqsfn4PpVp6CrF2du/lQSjEMsvDymBYheZnYTAKsRBWSnFQrNiro6Z+3aXxiUnezwFAXktdniKETHOBPIAV6KgrVwkhZOZaPxJYYOuo6zdIaLNczAZHQ92co9TcPBd0wE2mFm5RamaRj7rgJVKztym1dEcIe9BKou7eY9R9Md4CX/z/Dx4+6nvLZ9TjyOd8yPLu8gohZHWNeU/WKbWxGd1FVsSehsuetUPn+RajXmAcEzb5ki7c7iDiq9fUebMYo9CHDO+O05XkbQffvaevKx8kR5URL+DjJ8btfP7CqK+yE/Yi1z2/y7g9+tiXUuhGk+vbAeFsf1JKoRNL5e5hnzo6VqSBHS+c7s45daKgAktSpp3vjPqhoHplCrlYtPMzzCglFTYFSQtq//pN/pwqqbAFSRve339rSoo2PNP2atjMTUeH4aAyHYumQzj9yI9IDDOBYSpnTMWTVqrVFFLNVBiaytBwlDfjoreZTi73JHYrUWL/B2DsH8qUXbh9AAAARGVYSWZNTQAqAAAACAABh2kABAAAAAEAAAAaAAAAAAADoAEAAwAAAAEAAQAAoAIABAAAAAEAAABsoAMABAAAAAEAAABsAAAAAPnb2h4AAAARdEVYdGV4aWY6Q29sb3JTcGFjZQAxD5sCSQAAABh0RVh0ZXhpZjpFeGlmSW1hZ2VMZW5ndGgAMTA4FLb8MwAAABd0RVh0ZXhpZjpFeGlmSW1hZ2VXaWR0aAAxMDiJKXkhAAAAEnRFWHRleGlmOkV4aWZPZmZzZXQAMjZTG6JlAAAAAElFTkSuQmCC"

    private val selectedIconData =
        "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAADYAAAA2CAMAAAC7m5rvAAAABGdBTUEAALGPC/xhBQAAACBjSFJNAAB6JgAAgIQAAPoAAACA6AAAdTAAAOpgAAA6mAAAF3CculE8AAAAn1BMVEUAAADMzMyeoaaeoaSdoKOdoKOdoKOdoKOdoKOeoaSeoaSdoKOhoaqeoaSdoaP///+eoKSdoKOgoqSdoaOdoKOdoKOdoKSdoaOdoKOfoaSdoKOdoKSdoaOeoqWiorm/v7+doaOdoKOdoaSeoqOfr6+doKOeoaOfoaWdoKOeoqWqqqqdoaSfoaOdoaOhoaijo6OlpaWeoqWdoKOdoKP////0oSVVAAAAM3RSTlMAAS5tmL/e7Pk/neoHZtwBXOQkv/PMppOGV/HOdzUDAYn7ny0EoK8h604BxxyzCgoEP9/pQNGOAAAAAWJLR0QPGLoA2QAAAblJREFUSMedlmu7gUAQgCe6KCKXCBXKrYNc5v//t/PMruM5pbRmvsjOvFlzB3gXrdXWDdPqdCzT0NstDRREs50uFqTr2E1kz+1jhfTd3gdo4A2xRobeoI4ajV9WE386C4LZ1J+8joxRNTVfPA2WYRT/HcZRuHweL+YV0GotlZskLavSZCN161VZtd1Jzf5QdZHDXmp329JvSeqY1f3v7Ci5n8KpvOHpXO/l80nes+ANcXTJP4X0ehFG//wyEj683OCj3AS3eMVhIOJ1yqFBruKe47+4e8Ib5yYK4Cz84skvPZFRWTMFkIk8k/npinipUAAifi49aZTzm4MadqB86VMd3ekFiRoFkJC1DQAOPaSqWErWDoBGtbxUpQCoHroatAgP1bGQ7FvQpo9IHYvIvg061XKsjsVU7zoYiOirUwA+NQh4IOL0G2yKiA+wEHH2DTZDRAs6iBh8gwWI2OFizEuaHJeY3AAww81MLmYqMwuHWaZg85oCswUxGx63vTKbufLoyIujgzmo1MZi/jYWuUNYfeSXVgzegsFdZ7jLU+OqNq5Z1biLIXcNJdHu70vvXW1dphX78XHF/gWXJ4h4XCN/mAAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAbKADAAQAAAABAAAAbAAAAAD529oeAAAAEXRFWHRleGlmOkNvbG9yU3BhY2UAMQ+bAkkAAAAYdEVYdGV4aWY6RXhpZkltYWdlTGVuZ3RoADEwOBS2/DMAAAAXdEVYdGV4aWY6RXhpZkltYWdlV2lkdGgAMTA4iSl5IQAAABJ0RVh0ZXhpZjpFeGlmT2Zmc2V0ADI2UxuiZQAAAABJRU5ErkJggg=="

    /**
     * Observable, so assigning it from the notify callback re-evaluates the vif condition in
     * body() and adds or removes that branch.
     */
    internal var isShowLeftButton by observable(false)

    /** Whether the row's check box shows its item picked; setting it lays the row out again. */
    internal var isChecked by observable(false)

    /**
     * 是否全选
     */
    private var isAllSelect by observable(false)

    /**
     * 点击管理按钮时，下载列表中 是否显示 按钮 回调ref
     */
    lateinit var eventCallbackRef: String

    /**
     * 点击全选按钮时，回调ref
     */
    lateinit var selectAllEventCallbackRef: String

    override fun createAttr(): ItemScope {
        return ItemScope()
    }

    override fun createEvent(): EventScope {
        return EventScope()
    }

    /**
     * Plain accessors that let other components reuse this page's embedded icon strings.
     */
    fun getNormalIconData(): String {
        return normalIconData
    }

    fun getSelectedIconData(): String {
        return selectedIconData
    }

    /**
     * 页面创建
     */
    override fun created() {
        super.created()
        // Subscribes to "managerLoadingClick" and stores the ref that addNotify returns;
        // viewWillUnload() needs that ref to remove exactly this listener.
        eventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("managerLoadingClick") {
            // The flag is true only when the payload has isShowButton equal to 1. A payload of
            // {"isShowButton":0} or a null payload yields false, because null == 1 is false.
            isShowLeftButton = it?.optInt("isShowButton") == 1
        }
        // Registers the second listener in the same way. Its ref is kept separately, so each event
        // can be removed on its own.
        selectAllEventCallbackRef = acquireModule<NotifyModule>("KRNotifyModule").addNotify("offlineLoadingAllClick") {
            isAllSelect = it?.optInt("offlineAllClickParams") == 1
            attr.videoInfo.isSelected = isAllSelect
            isChecked = isAllSelect
        }
    }

    /**
     * 页面销毁
     */
    override fun viewWillUnload() {
        super.viewWillUnload()
        // Uses the same module name, event names and refs as created(); a mismatch would leave the
        // listener registered after the page is gone.
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("managerLoadingClick", eventCallbackRef)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("offlineLoadingAllClick", selectAllEventCallbackRef)
    }

    override fun body(): ViewBuilder {
        // Captures the page, because inside the nested View and attr builders this refers to the
        // view being built, not to DownloadPage.
        val ctx = this
        return {
            View(DownloadItemBuilder(ctx))
        }
    }

}
