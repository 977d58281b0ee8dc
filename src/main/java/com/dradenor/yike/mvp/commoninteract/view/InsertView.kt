/*
 * Presents a fill-in-the-blank card in which the student types a short answer on an on-screen
 * numeric keypad and submits it. Digit and dot taps append to one shared input buffer capped at
 * fifteen characters, and delete removes the last character. Each change redraws the text and
 * enables submit only while the buffer is non-empty, and the parent's mSubmiting flag blocks all
 * keys during a submission. The answer is submitted either by tapping submit or by a close from
 * outside, and buildInput and convertAnswer turn the buffer into the request body.
 * parseUsedInitData must run before convertAnswer so that correctAnswer is current, and close
 * clears the buffer and stops every animation.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.event.EventKeys
import com.baidu.homework.livecommon.util.dp
import com.dradenor.gson.GsonUtils
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.commoninteract.CommonInteractBizTypeManager
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.getAnswerType
import com.dradenor.yike.mvp.commoninteract.model.InsertCardAnswer
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import org.json.JSONObject

/**
 插入卡片，全称填空卡片
 */
class InsertView : AbsCommonInteractView() {

    /**
     * Created once in startInputSplashAnim and reused on later calls. It drives the blinking input
     * cursor.
     */
    private var splashAnim: ObjectAnimator? = null
    /**
     * Stays -1 until buildInput grades a non-empty input with getAnswerType. The value -1 makes
     * buildInput show the close pop and mark the user as not involved.
     */
    var right = -1 // 判断当前输入结果是否正确

    init {
        bizType = 23
    }

    companion object {
        private const val SUB_TAG = "InsertView"
        /**
         * Enforced only in onKeyDown, so input can never grow past this length through the keypad.
         */
        const val MAX_INPUT_LEN = 15
    }

