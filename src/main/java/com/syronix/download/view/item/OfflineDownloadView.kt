/*
 * Renders one offline-download row as a white card with a bold title, a grey subtitle and a 16×16
 * status icon at the top right, and reports row clicks to the caller together with the item's
 * state, lessonId and index. When the item's state is 1, viewWillLoad waits 500 ms and then sets
 * an observable flag that makes the icon play a 0.4 s linear translate animation. The icon's
 * animationCompletion handler hides the icon, clears the flag and, on alternate completions,
 * replays the animation after 200 ms if the item is still in state 1 and OfflineSwitch is enabled.
 * Every method first offers its call to PatchProxy.proxy with changeQuickRedirect, and if the
 * returned result reports isSupported, that result is used instead of the local logic.
 */
package com.syronix.download.view.item

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.syronix.bridge.pager.AppLog
import com.syronix.page.state.OfflineSwitch

/**
 * Reads its row data from OfflineDownloadAttr.itemModel and its click callback from
 * OfflineDownloadEvent, and keeps the animation state in two observable flags.
 */
class OfflineDownloadView : ComposeView<OfflineDownloadAttr, OfflineDownloadEvent>() {

    /**
     * These static accessors let the body lambdas read and write the private flags, the attr and
     * the event, and each can be redirected through PatchProxy like the instance methods.
     */
    companion object {

        /**
         * When this stays null, the PatchProxy calls fall through to the local code, provided the
         * result they return reports isSupported as false.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun isTransparentOf(view: OfflineDownloadView): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any>(view), null, changeQuickRedirect, true, 33677, arrayOf<Class<*>>(OfflineDownloadView::class.java), Boolean::class.java)
            return if (result.isSupported) result.result as Boolean else view.isTransparent
        }

        /**
         * Boolean arguments are passed to PatchProxy as a Byte, 1 for true and 0 for false, next
         * to java.lang.Boolean.TYPE in the signature array.
         */
        @JvmStatic
        fun applyOfflineAnimation(view: OfflineDownloadView, offlineAnimation: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>(view, (if (offlineAnimation) 1 else 0).toByte()), null, changeQuickRedirect, true, 33674, arrayOf<Class<*>>(OfflineDownloadView::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return;
            }
            view.isOfflineAnimation = offlineAnimation
        }

        @JvmStatic
        fun isOfflineAnimationOf(view: OfflineDownloadView): Boolean {
            val result = PatchProxy.proxy(arrayOf<Any>(view), null, changeQuickRedirect, true, 33676, arrayOf<Class<*>>(OfflineDownloadView::class.java), Boolean::class.java)
            return if (result.isSupported) result.result as Boolean else view.isOfflineAnimation
        }

        @JvmStatic
        fun getDownloadAttr(view: OfflineDownloadView): OfflineDownloadAttr {
            val result = PatchProxy.proxy(arrayOf<Any>(view), null, changeQuickRedirect, true, 33675, arrayOf<Class<*>>(OfflineDownloadView::class.java), OfflineDownloadAttr::class.java)
            return if (result.isSupported) result.result as OfflineDownloadAttr else view.attr
        }

        @JvmStatic
        fun applyTransparent(view: OfflineDownloadView, transparent: Boolean) {
            if (PatchProxy.proxy(arrayOf<Any>(view, (if (transparent) 1 else 0).toByte()), null, changeQuickRedirect, true, 33678, arrayOf<Class<*>>(OfflineDownloadView::class.java, java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
                return;
            }
            view.isTransparent = transparent
        }

        @JvmStatic
        fun getDownloadEvent(view: OfflineDownloadView): OfflineDownloadEvent {
            val result = PatchProxy.proxy(arrayOf<Any>(view), null, changeQuickRedirect, true, 33679, arrayOf<Class<*>>(OfflineDownloadView::class.java), OfflineDownloadEvent::class.java)
            return if (result.isSupported) result.result as OfflineDownloadEvent else view.event
        }
    }

    /**
     * Counts every icon animation completion and is never reset, so the even/odd test in the
     * completion handler depends on the whole life of the view.
     */
    var animationCount = 0
    /**
     * Both flags are observable with no thread-safety mode, so the icon's attr block reads them
     * and is applied again when they change; while this one is true, the icon uses Translate(0f,
     * 1f) and the animation is keyed on it.
     */
    private var isOfflineAnimation by observable(ObservableThreadSafetyMode.NONE, false)
    /**
     * While this is true, the icon's opacity is 0, so the icon is hidden but still takes part in
     * layout.
     */
    private var isTransparent by observable(ObservableThreadSafetyMode.NONE, false)

    /**
     * Builds the attr through createDownloadAttr, so the attr can be redirected at either of the
     * two levels.
     */
    override fun createAttr(): OfflineDownloadAttr {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33672, arrayOf<Class<*>>(), Attr::class.java)
        return if (result.isSupported) result.result as OfflineDownloadAttr else createDownloadAttr()
    }

    public override fun createEvent(): OfflineDownloadEvent {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33673, arrayOf<Class<*>>(), Event::class.java)
        return if (result.isSupported) result.result as OfflineDownloadEvent else createDownloadEvent()
    }

