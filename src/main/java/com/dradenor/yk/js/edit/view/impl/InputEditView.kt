/*
 * Builds a full-screen text-entry overlay on top of an activity's content frame, where the user
 * can type or dictate by voice. It reports completion, closing and recording start and stop
 * through ICallback. The constructor inflates the layout, sizes it for phone or tablet and hooks a
 * keyboard-height listener; show() then loads an InputInfo, wires the listeners and picks the
 * starting mode. changeMode is the single state machine for the keyboard, record, recording and
 * recognizing modes, and recording runs a 20 second countdown on the main handler. Keyboard
 * heights, from the listener or from resize(), flow into changeLayout, which sizes the text box
 * and moves the bottom views, and release() undoes the window changes and detaches everything.
 */
package com.dradenor.yk.js.edit.view.impl

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.livecommon.helper.KeyboardUtil2
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.SoftKeyboardUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.airclass.widget.click.ViewClickKt.setThrottledClickListener
import com.dradenor.yk.js.R
import com.dradenor.yk.js.edit.entity.InputInfo
import com.dradenor.yk.js.edit.view.CircleAnimation
import com.dradenor.yk.js.edit.view.EditUI
import com.dradenor.yk.js.edit.view.ICallback
import com.dradenor.yk.js.edit.view.IEditView
import com.dradenor.yk.js.nlog.BizJSEventHelp
import com.dradenor.yk.js.toast.ToastAdapter
import com.dradenor.yk.js.util.TextSizeUtil
import com.dradenor.yk.js.util.YiKeJSLog
import com.dradenor.yk.js.util.keyboard.KeyboardUtil
import com.dradenor.yk.js.util.keyboard.NoDoubleInvokeUtils

/**
 * Both constructor arguments may be null; if the activity has no decor view, none of the lateinit
 * views are assigned, so show() and the other view methods need an activity with a window at
 * construction time.
 */