    /**
     * Cleared on every parseUsedInitData and copied into each submitted answer by convertAnswer.
     */
    var correctAnswer: String? = null
    /**
     * Each lookup runs against mRootInteractView on first access, and Kotlin's lazy caches the
     * result even when it is null. These views must therefore not be touched before the root view
     * exists.
     */
    private val clInput: ConstraintLayout? by lazy { mRootInteractView?.findViewById(R.id.input_cl) }
    private val llInput: LinearLayout? by lazy { mRootInteractView?.findViewById(R.id.input_frame) }
    private val tvContent: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_content) }
    private val inputSplash: View? by lazy { mRootInteractView?.findViewById(R.id.input_splash) }
    private val clKeyboard: View? by lazy { mRootInteractView?.findViewById(R.id.cl_keyboard) }
    private val tvKey1: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key1) }
    private val tvKey2: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key2) }
    private val tvKey3: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key3) }
    private val tvKey4: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key4) }
    private val tvKey5: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key5) }
    private val tvKeyDel: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_del) }
    private val tvKey6: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key6) }
    private val tvKey7: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key7) }
    private val tvKey8: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key8) }
    private val tvKey9: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key9) }
    private val tvKey0: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key0) }
    private val tvKeyDot: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_dot) }
    private val tvKeySubmit: TextView? by lazy { mRootInteractView?.findViewById(R.id.tv_key_submit) }
    private val ivSubmitLoading: ImageView? by lazy { mRootInteractView?.findViewById(R.id.iv_submit_loading) }

    /**
     * The single source of truth for the typed answer, shared by the keys, delete, submit, passive
     * close and buildInput.
     */
    private var input = StringBuilder()

    override fun configLayoutId() = R.layout.common_interact_insert_layout

    override fun initChildView() {
        startInputSplashAnim()
        changeSkin()
    }

    private fun changeSkin() {
        // Only the digit and dot keys get the shared number-key colours. Delete and submit are
        // styled separately or not at all.
        val fillBlankList = arrayListOf(tvKey0, tvKey1, tvKey2, tvKey3, tvKey4, tvKey5, tvKey6, tvKey7, tvKey8, tvKey9,tvKeyDot)
        // Skinning applies only when the download type is 1 and a skin path exists. Otherwise the
        // layout's own drawables keep their colours.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            if (TextUtils.isEmpty(ChangeSkinUtil.getInclassSkinPath())) {
                return
            }
            // 填空卡片卡片背景色
            val fillBlankBgColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankBgColor
            // 填空卡片数字键盘背景色
            val fillBlankKeyBoardBgColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankKeyBoardBgColor
            // 填空卡片数字提交按钮常态框背景色
            val fillBlankSubmitNormalBgColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankSubmitNormalBgColor
            // 填空卡片数字提交按钮点亮框背景色
            val fillBlankSubmitLightBgColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankSubmitLightBgColor
            // 填空卡片数字提交按钮置灰框背景色
            val fillBlankSubmitDisableBgColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankSubmitDisableBgColor
            // 填空卡片数字提交按钮常态字色（点亮和置灰逻辑相同）
            val fillBlankSubmitFontColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankSubmitFontColor
            // 填空卡片屏幕键盘数字按钮常态底色
            val fillBlankNumBgColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankNumBgColor
            // 填空卡片屏幕键盘数字按钮按下底色
            val fillBlankNumBgLightColor =
                ChangeSkinUtil.getInClassByJsonObject().fillBlank.fillBlankNumBgLightColor

            // All eight colours must be present. If any one is empty, nothing is recoloured, so a
            // skin is never applied halfway.
            if (!TextUtils.isEmpty(fillBlankBgColor)
                && !TextUtils.isEmpty(fillBlankKeyBoardBgColor)
                && !TextUtils.isEmpty(fillBlankSubmitNormalBgColor)
                && !TextUtils.isEmpty(fillBlankSubmitLightBgColor)
                && !TextUtils.isEmpty(fillBlankSubmitDisableBgColor)
                && !TextUtils.isEmpty(fillBlankSubmitFontColor)
                && !TextUtils.isEmpty(fillBlankNumBgColor)
                && !TextUtils.isEmpty(fillBlankNumBgLightColor)
            ) {
                (clInput?.background as GradientDrawable).apply {
                    // Colours are set only while the hosting activity still has resources.
                    if (mActivity?.resources != null) {
                        setColor(ChangeSkinUtil.Color.parseColor(fillBlankBgColor))
                    }
                }
                (llInput?.background as GradientDrawable).apply {
                    if (mActivity?.resources != null) {
                        setColor(ChangeSkinUtil.Color.parseColor(fillBlankKeyBoardBgColor))
                    }
                }
                (clKeyboard?.background as GradientDrawable).apply {
                    if (mActivity?.resources != null) {
                        setColor(ChangeSkinUtil.Color.parseColor(fillBlankKeyBoardBgColor))
                    }
                }
                (mFlOpenInteract?.background as GradientDrawable).apply {
                    if (mActivity?.resources != null) {
                        setColor(ChangeSkinUtil.Color.parseColor(fillBlankBgColor))
                    }
                }
                // Each number key gets a normal and a pressed background with 8dp rounded corners.
                fillBlankList.forEach {
                    ChangeSkinUtil.setBgColor(
                        it, fillBlankNumBgColor, "",
                        fillBlankNumBgLightColor, "", "", 8f.dp
                    )
                }
                // Submit gets three background states, so its look follows isEnabled as toggled by
                // updateInputContent.
                ChangeSkinUtil.setBgColor(
                    tvKeySubmit, fillBlankSubmitDisableBgColor, "",
                    fillBlankSubmitLightBgColor, fillBlankSubmitNormalBgColor, "", 8f.dp
                )
                tvKeySubmit?.setTextColor(ChangeSkinUtil.Color.parseColor(fillBlankSubmitFontColor))
            }
        }
    }

    /**
     * Reads the nested data.answer field of the interaction data. If data is empty, correctAnswer
     * stays null.
     */
    override fun parseUsedInitData() {
        super.parseUsedInitData()
        this.correctAnswer = null
        mCommonInteractData?.run {
            if (!TextUtils.isEmpty(data)) {
                val jsonData = JSONObject(data)
                this@InsertView.correctAnswer = jsonData.optJSONObject("data")?.optString("answer")
            }
        }
    }

    /**
     * Six alpha keyframes spread evenly over 1000 ms give 200 ms steps: fade in over 0–200 ms,
     * fully visible until 600 ms, fade out by 800 ms, then hidden until the cycle restarts.
     */
    private fun startInputSplashAnim() {
        if (splashAnim == null) {
            splashAnim =
                ObjectAnimator.ofFloat(
                    inputSplash,
                    "alpha",
                    0.0f,
                    1.0f,
                    1.0f,
                    1.0f,
                    0.0f,
                    0.0f
                )
            splashAnim?.duration = 1000L
            // A repeat count of -1 means it loops until clearAnim cancels it.
            splashAnim?.repeatCount = -1
            splashAnim?.repeatMode = ValueAnimator.RESTART
            splashAnim?.interpolator = LinearInterpolator()
        } else {
            // On reuse, clearAnim cancels the running loop and also resets the loading spinner
            // before the restart.
            clearAnim()
        }
        splashAnim?.start()
    }

    /**
     * Every digit and the dot share onKeyDown, which appends the tapped view's own text. Because
     * of this, the label of each key is exactly what gets typed.
     */
    override fun initListener() {
        tvKey0?.setOnClickListener(this::onKeyDown)
        tvKey1?.setOnClickListener(this::onKeyDown)
        tvKey2?.setOnClickListener(this::onKeyDown)
        tvKey3?.setOnClickListener(this::onKeyDown)
        tvKey4?.setOnClickListener(this::onKeyDown)
        tvKey5?.setOnClickListener(this::onKeyDown)
        tvKey6?.setOnClickListener(this::onKeyDown)
        tvKey7?.setOnClickListener(this::onKeyDown)
        tvKey8?.setOnClickListener(this::onKeyDown)
        tvKey9?.setOnClickListener(this::onKeyDown)
        tvKey0?.setOnClickListener(this::onKeyDown)
        tvKeyDot?.setOnClickListener(this::onKeyDown)
        tvKeyDel?.setOnClickListener(this::deleteString)
        tvKeySubmit?.setOnClickListener(this::submitResult)
    }

    // 一屏展示，输入15个字，多的禁止输入不弹toast提示
    fun onKeyDown(view: View?) {
        // Input is frozen while a submission is in flight, so the answer being sent cannot change
        // underneath it.
        if (mSubmiting) {
            return
        }
        if (input.length >= MAX_INPUT_LEN) return
        // Every view wired to this handler is a TextView.
        val textView = view as TextView
        input.append(textView.text)
        updateInputContent()
        l.e(SUB_TAG, "输入点击了：${textView.text}， 当前输入内容：$input")
    }

    fun deleteString(view: View?) {
        if (mSubmiting) {
            return
        }
        // Deleting from an empty buffer changes nothing, but the display and submit state are
        // still refreshed.
        if (input.isNotEmpty()) {
            input.delete(input.length - 1, input.length)
        }
        updateInputContent()
        l.e(SUB_TAG, "点击了删除按钮， 当前输入内容：$input")
    }

    private fun updateInputContent() {
        tvContent?.text = input
        // Submit is enabled only when at least one character has been typed.
        if (input.length <= 0) {
            tvKeySubmit?.isEnabled = false
        } else {
            tvKeySubmit?.isEnabled = true
        }
    }

    /**
     * The spinner starts before submit so the button shows progress at once. Both callbacks
     * restore the button label.
     */
    fun submitResult(view: View?) {
        if (mSubmiting) {
            return
        }
        startLoading()
        AiBxLog.L.i(SUB_TAG, "主动点击提交")
        submit(input.toString(), false, object : SubmitCallback {
            override fun onSuccess(response: CommonInteractSubmit) {
                resetLoading()
            }

            override fun onFailed(netError: NetError2) {
                resetLoading()
            }

        })
        // Sent right after submit is called, whatever the network outcome. Duration is now minus
        // mStartTime, so a card shown 12000 ms earlier reports "12000".
        EventBus.send(
            EventKeys.INTERACT_ANSWER_SUBMIT,
            "interact_id", interactId.toString(),
            "interact_type", pid.toString(),
            "answer_type", "1",
            "content", input.toString(),
            "duration", (System.currentTimeMillis() - mStartTime).toString(),
            "action_type", "0"
        )
        l.e(SUB_TAG, "输入的数为：" + tvContent?.text)
    }

    /**
     * Passive submission when the card is closed from outside. No spinner is started here, but
     * both callbacks still call resetLoading.
     */
    override fun closeFormLcs() {
        if (mSubmiting) {
            return
        }
        AiBxLog.L.i(SUB_TAG, "被动提交")
        submit(input.toString(), false, object : SubmitCallback {
            override fun onSuccess(response: CommonInteractSubmit) {
                resetLoading()
            }

            override fun onFailed(netError: NetError2) {
                resetLoading()
                // When right is -1, buildInput has already shown the close pop, so the failure
                // path shows it only for graded answers.
                if (right != -1) {
                    showInteractClosePop()
                }
            }

        })
    }

    /**
     * Grading uses the input buffer, while the content parameter is used only through
     * convertAnswer. Returns null when commonData is absent.
     */
    override fun buildInput(content: String?): CommonInteractSubmit.Input? {
        right = -1
        if (input.isNotEmpty()) {
            val answer = input.toString()
            // Reads the nested data.answer field, as parseUsedInitData does.
            // If the interaction data is null, rightAnswer is null.
            val rightAnswer = mCommonInteractData?.data?.let {
                val data = JSONObject(it)
                val jsonObjectData = data.optJSONObject("data")
                jsonObjectData?.optString("answer") ?: ""
            }
            // When the buffer is empty, right stays -1.
            right = getAnswerType(pid, answer, rightAnswer)
        }
        commonData?.let {
            val roomInfo = RoomData.getCurrentRoominfo(
                it.courseId,
                it.lessonId,
                it.liveRoomId
            )
            AiBxLog.L.i(SUB_TAG, "互动提交 right = $right")
            // An ungraded answer still produces a request, but first shows the close pop and marks
            // the user as not involved.
            if (right == -1) {
                showInteractClosePop()
                setInvolved(false)
            }
            return commonData?.run {
                CommonInteractSubmit.Input.buildInputByRight(
                    classId.toString(),
                    courseId.toString(),
                    groupId.toString(),
                    lessonId.toString(),
                    interactId.toString(),
                    liveRoomId.toString(),
                    CommonInteractBizTypeManager.getBizType(
                        courseId,
                        lessonId,
                        pid
                    ).toString(),
                    RoomData.getPolicyString(courseId, lessonId),
                    roomInfo?.roomType.toString(),
                    RoomData.getPathInfo(courseId, lessonId),
                    RoomData.getPathMode(courseId, lessonId),
                    convertAnswer(content),
                    RoomData.getClassCommonData(courseId, lessonId),
                    right
                )
            }
        }
        return null
    }

    /**
     * Returns the nested data.answer field. Any exception, including null data or a missing
     * object, yields null.
     */
    fun getRightAnswer(): String? {
        return try {
            val dataJson = mCommonInteractData?.data
            JSONObject(dataJson).optJSONObject("data").optString("answer")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Wraps a single answer in a JSON array. For content "12", the list holds one InsertCardAnswer
     * with that content, the elapsed milliseconds and the parsed correctAnswer.
     */
    override fun convertAnswer(content: String?): String {
        val answer = InsertCardAnswer()
        answer.duration = System.currentTimeMillis() - mStartTime
        answer.content = content
        answer.correctAnswer = this.correctAnswer
        return GsonUtils.toJson(listOf(answer))
    }

    /**
     * Stops the spinner and restores the submit label. It is safe to call when no loading was
     * started.
     */
    private fun resetLoading() {
        l.e(SUB_TAG, "resetLoading")
        ivSubmitLoading?.clearAnimation()
        ivSubmitLoading?.visibility = View.GONE
        tvKeySubmit?.text = "提交"
    }

    /**
     * Clears the label so the spinner shows in its place on the button.
     */
    private fun startLoading() {
        l.e(SUB_TAG, "startLoading")
        tvKeySubmit?.text = ""
        ivSubmitLoading?.visibility = View.VISIBLE
        ivSubmitLoading?.startAnimation(
            AnimationUtils.loadAnimation(AppVersion.getApplication(), R.anim.submit_loading)
        )

    }

    /**
     * Pins the card to the bottom at full width. This runs only when layout params already exist,
     * and it expects a FrameLayout parent.
     */
    override fun initInteractLp() {
        mRootInteractView?.run {
            val lp = layoutParams
            if (lp != null) {
                val layoutParams = lp as FrameLayout.LayoutParams
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.BOTTOM
                mRootInteractView?.layoutParams = lp
            }
        }
    }

    override fun submit(content: String?, autoSubmit: Boolean, callback: SubmitCallback?) {
        super.submit(content, autoSubmit, callback)
    }

    /**
     * After the parent closes the card, the buffer is cleared so the next show starts empty. The
     * refresh disables submit, and clearAnim stops both the blink and the spinner.
     */
    override fun close(from: CloseFrom?) {
        super.close(from)
        input.clear()
        updateInputContent()
        clearAnim()
    }

    private fun clearAnim() {
        splashAnim?.removeAllListeners()
        splashAnim?.cancel()
        resetLoading()
    }

    /**
     * Brings the submit button's enabled state in line with whatever the buffer holds when the
     * card appears.
     */
    override fun show() {
        super.show()
        updateInputContent()
    }

}
