/*
 * Runs a single floating window, tagged "fe_audio", that hosts a hybrid web view and reports each
 * result to a CodeCallback as a status code and message. openFloatWindow checks the URL, gets
 * overlay permission, then builds the window: setupWebView fills the layout, and the creation
 * callback stores floatWidth and rounds the corners. The web view, the weak shadow-layout
 * reference and floatWidth are shared by every later call. setVisible, communicate and
 * closeFloatWindow answer 404 until a window exists, and closeFloatWindow destroys the web view
 * and clears both references.
 */
package com.syronix.yike.book.webfloat

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.baidu.homework.activity.live.web.LiveWebParams
import com.baidu.homework.common.ui.dialog.CommonDialog
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.ScreenUtil
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnPermissionResult
import com.lzf.easyfloat.permission.PermissionUtils
import com.syronix.action.HybridActionManager
import com.syronix.airclass.sale.R
import com.syronix.export.HybridCoreActionConfig
import com.syronix.hybrid.util.WebViewPoolUtil
import com.syronix.widget.CacheHybridWebView
import com.syronix.yike.book.webfloat.shadow.ShadowLayout
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

object AudioFloatManager {

    private var webView: CacheHybridWebView? = null
    /**
     * Cached weakly and found again by getShadowLayout whenever the referent is gone, so a stale
     * reference here is recovered on the next lookup.
     */
    private var shadowLayoutRef: WeakReference<ShadowLayout?>? = null
    /**
     * Width requested at creation; showWindow uses it to restore a web view that was created
     * hidden with width 0.
     */
    private var floatWidth = 0

    /**
     * Looks only at EasyFloat's window registry: 404 when there is no window, 429 when one exists.
     */
    fun checkExist(callBack: CodeCallback) {
        if (EasyFloat.getFloatView("fe_audio") == null) {
            callBack.callBackCode(404, "check:not exist")
        } else {
            callBack.callBackCode(429, "exist")
        }
    }

    /**
     * @param activity 基础上下文环境
     * @param callBack 创建浮窗的返回结果
     */
    fun openFloatWindow(
        activity: Activity,
        isShow: Boolean,
        url: String?,
        width: Int,
        height: Int,
        locationX: Int,
        locationY: Int,
        corner: Float,
        draggable: Boolean,
        callBack: CodeCallback
    ) {
        // A blank URL is rejected before the permission check, so no dialog is shown for bad
        // input.
        if (url.isNullOrBlank()) {
            callBack.callBackCode(400, "url empty")
            return
        }
        // The result may arrive synchronously if permission is already granted, or later from the
        // dialog or the system settings flow.
        requestOverlayPermission(activity, object : OnPermissionResult {
            override fun permissionResult(isOpened: Boolean) {
                if (isOpened) {
                    createFloatWindow(
                        activity,
                        isShow,
                        url,
                        width,
                        height,
                        locationX,
                        locationY,
                        corner,
                        draggable,
                        callBack
                    )
                } else {
                    callBack.callBackCode(
                        502,
                        "permission deny"
                    )
                }
            }
        })
    }

    /**
     * Order matters: the window is dismissed first, then the web view is cleared and destroyed,
     * and both references are dropped, so a later open builds everything again.
     */
    fun closeFloatWindow(resultCallBack: CodeCallback) {
        if (EasyFloat.getFloatView("fe_audio") == null) {
            resultCallBack.callBackCode(404, "close:not exist")
            return
        }
        EasyFloat.dismiss("fe_audio", false)
        webView?.clearHistory()
        webView?.clearCache(true)
        webView?.destroy()
        webView = null
        // Detaches the destroyed web view from the container in case the layout object is still
        // held elsewhere.
        shadowLayoutRef?.get()?.removeAllViews()
        shadowLayoutRef = null
        resultCallBack.callBackCode(200, "close success")
    }

    /**
     * hidden=true hides the window and false shows it; the window must exist first.
     */
    fun setVisible(hidden: Boolean, resultCallBack: CodeCallback) {
        Log.e("float_audio", "hiddenFloatingWindow action hidden:$hidden")
        if (EasyFloat.getFloatView("fe_audio") == null) {
            resultCallBack.callBackCode(
                404, "hidden:$hidden not exist"
            )
            return
        }
        if (hidden) {
            hideWindow(resultCallBack)
        } else {
            showWindow(resultCallBack)
        }
    }