    override fun created() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33667, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        super.created()
    }

    /**
     * The entrance animation is scheduled only from here, so an item whose state changes to 1
     * after load gets no initial animation from this code.
     */
    override fun viewWillLoad() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33668, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return;
        }
        super.viewWillLoad()
        if ((attr as OfflineDownloadAttr).itemModel.state == 1) {
            // After 500 ms the flag is set to true, which moves the icon to Translate(0f, 1f) with
            // the 0.4 s linear animation, and its completion then drives the replay loop below.
            setTimeout(500) {
                applyOfflineAnimation(this@OfflineDownloadView, true)
            }
        }
    }

    fun createDownloadAttr(): OfflineDownloadAttr {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33669, arrayOf<Class<*>>(), OfflineDownloadAttr::class.java)
        return if (result.isSupported) result.result as OfflineDownloadAttr else OfflineDownloadAttr()
    }

    fun createDownloadEvent(): OfflineDownloadEvent {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33670, arrayOf<Class<*>>(), OfflineDownloadEvent::class.java)
        return if (result.isSupported) result.result as OfflineDownloadEvent else OfflineDownloadEvent()
    }

    /**
     * If a redirect supplies the body, it is cast unchecked to ViewBuilder and used in place of
     * the builder below.
     */
    override fun body(): ViewBuilder {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 33671, arrayOf<Class<*>>(), Function1::class.java)
        if (result.isSupported) {
            @Suppress("UNCHECKED_CAST")
            return result.result as ViewBuilder
        }
        return {
            View {
                attr {
                    alignItemsCenter()
                }
                View {
                    attr {
                        // The card width leaves 16 on each side, which matches the two margins;
                        // for example, a page width of 375 gives a card width of 343.
                        width(pagerData.pageViewWidth - 32f)
                        backgroundColor(Color.WHITE)
                        flexDirectionColumn()
                        marginLeft(16f)
                        marginRight(16f)
                        marginBottom(12f)
                        borderRadius(6f)
                    }
                    View {
                        attr {
                            flexDirectionColumn()
                            marginTop(20f)
                            marginLeft(16f)
                            marginBottom(20f)
                            marginRight(16f)
                        }
                        Text {
                            attr {
                                fontWeightBold()
                                fontSize(16f)
                                color(0xDE000000)
                                lines(1)
                                // The 28 right margin keeps the single-line title clear of the
                                // 16-wide icon pinned at right 0.
                                marginRight(28f)
                                text(getDownloadAttr(this@OfflineDownloadView).itemModel.lessonName)
                            }
                        }

                        Text {
                            attr {
                                color(0xFF9DA0A3)
                                fontSize(12f)
                                // The subtitle's top gap depends on the platform: 6 on Android,
                                // 8.5 on iOS and 8 on any other platform.
                                marginTop(if (pagerData.isAndroid) 6f else if (pagerData.isIOS) 8.5f else 8f)
                                lines(1)
                                marginRight(28f)
                                text(getDownloadAttr(this@OfflineDownloadView).itemModel.subTitle)
                            }
                        }

                        Image {
                            attr {
                                absolutePosition()
                                // The transform is chosen from the flag, so each time the flag
                                // flips, the icon's target position changes and the keyed
                                // animation runs.
                                if (isOfflineAnimationOf(this@OfflineDownloadView)) {
                                    transform(Translate(0f, 1f))
                                } else {
                                    transform(Translate(0f, 0f))
                                }
                                opacity(if (isTransparentOf(this@OfflineDownloadView)) 0.0f else 1f)
                                top(13.2f)
                                right(0f)
                                animation(Animation.linear(0.4f), isOfflineAnimationOf(this@OfflineDownloadView))
                                size(16f, 16f)
                                // status icon: 4 done, 1 not downloaded, 6/3/2 pending, anything else blank
                                when {
                                    // Each branch reads itemModel.state again through
                                    // getDownloadAttr, so every comparison goes through the
                                    // redirectable accessor.
                                    getDownloadAttr(this@OfflineDownloadView).itemModel.state == 4 -> {
                                        src(ImageUri.commonAssets("off_download_ok.png"))
                                    }
                                    getDownloadAttr(this@OfflineDownloadView).itemModel.state == 1 -> {
                                        src(ImageUri.commonAssets("off_download_no.png"))
                                    }
                                    getDownloadAttr(this@OfflineDownloadView).itemModel.state == 6 ||
                                            getDownloadAttr(this@OfflineDownloadView).itemModel.state == 3 ||
                                            getDownloadAttr(this@OfflineDownloadView).itemModel.state == 2 -> {
                                        src(ImageUri.commonAssets("off_download_wait.png"))
                                    }
                                    else -> {
                                        src(ImageUri.commonAssets(""))
                                    }
                                }
                            }
                            event {
                                // The handler hides the icon and clears the flag before it counts,
                                // so a replay always starts from a hidden icon at Translate(0f,
                                // 0f).
                                animationCompletion {
                                    applyTransparent(this@OfflineDownloadView, true)
                                    applyOfflineAnimation(this@OfflineDownloadView, false)
                                    animationCount++
                                    AppLog.Toast2.log("tag5 动画结束")
                                    // replay the animation after every second completion
                                    if (animationCount % 2 == 0) {
                                        // For example, with animationCount at 1 nothing is
                                        // scheduled, while at 2, with state still 1 and the switch
                                        // enabled, the icon is shown again and the flag is set
                                        // after 200 ms.
                                        if (getDownloadAttr(this@OfflineDownloadView).itemModel.state == 1) {
                                            if(OfflineSwitch.instance.isEnabled) {
                                                // Showing the icon and setting the flag inside the
                                                // same callback restarts the animation, which leads
                                                // to further completions and keeps the cycle going
                                                // while the conditions hold.
                                                setTimeout(200) {
                                                    applyTransparent(this@OfflineDownloadView, false)
                                                    applyOfflineAnimation(this@OfflineDownloadView, true)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The click listener sits on the outer container, so a tap anywhere on the row,
                // including its margins, fires it.
                event {
                    click {
                        // If no handler is set, the click is ignored; otherwise the handler gets
                        // state, lessonId and index as they are at the moment of the tap.
                        getDownloadEvent(this@OfflineDownloadView).handler?.invoke(
                            getDownloadAttr(this@OfflineDownloadView).itemModel.state,
                            getDownloadAttr(this@OfflineDownloadView).itemModel.lessonId,
                            getDownloadAttr(this@OfflineDownloadView).itemModel.index
                        )
                    }
                }
            }
        }
    }
}