class InputEditView(activity: FragmentActivity?, callback: ICallback?) :
    SoftKeyboardUtil.Listener, IEditView {
    private var activity: FragmentActivity? = null
    private var inputInfo: InputInfo? = null
    /**
     * Set by show() when the window had FLAG_LAYOUT_NO_LIMITS; show() clears the flag and
     * release() adds it back only when this is true.
     */
    private var hasNoLimitFlag = false
    var callback: ICallback? = null
    /**
     * Seconds left in a recording: reset to 20 on entering MODE_RECORD_INPUT and lowered once per
     * handler tick.
     */
    private var timeSecond = 0
    /**
     * Main-looper handler that runs the countdown (message 6) and the delayed keyboard request
     * from showKeyboard.
     */
    private val handler: Handler

    /**
     * Current MODE_* value; written only at the end of changeMode and read by the click and layout
     * paths to decide what to do.
     */
    private var mode = 0
    private var circleAnimation: CircleAnimation?
    private var uiConfig: EditUI.PhoneConfig =
        EditUI.PhoneConfig()
    /**
     * 12 dp in pixels: the lowest bottom margin the switch button may get, and the gap added above
     * the keyboard for that button.
     */
    private val defSwitchBtnPdd: Int
    /**
     * Height of the record panel in pixels; the 400 set in the constructor is replaced in initView
     * by a screen-height ratio on tablets or 137 dp on phones.
     */
    private var recordLayoutHeight = 0
    /**
     * Window soft input mode saved before the constructor forces ADJUST_NOTHING, so release() can
     * put it back.
     */
    private var softInputMode: Int? = null
    private var keyboardUtil: SoftKeyboardUtil? = null
    /**
     * Keyboard height last applied by changeLayout after capping; 0 means hidden, and the click
     * area ignores taps while it is above 0.
     */
    private var keyboardHeight = 0
    private lateinit var view: View
    private lateinit var editText: EditText
    private lateinit var btnComplete: Button
    private lateinit var btnClose: ImageButton
    private lateinit var viewKeyboard: View
    private lateinit var viewClickArea: View
    private lateinit var btnSwitch: ImageButton
    private lateinit var layoutAudioInput: ConstraintLayout
    private lateinit var iVStartRecord: ImageView

    private lateinit var voiceBarView1: VoiceBarView

    private lateinit var voiceBarView2: VoiceBarView
    private lateinit var circleView: CircleView
    private lateinit var tvCount: TextView
    private lateinit var textAudio: TextView
    private lateinit var textTime: TextView
    /**
     * Height listener created in the constructor; release() dismisses it and clears the field.
     */
    private var popWindow: KeyboardHeightProvider? = null
    /**
     * Shared by the record image and the circle view, so both start and stop recording in the same
     * way.
     */
    private var onStartClickListener: View.OnClickListener
    /**
     * Time the record button was pressed in MODE_RECORD; a stop tap less than 500 ms later is
     * rejected.
     */
    private var startTime: Long = 0

    init {
        this.activity = activity
        this.callback = callback
        timeSecond = 20
        mode = MODE_RECORD
        circleAnimation = CircleAnimation()
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // As in most methods here, PatchProxy.proxy is asked first with this method's id,
                // and a supported result makes the method return without running its own body.
                if (PatchProxy.proxy(
                        arrayOf<Any?>(msg),
                        this,
                        changeQuickRedirect,
                        false,
                        59148,
                        arrayOf<Class<*>>(Message::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Countdown tick: each tick either ends the recording or lowers timeSecond, shows
                // it and queues the next tick. Starting from 20, the ticks at 1 to 20 s count down
                // to "0 s", and the tick at about 21 s stops the recording.
                if (msg.what == 6) {
                    // Time is up, so the callback is told to stop recording and the view moves to
                    // recognition; no further tick is queued, and changeMode(3) also removes any
                    // pending one.
                    if (timeSecond <= 0) {
                        if (this@InputEditView.callback != null) {
                            this@InputEditView.callback?.onStopRecord(
                                false,
                                0,
                                0,
                                true
                            )
                        };
                        changeMode(MODE_RECORD_RECOGNIZE)
                        return
                    }
                    timeSecond--
                    textTime.text = "$timeSecond s";
                    sendSecond()
                }
            }
        }
        uiConfig =
            EditUI.PhoneConfig()
        defSwitchBtnPdd =
            ScreenUtil.dp2px(12f)
        recordLayoutHeight = 400
        // ScreenUtil.isPad may throw; any exception keeps the phone config.
        try {
            uiConfig = if (ScreenUtil.isPad(
                    activity
                )
            ) {
                EditUI.PadConfig()
            } else {
                EditUI.PhoneConfig()
            }
        } catch (ignore: Exception) {
        }
        val decorView = this.activity?.window?.decorView
        if (decorView != null) {
            val frameLayout = decorView.findViewById<FrameLayout>(android.R.id.content)
            // The current mode is saved first, and then the window is told not to resize or pan
            // for the keyboard; this view moves its own parts from the reported keyboard height
            // instead.
            softInputMode = this.activity?.window?.attributes?.softInputMode
            this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            // Inflated with no parent and then added to the android.R.id.content frame below, so
            // it overlays the activity's own content.
            view =
                LayoutInflater.from(decorView.context).inflate(R.layout.act_yk_js_input, null)
            editText = view.findViewById(R.id.editText)
            btnComplete = view.findViewById(R.id.btnComplete)
            btnClose = view.findViewById(R.id.btnClose)
            viewKeyboard = view.findViewById(R.id.viewKeyboard)
            viewClickArea = view.findViewById(R.id.viewClickArea)
            btnSwitch = view.findViewById(R.id.btnSwitch)
            layoutAudioInput = view.findViewById(R.id.layoutAudioInput)
            iVStartRecord = view.findViewById(R.id.imgAudio)
            voiceBarView1 = view.findViewById(R.id.voiceBarView1)
            voiceBarView2 = view.findViewById(R.id.voiceBarView2)
            circleView = view.findViewById(R.id.circleView)
            tvCount = view.findViewById(R.id.tvCount)
            textAudio = view.findViewById(R.id.textAudio)
            textTime = view.findViewById(R.id.textTime)

            // initView has to run after every lookup above because it rewrites those views' layout
            // params.
            initView()
            try {
                frameLayout?.addView(view)
                this.activity?.let { hostActivity ->
                    if (popWindow != null) {
                        popWindow?.dismiss()
                    }
                    popWindow =
                        KeyboardHeightProvider(hostActivity, view, object : KeyboardHeightProvider.KeyboardHeightListener {
                            override fun onKeyboardHeightChanged(
                                height: Int,
                                isShow: Boolean,
                                isChanged: Boolean
                            ) {
                                if (PatchProxy.proxy(
                                        arrayOf<Any?>(
                                            Integer.valueOf(height),
                                            java.lang.Boolean.valueOf(isShow),
                                            java.lang.Boolean.valueOf(isChanged)
                                        ),
                                        this,
                                        changeQuickRedirect,
                                        false,
                                        59147,
                                        arrayOf<Class<*>>(
                                            Integer.TYPE,
                                            java.lang.Boolean.TYPE,
                                            java.lang.Boolean.TYPE
                                        ),
                                        Void.TYPE
                                    ).isSupported
                                ) {
                                    return
                                }
                                // After release() clears activity, late height reports are
                                // ignored.
                                if (this@InputEditView.activity == null || this@InputEditView.activity?.isFinishing == true) {
                                    return
                                }
                                // Focus follows the keyboard: the text box takes focus when the
                                // keyboard shows and loses it when the keyboard hides.
                                if (isShow) {
                                    editText.requestFocus()
                                } else {
                                    editText.clearFocus()
                                }
                                // No content height is passed, so changeLayout uses the full
                                // screen height.
                                changeLayout(isShow, height)
                            }
                        }, true)
                }
            } catch (ignore: Exception) {
            }
        }

        onStartClickListener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(view),
                        this,
                        changeQuickRedirect,
                        false,
                        59149,
                        arrayOf<Class<*>>(
                            View::class.java
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // Taps during recognition are ignored, so a second stop cannot be sent while a
                // result is pending.
                if (mode == MODE_RECORD_RECOGNIZE) {
                    YiKeJSLog.l.e("InputEditView", "识别中，等待")
                    return
                }
                when (mode) {
                    // Only the start time is stored and the callback is asked to start; the move
                    // to MODE_RECORD_INPUT happens when startRecord() is later called on this
                    // view.
                    MODE_RECORD -> {
                        startTime = System.currentTimeMillis()
                        if (this@InputEditView.callback != null) {
                            this@InputEditView.callback?.onStartRecord()
                        }
                    }

                    MODE_RECORD_INPUT -> {
                        // A stop tap within 500 ms of the start tap cancels: a toast is shown, the
                        // view goes back to MODE_RECORD and the stop is reported with MODE_RECORD
                        // and MODE_RECORD_INPUT as its middle arguments.
                        if (System.currentTimeMillis() - startTime < 500) {
                            ToastAdapter.showToast("操作太频繁哦~")
                            changeMode(MODE_RECORD)
                            if (this@InputEditView.callback != null) {
                                this@InputEditView.callback?.onStopRecord(
                                    false,
                                    MODE_RECORD,
                                    MODE_RECORD_INPUT,
                                    true
                                )
                            }
                            return
                        }

                        // For a normal stop, the recognizing state is shown first and the stop is
                        // reported afterwards; the recognized text comes back through
                        // stopRecognize.
                        changeMode(MODE_RECORD_RECOGNIZE)
                        if (this@InputEditView.callback != null) {
                            this@InputEditView.callback?.onStopRecord(false, MODE_RECORD, MODE_KEYBOARD, true)
                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        // On tablets the panel height is screen height times the config ratio and is written to
        // layoutAudioInput; on phones the layout keeps its own height and the 137 dp value is used
        // only for the switch and text area margins.
        recordLayoutHeight = if (uiConfig!!.isTablet()) {
            (ScreenUtil.getScreenHeight() * uiConfig!!.layoutHeightRatio()).toInt()
        } else {
            ScreenUtil.dp2px(137f)
        }
        if (uiConfig!!.isTablet()) {
            val layoutParams = layoutAudioInput.layoutParams
            layoutParams.height = recordLayoutHeight
            layoutAudioInput.layoutParams = layoutParams
        }
        val btnWidth = ScreenUtil.dp2px(uiConfig!!.recordBtnSize())
        var layoutParams: ViewGroup.LayoutParams = circleView.layoutParams
        layoutParams.width = btnWidth
        layoutParams.height = btnWidth
        circleView.layoutParams = layoutParams
        layoutParams = iVStartRecord.layoutParams
        // The microphone image is half the circle's size: if recordBtnSize() gives 80 dp, the
        // image gets the pixel size of 40 dp.
        layoutParams.width = btnWidth / 2
        layoutParams.height = layoutParams.width
        iVStartRecord.layoutParams = layoutParams
        val completeEndPdd = ScreenUtil.dp2px(
            uiConfig!!.completeEndPdd()
        )
        // The switch button uses the same end margin as the complete button, so both line up at
        // the end edge.
        val switchWidth = ScreenUtil.dp2px(uiConfig!!.switchBtnSize())
        var params = btnSwitch.layoutParams as ConstraintLayout.LayoutParams
        params.width = switchWidth
        params.marginEnd = completeEndPdd
        params.height = switchWidth
        btnSwitch.layoutParams = params
        // One timePdd value spaces the countdown text above the button and the record label below
        // it.
        val timePdd = ScreenUtil.dp2px(uiConfig!!.timePdd())
        params = textTime.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = timePdd
        textTime.layoutParams = params
        params = textAudio.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = timePdd
        textAudio.layoutParams = params
        params = btnComplete.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ScreenUtil.dp2px(uiConfig!!.completeTopPdd())
        params.marginEnd = completeEndPdd
        btnComplete.layoutParams = params
        params = editText.layoutParams as ConstraintLayout.LayoutParams
        val startMargin = ScreenUtil.dp2px(uiConfig!!.editStartMargin())
        params.marginStart = startMargin
        params.marginEnd = startMargin
        editText.layoutParams = params
        // Text sizes come from the config in sp, so they scale with the user's font size setting.
        textAudio.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig!!.startTextSize().toFloat())
        textTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig!!.timeTextSize().toFloat())
        btnComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig!!.completeTextSize().toFloat())
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, uiConfig!!.editTextSize().toFloat())
    }

    /**
     * Stores inputInfo for showMaxCount and changeMode, applies the theme color, wires every
     * listener, and opens either record mode or the keyboard.
     */
    override fun show(inputInfo: InputInfo) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(inputInfo),
                this,
                changeQuickRedirect,
                false,
                59118,
                arrayOf<Class<*>>(InputInfo::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.inputInfo = inputInfo
        val text = inputInfo.text
        val maxLen = inputInfo.maxLen
        val showRecord = inputInfo.showRecord
        val activity = this.activity
        if (activity != null) {
            val window = activity.window
            // FLAG_LAYOUT_NO_LIMITS is cleared while the editor is shown and restored by
            // release().
            hasNoLimitFlag = KeyboardUtil.INSTANCE.hasFlags(
                window,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            if (hasNoLimitFlag) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
        // themeColor stays -1 when parsing throws, and the coloring below is then skipped; an
        // input that parses to -1, which is opaque white, is skipped in the same way.
        var themeColor: Int
        try {
            themeColor = Color.parseColor(inputInfo.themeColor)
        } catch (e: Exception) {
            themeColor = -1
        }
        if (themeColor != -1) {
            try {
                // substring(1) drops the leading '#', so "#3A7BFF" reaches the bar views as
                // "3A7BFF".
                val colorStr = inputInfo.themeColor.substring(1)
                voiceBarView1.updateColor(colorStr)
                voiceBarView2.updateColor(colorStr)
                circleView.setCircleColor(themeColor)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                // The complete button gets a rectangle with 20 dp rounded corners filled with the
                // theme color.
                gradientDrawable.cornerRadius = ScreenUtil.dp2px(20.0f).toFloat()
                gradientDrawable.setColor(themeColor)
                btnComplete.background = gradientDrawable
            } catch (e2: Exception) {
                YiKeJSLog.l.e(
                    TAG,
                    "异常 ${Log.getStackTraceString(e2)}"
                )
            }
        }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(
                            s,
                            Integer.valueOf(start),
                            Integer.valueOf(before),
                            Integer.valueOf(count)
                        ),
                        this,
                        changeQuickRedirect,
                        false,
                        59151,
                        arrayOf<Class<*>>(
                            CharSequence::class.java,
                            Integer.TYPE,
                            Integer.TYPE,
                            Integer.TYPE
                        ),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (s == null) {
                    return
                }
                // When the text grows past maxLen, the surplus is cut from the end of the inserted
                // part. Example: with maxLen 10 and 8 chars, pasting 5 at the end gives start 8,
                // count 5 and len 13. That is a surplus of 3, so s[0,10) plus s[13,13) is kept,
                // which is 10 chars.
                val len = s.length
                // Drop the surplus characters from the end of the inserted part
                if (len > maxLen) {
                    editText.setText(
                        StringBuilder()
                            .append(s.subSequence(0, start + count - (len - maxLen)))
                            .append(s.subSequence(start + count, len)).toString()
                    )
                    // The cursor lands right after the kept part of the insertion. The setText
                    // above fires this watcher again, but the text is then exactly maxLen, so that
                    // call only refreshes the counter.
                    editText.setSelection(start + count - (len - maxLen))
                }
                showMaxCount()
            }

            override fun afterTextChanged(s: Editable?) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(s),
                        this,
                        changeQuickRedirect,
                        false,
                        59150,
                        arrayOf<Class<*>>(Editable::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                if (s == null) {
                    return
                }
                // Empty text is centered and other text starts at the start edge; the hint is then
                // shown or cleared for the current mode.
                checkGravity(s.length == 0)
                changeHint(mode)
            }
        })
        // Setting non-empty initial text runs the watcher, so the counter, gravity and hint are
        // set from it; with empty text the watcher has not run yet.
        if (!StringUtils.isEmpty(text)) {
            editText.setText(text)
        }
        // The view opens in record mode only when recording is allowed and the requested mode is
        // "record"; otherwise the cursor goes to the end and the keyboard opens.
        if (inputInfo.showRecord) {
            btnSwitch.visibility = View.VISIBLE
            if ("record" == inputInfo.mode) {
                changeMode(MODE_RECORD)
            } else {
                editText.setSelection(editText.text.length)
                showKeyboard()
            }
        } else {
            editText.setSelection(editText.text.length)
            showKeyboard()
        }

        // Sends the current text, or an empty string, to the callback; the view itself stays open.
        setThrottledClickListener(btnComplete) {
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    59138,
                    arrayOf(
                        InputEditView::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setThrottledClickListener
            }
            callback?.onComplete(editText.text?.toString() ?: "")
        }
        setThrottledClickListener(btnClose) {
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    59139,
                    arrayOf(
                        InputEditView::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setThrottledClickListener
            }
            callback?.onClose()
        }
        setThrottledClickListener(viewClickArea) {
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    59140,
                    arrayOf(
                        InputEditView::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setThrottledClickListener
            }
            // Taps on the empty area open the keyboard only when it is hidden and no recording or
            // recognition is running.
            if (keyboardHeight > 0) return@setThrottledClickListener
            if (mode == MODE_RECORD_INPUT || mode == MODE_RECORD_RECOGNIZE) return@setThrottledClickListener
            showKeyboard()
        }
        // This check sets the switch button's final visibility in both showRecord cases.
        if (showRecord) {
            btnSwitch.visibility = View.VISIBLE
        } else {
            btnSwitch.visibility = View.GONE
        }
        setThrottledClickListener(
            btnSwitch
        ) {
            if (PatchProxy.proxy(
                    arrayOf(this, it),
                    null,
                    changeQuickRedirect,
                    true,
                    59141,
                    arrayOf(
                        InputEditView::class.java,
                        View::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                return@setThrottledClickListener
            }
            // Switching works only between keyboard and record modes; taps in the recording and
            // recognizing modes do nothing, and the button is also disabled while recording.
            if (mode == MODE_KEYBOARD) {
                BizJSEventHelp.clickSwitchRecord()
                changeMode(MODE_RECORD)
            } else if (mode == MODE_RECORD) {
                BizJSEventHelp.clickSwitchKeyboard()
                showKeyboard()
            }
        }
        // Both the image and the circle around it start and stop recording.
        setThrottledClickListener(iVStartRecord, onStartClickListener)
        setThrottledClickListener(circleView, onStartClickListener)
    }

    /**
     * A hint is shown only outside keyboard mode, and only while the box is empty.
     */
    private fun changeHint(type: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(type)),
                this,
                changeQuickRedirect,
                false,
                59119,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (type == MODE_KEYBOARD) {
            editText.hint = ""
            return
        }
        editText.hint =
            if (editText.text.isEmpty()) "请说出你想说的内容" else ""
    }

    private fun checkGravity(isEmpty: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(java.lang.Boolean.valueOf(isEmpty)),
                this,
                changeQuickRedirect,
                false,
                59121,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (isEmpty) {
            editText.gravity = Gravity.CENTER
        } else {
            editText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
    }

    /**
     * The toast fires only when the length equals the limit exactly, which defaults to 200 when no
     * InputInfo is set, and the counter turns red at that point. Example: with maxLen 50, 50 chars
     * show "50/50" in red, and 49 show "49/50" in black.
     */
    private fun showMaxCount() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 59122, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val text = editText.text.toString()
        val max = text.length == (inputInfo?.maxLen ?: 200)
        if (max) {
            ToastAdapter.showToast("只能输入" + text.length + "个字哦～")
        }
        tvCount.text = "${text.length}/${inputInfo?.maxLen}"
        activity?.let {
            tvCount.setTextColor(if (max) ContextCompat.getColor(it, R.color.color_yk_red) else ContextCompat.getColor(
                it, R.color.color_yk_black))
        }
    }

    /**
     * Both voice bars are hidden first and shown again only by the recording branch. The when uses
     * literals that match the MODE_* constants (0 keyboard, 1 record, 2 recording, 3 recognizing),
     * and any other value only sets this.mode.
     */
    private fun changeMode(mode: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(mode)),
                this,
                changeQuickRedirect,
                false,
                59123,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        voiceBarView1.visibility = View.GONE
        voiceBarView2.visibility = View.GONE
        when (mode) {
            0 -> {
                changeHint(mode)
                setEditClickable(true)
                // The switch button shows the audio icon only when recording is allowed for this
                // input.
                if (inputInfo != null && inputInfo?.showRecord == true) {
                    btnSwitch.isEnabled = true
                    btnSwitch.setImageResource(R.drawable.yk_js_edit_switch_audio)
                }
                layoutAudioInput.visibility = View.GONE
            }

            // Resets the record panel, hides the keyboard if it is showing, moves the switch
            // button and the text area's bottom above the record panel's height, and cancels any
            // countdown.
            1 -> {
                changeHint(MODE_RECORD)
                circleAnimation?.stop()
                textAudio.setText(R.string.yk_js_edit_record)
                iVStartRecord.setImageResource(R.drawable.yk_js_edit_audio)
                layoutAudioInput.visibility = View.VISIBLE
                setEditClickable(true)
                if (keyboardHeight != 0) {
                    hideInputWindow()
                }
                btnSwitch.isEnabled = true
                btnSwitch.setImageResource(R.drawable.yk_js_edit_switch_key)
                changeSwitchBtnPos(recordLayoutHeight)
                animateEditHeight(recordLayoutHeight)
                handler.removeMessages(6)
                textTime.text = ""
            }

            // Locks the text box and the switch button, then starts the countdown from 20 with the
            // first tick one second away.
            2 -> {
                setEditClickable(false)
                timeSecond = 20
                sendSecond()
                textTime.text = "$timeSecond s";
                voiceBarView1.visibility = View.VISIBLE
                voiceBarView2.visibility = View.VISIBLE
                iVStartRecord.setImageResource(R.drawable.yk_js_audio_ing)
                textAudio.setText(R.string.yk_js_edit_stop_record)
                btnSwitch.isEnabled = false
                editText.isEnabled = false
            }

            // Stops the countdown and spins the record image until stopRecognize returns to record
            // mode.
            3 -> {
                handler.removeMessages(6)
                textAudio.setText(R.string.yk_js_edit_recognize)
                textTime.text = ""
                iVStartRecord.setImageResource(R.drawable.yk_js_edit_circle)
                circleAnimation?.animate(iVStartRecord)
            }

            else -> {}
        }
        // this.mode changes only here, after the branch has run, so code inside the branch still
        // reads the previous mode.
        this.mode = mode
    }

    /**
     * Returns early when editText is already in the requested state, so viewClickArea is changed
     * only when editText's state actually changes.
     */
    private fun setEditClickable(enable: Boolean) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(java.lang.Boolean.valueOf(enable)),
                this,
                changeQuickRedirect,
                false,
                59124,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (editText.isEnabled == enable) {
            return
        }
        editText.isEnabled = enable
        viewClickArea.isEnabled = enable
    }

    /**
     * Queues a single countdown tick one second later; each tick queues the next.
     */
    private fun sendSecond() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 59125, arrayOf<Class<*>?>() as Array<Class<*>>?, Void.TYPE).isSupported) {
            return
        }
        handler.sendEmptyMessageDelayed(6, 1000)
    }

    /**
     * The mode becomes keyboard even when the keyboard request is skipped as a double call.
     * Otherwise the request runs 100 ms later on the handler, and release() drops it if it is
     * still pending.
     */
    private fun showKeyboard() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 59126, arrayOf<Class<*>?>() as Array<Class<*>>?, Void.TYPE).isSupported) {
            return
        }
        changeMode(MODE_KEYBOARD)
        if (NoDoubleInvokeUtils.INSTANCE.isDoubleInvoke()) {
            return
        }
        handler.postDelayed({
            if (PatchProxy.proxy(arrayOf<Any?>(this), null, changeQuickRedirect, true, 59142, arrayOf<Class<*>?>(
                    InputEditView::class.java) as Array<Class<*>>?, Void.TYPE).isSupported) {
                return@postDelayed
            }
            KeyboardUtil2.showKeyboard(activity, editText)
        }, 100)
    }

    override fun release() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 59127, arrayOf<Class<*>?>() as Array<Class<*>>?, Void.TYPE).isSupported) {
            return
        }
        // Clears the countdown and any pending keyboard request.
        handler.removeCallbacksAndMessages(
            null as Any?
        )
        // The window flag and soft input mode are restored first, and then the view is removed.
        if (hasNoLimitFlag) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        softInputMode?.let {
            activity?.window?.setSoftInputMode(it)
        }
        val contentView = view
        // Hiding the keyboard and removing the view may throw; failures are ignored so that the
        // cleanup below still runs.
        try {
            hideInputWindow()
            val parent = contentView.parent as ViewGroup?
            parent?.removeView(view)
        } catch (ignore: Exception) {
        }
        if (popWindow != null) {
            popWindow?.dismiss()
            popWindow = null
        }
        if (circleAnimation != null) {
            circleAnimation?.stop()
            circleAnimation = null
        }
        keyboardUtil?.release()
        keyboardUtil = null
        // From here on callback and activity are null, so the height listener returns early and
        // the callback calls do nothing.
        callback = null
        activity = null
    }

    /**
     * Exceptions from the keyboard helper are swallowed, so callers such as changeMode and release
     * carry on.
     */
    override fun hideInputWindow() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 59128, arrayOf<Class<*>?>() as Array<Class<*>>?, Void.TYPE).isSupported) {
            return
        }
        try {
            KeyboardUtil2.hideKeyboard(activity,
                editText)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Called from outside once recording has begun; enters MODE_RECORD_INPUT, which starts the
     * countdown.
     */
    override fun startRecord() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 59129, arrayOf<Class<*>?>() as Array<Class<*>>?, Void.TYPE).isSupported) {
            return
        }
        changeMode(MODE_RECORD_INPUT)
    }

    /**
     * Always returns to MODE_RECORD; when stopRecord is true the result is dropped, and otherwise
     * it is inserted at the cursor.
     */
    override fun stopRecognize(stopRecord: Boolean, result: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(java.lang.Boolean.valueOf(stopRecord), result), this, changeQuickRedirect, false, 59130, arrayOf<Class<*>>(java.lang.Boolean.TYPE, String::class.java), Void.TYPE).isSupported) {
            return
        }
        changeMode(MODE_RECORD)
        if (stopRecord) {
            return
        }
        appendText(result)
    }

    override fun getMode(): Int {
        return mode
    }

    /**
     * Replaces the current selection, whichever end comes first, with content; with no selection
     * it inserts at the cursor. Example: selection 3..7 with content "ok" turns 4 chars into 2.
     * The edit goes through the watcher, so the length limit applies.
     */
    private fun appendText(content: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(content), this, changeQuickRedirect, false, 59131, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        val start = editText.selectionStart
        val end = editText.selectionEnd
        editText.text.replace(Math.min(start, end), Math.max(start, end), content, 0,
            content.length)
    }

    /**
     * Lets the caller give both the keyboard height and the content height, instead of the screen
     * height the listener path uses.
     */
    override fun resize(showKeyboard: Boolean, keyboardHeight: Int, contentHeight: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(java.lang.Boolean.valueOf(showKeyboard), Integer.valueOf(keyboardHeight), Integer.valueOf(contentHeight)), this, changeQuickRedirect, false, 59132, arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        changeLayout(showKeyboard, keyboardHeight, contentHeight)
    }

    //len2 contentHeight
    private fun changeLayout(isShow: Boolean, len:Int, len2:Int = ScreenUtil.getScreenHeight()) {
        if (PatchProxy.proxy(arrayOf<Any?>(java.lang.Boolean.valueOf(isShow), Integer.valueOf(len), Integer.valueOf(len2)), this, changeQuickRedirect, false, 59133, arrayOf<Class<*>>(java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // A negative keyboard height is logged and changes nothing.
        if (len < 0) {
            YiKeJSLog.l.e(
                TAG,
                "isShow=$isShow, keyboardH=$len"
            )
            return
        }
        val tmp = len
        // A height above the content height is capped at two thirds of it: len 2000 with len2 1800
        // gives 1200, while len 800 stays 800.
        keyboardHeight = if (tmp > len2) len2 * 2 / 3 else tmp
        YiKeJSLog.l.d(
            TAG, "isShow=$isShow, keyboardH=$len real=" + keyboardHeight + ",contentHeight=" + len2
        )
        // Line count while the keyboard shows: the space left above it, less the offset, divided
        // by one line's height, minus one, and at least 1.
        val show = keyboardHeight != 0
        try {
            if (show) {
                val eachLineHeight = TextSizeUtil.getSingleLineHeight(editText)
                // Example: len2 1800, keyboardHeight 800 and an offset of 60 give i = 940; with 50
                // px lines that is 18 - 1 = 17 lines.
                val i = len2 - keyboardHeight - getOffset()
                if (i < 0) {
                    editText.maxLines = 1
                } else {
                    editText.maxLines = Math.max((i / eachLineHeight).toInt() - 1, 1)
                }
            } else {
                // When the keyboard hides, maxLines rises to at least 6 but is never lowered.
                val maxLines = Math.max(editText.maxLines, 6)
                editText.maxLines = maxLines
            }
        } catch (e: Exception) {
            YiKeJSLog.l.e(
                TAG,
                "设置maxLines 异常",
                Log.getStackTraceString(e)
            )
        }
        // A keyboard that appears while in record mode moves the view to keyboard mode.
        if (mode == MODE_RECORD && len > 0) {
            changeMode(MODE_KEYBOARD)
        }
        // In keyboard mode the text area's bottom sits at the capped keyboard height, and the
        // switch button uses the uncapped len plus 12 dp.
        if (mode == MODE_KEYBOARD) {
            animateEditHeight(keyboardHeight)
            changeSwitchBtnPos(len + defSwitchBtnPdd)
        }
    }

    /**
     * Sets viewKeyboard's bottom margin at once, with no animation; the text area's bottom follows
     * it.
     */
    private fun animateEditHeight(pdd: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(pdd)),
                this,
                changeQuickRedirect,
                false,
                59135,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var params = viewKeyboard.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = pdd
        viewKeyboard.layoutParams = params
    }

    private fun changeSwitchBtnPos(margin: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(Integer.valueOf(margin)),
                this,
                changeQuickRedirect,
                false,
                59136,
                arrayOf<Class<*>>(Integer.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        var params = btnSwitch.layoutParams as ConstraintLayout.LayoutParams
        // The bottom margin never goes below 12 dp, so the values 0 and 5 both end up as
        // defSwitchBtnPdd.
        params.bottomMargin = Math.max(margin, defSwitchBtnPdd)
        btnSwitch.layoutParams = params
    }

    /**
     * Pixels held back besides the keyboard when counting text lines: 20 dp, unless the proxy
     * supplies an Int.
     */
    private fun getOffset(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            59137,
            arrayOf<Class<*>>(),
            Integer.TYPE
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return ScreenUtil.dp2px(20.0f)
    }

    companion object {
        /**
         * Mode values shared by changeMode, the click handlers and getMode().
         */
        const val MODE_RECORD = 1
        const val MODE_KEYBOARD = 0
        const val MODE_RECORD_INPUT = 2
        const val MODE_RECORD_RECOGNIZE = 3
        const val TAG = "InputEditView"

        /**
         * Static field read by every PatchProxy.proxy call in this class; it stays null unless it
         * is set from outside.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