    fun communicate(js: String?, resultCallBack: CodeCallback) {
        if (EasyFloat.getFloatView("fe_audio") == null) {
            resultCallBack.callBackCode(404, "bridge:not exist")
            return
        }
        if (js.isNullOrBlank()) {
            resultCallBack.callBackCode(400, "param error")
            return
        }
        // The script runs as a javascript: URL in the floating page. The 200 is reported as soon
        // as the load is issued, and no script result is returned.
        webView?.loadUrl("javascript:$js")
        resultCallBack.callBackCode(200, "communicate success")
    }

    /*****************************************base*******************************************/

    /**
     * @param activity 基础上下文环境
     * @param callBack 悬浮窗权限的申请结果
     */
    private fun requestOverlayPermission(activity: Activity, callBack: OnPermissionResult) {
        // If permission is already granted, the callback gets true at once and no dialog appears.
        if (PermissionUtils.checkPermission(activity)) {
            callBack.permissionResult(true)
        } else {
            // A rapid repeat tap returns without calling callBack at all, so the caller gets no
            // result for that attempt.
            if (RapidClickGuard.isRapidClick()) {
                return
            }
            // The dialog cannot be cancelled by back or an outside touch, so one of its two
            // buttons always settles the request.
            CommonDialog().messageDialog(activity).title("提示")
                .message("使用浮窗功能，需要您授权悬浮窗权限。")
                .leftButton("取消")
                .rightButton("去开启").clickListener(object : CommonDialog.ButtonClickListener() {
                    override fun OnLeftButtonClick() {
                        callBack.permissionResult(false)
                    }

                    override fun OnRightButtonClick() {
                        PermissionUtils.requestPermission(activity, object : OnPermissionResult {
                            override fun permissionResult(isOpened: Boolean) {
                                callBack.permissionResult(isOpened)
                            }
                        })
                    }
                }).cancelable(false).canceledOnTouchOutside(false)
                .show()
        }
    }

    /**
     * @param activity 基础上下文环境
     * @param resultCallBack 创建浮窗的返回结果
     */
    private fun createFloatWindow(
        activity: Activity,
        isShow: Boolean,
        url: String?,
        width: Int,
        height: Int,
        locationX: Int,
        locationY: Int,
        corner: Float,
        draggable: Boolean,
        resultCallBack: CodeCallback
    ) {
        // Checked again here because permission may be granted asynchronously, and a window could
        // have been created after openFloatWindow started.
        if (EasyFloat.getFloatView("fe_audio") != null) {
            resultCallBack.callBackCode(429, "has exist")
            return
        }
        Log.e(
            "float_audio",
            "创建悬浮窗 参数[isShow:$isShow width:$width height:$height locationX:$locationX locationY:$locationY draggable:$draggable]"
        )
        // Built on the application context rather than the activity. The window shows only while
        // the app is in the foreground, and it has no animation.
        EasyFloat.with(AppVersion.getApplication())
            .setTag("fe_audio").setShowPattern(
                ShowPattern.FOREGROUND
            ).setDragEnable(draggable).setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setLocation(locationX, locationY).setAnimator(null)
            .setLayout(R.layout.web_audio_float_dialog) { view ->
                setupWebView(activity, url, isShow, width, height, view)
            }.registerCallback {
                // On success the width is stored for showWindow and the corners are set for the
                // starting position. The message says whether the window started shown or hidden.
                createResult { created, _, view ->
                    if (created) {
                        floatWidth = width
                        updateCorners(view, width, corner)
                        resultCallBack.callBackCode(
                            200,
                            "create success " + if (isShow) "and show success" else "and hide success"
                        )

                    } else {
                        resultCallBack.callBackCode(
                            500,
                            "create fail"
                        )
                    }
                }

                // Corners are recomputed on every touch and at the end of each drag, because the
                // window may have moved to or away from a screen edge.
                touchEvent { view, _ ->
                    updateCorners(view, width, corner)
                }

                dragEnd { view ->
                    updateCorners(view, width, corner)
                }
            }.show()
    }


    private fun setupWebView(
        activity: Activity,
        url: String?,
        isShow: Boolean,
        width: Int,
        height: Int,
        view: View
    ) {
        // The web view takes the application context, so it does not keep a reference to the
        // activity.
        val context = activity.applicationContext
        webView = createWebView(context)
        webView?.addActionListener { action, params, returnCallback ->
            dispatchAction(action, params, returnCallback)
        }
        webView?.loadUrl(url)
        // A hidden start gives the web view width 0 and keeps the full height. For example, width
        // 300 with isShow=false gives 0×height, and showWindow later widens it to 300.
        getShadowLayout()?.addView(
            webView,
            RelativeLayout.LayoutParams(
                width * (if (isShow) 1 else 0),
                height
            )
        )
    }

    /**
     * Handles actions raised by the page. "exit" dismisses the window through EasyFloat only, and
     * every other name is looked up in HybridActionManager.
     */
    private fun dispatchAction(
        action: String,
        params: JSONObject,
        returnCallback: HybridWebView.AdInfo
    ) {
        if (TextUtils.equals(action, "exit")) {
            EasyFloat.dismiss("fe_audio", false)
        } else {
            // Unknown action names give null and are silently ignored.
            val webAction = HybridActionManager.getInstance().getWebAction(null, action)
            webAction?.let {
                // Registered on the web view so the action can receive an activity result later.
                if (it.isNeedOnActiviyResult) {
                    webView?.putAction(it)
                }
                // Runs against the current top activity, not the activity that opened the window.
                // A JSONException unregisters the action again.
                try {
                    it.onAction(
                        AppVersion.getTopActivity(),
                        params,
                        returnCallback
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                    webView?.removeAction(it)
                }
            }
        }
    }

    // 贴边时只保留远离屏幕边缘一侧的圆角
    private fun updateCorners(view: View?, width: Int, corner: Float) {
        // Compares the window's left x on screen with a 5 px margin. Width is compared in pixels,
        // while corner is in dp and converted. For example, with a screen 1080 px wide and width
        // 300, x < 5 counts as the left edge, x > 775 as the right edge, and anything between gets
        // all four corners.
        val location = IntArray(2)
        view?.getLocationOnScreen(location)
        if (location[0] < 5) {
            getShadowLayout()?.setSpecialCorner(
                0, ScreenUtil.dp2px(corner), 0, ScreenUtil.dp2px(
                    corner
                )
            )
        } else if (location[0] > ScreenUtil.getScreenWidth() - width - 5) {
            getShadowLayout()?.setSpecialCorner(
                ScreenUtil.dp2px(
                    corner
                ), 0, ScreenUtil.dp2px(corner), 0
            )
        } else {
            //支持独立四个角的圆角
            getShadowLayout()?.setSpecialCorner(
                ScreenUtil.dp2px(corner),
                ScreenUtil.dp2px(corner),
                ScreenUtil.dp2px(corner),
                ScreenUtil.dp2px(corner)
            )
        }
        // Asks for a redraw so the new corner radii are painted; this may be called off the UI
        // thread.
        getShadowLayout()?.postInvalidate()
    }

    /**
     * Looks up the container inside the float view only when the cache is empty. With no window,
     * the reference wraps null and null is returned.
     */
    private fun getShadowLayout(): ShadowLayout? {
        if (shadowLayoutRef?.get() == null) {
            val container =
                EasyFloat.getFloatView("fe_audio")?.run {
                    findViewById<ShadowLayout>(R.id.float_web_container)
                }
            shadowLayoutRef = WeakReference(container)
        }
        return shadowLayoutRef?.get()
    }

    /**
     * The width is only restored when it is exactly 0, so a window created visible keeps its
     * layout when shown.
     */
    private fun showWindow(resultCallBack: CodeCallback) {
        // 以隐藏状态创建时宽度为0，显示时恢复宽度
        val params = webView?.layoutParams
        if (webView != null && params != null && params.width == 0) {
            (params as FrameLayout.LayoutParams).let {
                it.width = floatWidth
                webView?.layoutParams = it
            }
        }
        EasyFloat.show("fe_audio")
        resultCallBack.callBackCode(200, "show success")
    }

    private fun hideWindow(resultCallBack: CodeCallback) {
        EasyFloat.hide("fe_audio")
        resultCallBack.callBackCode(200, "hide success")
    }

    /**
     * A pooled web view is preferred. The name, background, creation time, action switch and media
     * setting are applied only to a newly constructed view.
     */
    private fun createWebView(context: Context): CacheHybridWebView? {
        // hybrid action jsApi 是否透传
        val params = LiveWebParams()
        // Value 1 is passed to HybridCoreActionConfig.applySwitch for new views only, and a pooled
        // view keeps its own setting.
        params.useHybridCoreActionSwitch = 1
        var hybridWebView = WebViewPoolUtil.getInstance().getWebView(context, false)
        if (hybridWebView == null) {
            hybridWebView = CacheHybridWebView(context, false)
            hybridWebView.containerName = this::class.java.name
            hybridWebView.setBackgroundColor(Color.TRANSPARENT)
            hybridWebView.containerCreateTime = SystemClock.elapsedRealtime()
            HybridCoreActionConfig.applySwitch(hybridWebView, params.useHybridCoreActionSwitch)
            //播放音频不需要操作
            hybridWebView.settings.mediaPlaybackRequiresUserGesture = false
        }
        return hybridWebView
    }
}
