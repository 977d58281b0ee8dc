/*
 * Shows a single- or multiple-choice answer card for a common interaction and submits the chosen
 * labels through the base class's submit flow. initChildView binds the views, then initChoiceData
 * parses the option labels, correct answers and choice type from the JSON payload, initChoiceView
 * inflates one tappable square per option, and changeSkin applies online skin colours and
 * submit-button images. Taps toggle TextViews in mChoiceSelectedList, which decides whether the
 * submit button is enabled and what getAnswer returns as a sorted answer string. A submit, whether
 * from a tap or from closeFormLcs, is skipped while mSubmiting is set, and the loading spinner
 * shown on a tap is cleared by either callback. buildInput turns the selection into the request
 * and records correctness in right, and resetData clears the lists and right so the view can be
 * filled again.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.homework.common.net.NetError2
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.event.EventKeys
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.commoninteract.CommonInteractBizTypeManager
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.getAnswerType
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil.Color
import java.io.File
import org.json.JSONObject

// 通用交互选择卡片控件
open class ChoiceView : AbsCommonInteractView() {
    /**选择卡片*/
    var mLayout: FrameLayout? = null
    /**单选类型*/
    var mTvChoiceType: TextView? = null
    /**提交按钮的大背景*/
    var mSubmitParent: FrameLayout? = null
    /**提交按钮*/
    var mTvSubmit: TextView? = null
    /**选项layout*/
    var mLlChoice: LinearLayout? = null
    /**加载中图标*/
    var mIvSubmitLoading: ImageView? = null
    /**选项卡片列表*/
    var mChoiceList = mutableListOf<String>()
    /**正确的列表*/
    var mAnswers = mutableListOf<String>()
    /**装久保存选择了多少个选项*/
    var mChoiceSelectedList = mutableListOf<TextView>()
    /**
     * Value of optType in the payload that marks a single-choice question; initChoiceData treats
     * every other value, or a missing data object, as multiple choice.
     */
    val SINGLE_TYPE = 1
    val Multiple_TYPE = 2
    /**单选题还是多选题，true is 单选，false is 多选*/
    var mSingle: Boolean = true
    /**
     * Correctness from getAnswerType, or -1 while nothing has been selected; buildInput and
     * closeFormLcs branch on -1, and resetData restores it.
     */
    var right = -1
    //皮肤信息
    var skinDownloadType: Int? = null
    /**
     * Skin folder that changeSkin joins with each image name plus ".png"; set here only for an
     * online skin, otherwise filled lazily by changeSkin.
     */
    var path: String? = null

    override fun configLayoutId(): Int {
        return R.layout.common_interact_choice_layout
    }

    /**
     * Order matters: views must be bound first, initChoiceData must fill mChoiceList and mSingle
     * before initChoiceView reads them, and changeSkin runs last so it can reuse path and restyle
     * the bound views.
     */
    override fun initChildView() {
        mLayout = mRootInteractView?.findViewById(R.id.common_interact_choice_layout)
        mTvChoiceType = mRootInteractView?.findViewById(R.id.txt_common_interact_choice_type)
        mSubmitParent = mRootInteractView?.findViewById(R.id.submit_btn_parent)
        mTvSubmit = mRootInteractView?.findViewById(R.id.txt_common_interact_choice_submit)
        mLlChoice = mRootInteractView?.findViewById(R.id.layout_common_interact_choice_item)
        mIvSubmitLoading = mRootInteractView?.findViewById(R.id.iv_submit_loading)

        initChoiceData()
        initChoiceView()

        changeSkin()
    }

    /**
     * Builds one square item per option inside mLlChoice, shrinking the buttons to 90% when there
     * are more than five options and they would not fit the container.
     */
    private fun initChoiceView() {
        skinDownloadType = ChangeSkinUtil.getSkinsDownloadType()
        //皮肤的颜色和背景，超过五个选项且总宽度大于总容器宽度时候变小
        var bgColorNormal: String? = null
        var fontColorSelect: String? = null
        var bgCorner: String? = null
        if (ChangeSkinUtil.isOnlineSkinType()) {
            path = ChangeSkinUtil.getInclassSkinPath()
            val selectCard = ChangeSkinUtil.getInClassByJsonObject().selectCard
            bgColorNormal = selectCard.selectCardNoSelectColor
            fontColorSelect = selectCard.selectCardSelectColor
            bgCorner = selectCard.selectCardCornerColor
        }
        var submit_btn_height = ScreenUtil.dimenPx(R.dimen.live_choice_submit_btn_height).toInt()
        var isSmall = false
        // The !! throws if the container is null; a width of 0 means it has not been laid out yet.
        val totalW = mInteractContainer?.width!!
        // Each option needs its button height plus a gap of 40dp minus 5dp per option, and the
        // submit button, 32dp and 25dp are added; with 6 options the gap is 10dp, so expactW = 6 ×
        // (10dp + height) + 32dp + submit width + 25dp.
        val expactW =
            (ScreenUtil.dpToPx(40f - mChoiceList.size * 5) + submit_btn_height) * mChoiceList.size + ScreenUtil.dpToPx(32f) + ScreenUtil.dimenPx(R.dimen.live_choice_submit_btn_width) + ScreenUtil.dpToPx(
                25f
            )
        // When the width is unknown (0) only the option count decides, so six or more options
        // always shrink.
        if (totalW > 0) {
            isSmall = mChoiceList.size > 5 && totalW < expactW
        } else {
            isSmall = mChoiceList.size > 5
        }
        if (isSmall) {
            // For example a height of 100px becomes 90px; the same value later sizes every option
            // square.
            submit_btn_height = (submit_btn_height * 0.9).toInt() //原来的90%
        }

        // The submit parent is resized only in the small case; otherwise it keeps its size from
        // the layout.
        mSubmitParent?.let {
            if (isSmall) {
                it.layoutParams.height = submit_btn_height
                it.layoutParams.width =
                    (ScreenUtil.dimenPx(R.dimen.live_choice_submit_btn_width) * 0.9).toInt()

            }
        }

        mLlChoice?.let {
            // Clearing first keeps a second call from adding a duplicate set of items.
            it.removeAllViews()

            mTvChoiceType?.let { choiceType ->
                choiceType.text = if (mSingle) "单选" else "多选"
            }

            // weightSum equal to the option count, with weight 1 on each item, gives every item an
            // equal share of the row.
            it.weightSum = mChoiceList.size.toFloat()
            for (i in 0 until mChoiceList.size) {
                // The item is inflated with no parent, so its LinearLayout params are set by hand
                // just below.
                val itemLayout = LayoutInflater.from(mLlChoice?.context).inflate(
                    R.layout.common_interact_choice_item, null
                )
                val tvChoiceItem =
                    itemLayout.findViewById<TextView>(R.id.txt_common_interact_choice)
                val layoutParams = LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.weight = 1f
                itemLayout.layoutParams = layoutParams
                val choiceItemParams = tvChoiceItem.layoutParams
                // Each option is a square as tall as the submit button, including the 90%
                // reduction.
                choiceItemParams.width = submit_btn_height
                choiceItemParams.height = submit_btn_height
                tvChoiceItem.layoutParams = choiceItemParams
                tvChoiceItem.text = mChoiceList[i]
                // The listener captures this TextView; that same view object is what selectItem
                // stores in mChoiceSelectedList.
                tvChoiceItem.setOnClickListener {
                    l.d("selectItem", "点击选项按钮-mSubmiting:$mSubmiting")
                    selectItem(tvChoiceItem)
                }
                //设置选择背景以及皮肤颜色
                if (!TextUtils.isEmpty(bgColorNormal) && !TextUtils.isEmpty(fontColorSelect) && !TextUtils.isEmpty(
                        bgCorner
                    )
                ) {
                    // Reached only when all three skin colours are non-empty, which happens only
                    // for an online skin; otherwise the item keeps its layout background.
                    val gradientDrawableNormal = GradientDrawable()
                    //设置背景形状 GradientDrawable.RECTANGLE 矩形
                    gradientDrawableNormal.shape = GradientDrawable.RECTANGLE
                    //设置背景颜色
                    gradientDrawableNormal.setColor(Color.parseColor(bgColorNormal))
                    //设置背景边框颜色
                    gradientDrawableNormal.setStroke(
                        ScreenUtil.dpToPx(4f),
                        Color.parseColor(bgCorner)
                    )
                    //设置背景圆角半径
                    gradientDrawableNormal.cornerRadius = ScreenUtil.dpToPxF(10f)

                    val gradientDrawableSelected = GradientDrawable()
                    gradientDrawableSelected.shape = GradientDrawable.RECTANGLE
                    gradientDrawableSelected.setColor(Color.parseColor(fontColorSelect))
                    gradientDrawableSelected.setStroke(
                        ScreenUtil.dpToPx(4f),
                        Color.parseColor(bgCorner)
                    )
                    gradientDrawableSelected.cornerRadius = ScreenUtil.dpToPxF(10f)


                    // The selected state is added before the empty state set, because the empty
                    // set matches every state and a StateListDrawable uses the first match.
                    val state_function = StateListDrawable()
                    state_function.addState(
                        intArrayOf(android.R.attr.state_selected),
                        gradientDrawableSelected
                    )
                    state_function.addState(intArrayOf(), gradientDrawableNormal)
                    tvChoiceItem.background = state_function
                }


                it.addView(itemLayout)
            }
            // Fixes the row width to the option count times (button height + the same per-option
            // gap used in expactW).
            val layoutParams = it.layoutParams

            layoutParams?.let {
                it.width =
                    (submit_btn_height + ScreenUtil.dpToPx(40f - mChoiceList.size * 5)) * mChoiceList.size
            }
        }
    }

    /**
     * Expects a JSON string shaped like {"data":{"optList":[...],"answer":[...],"optType":n}};
     * entries are appended, not replaced, so resetData must clear the lists before a refill, and
     * malformed JSON makes the JSONObject constructor throw.
     */
    open fun initChoiceData() {
        mCommonInteractData?.let {
            val data = it.data
            data?.let {
                l.d("initChoiceData", "数据 = $it")
                val jsonData = JSONObject(it)
                val jsonObject = jsonData.optJSONObject("data")
                val optList = jsonObject?.optJSONArray("optList")
                val answer = jsonObject?.optJSONArray("answer")
                // Defaults to SINGLE_TYPE when the key is absent; if the "data" object itself is
                // missing, optType is null and the card becomes multiple choice.
                val optType = jsonObject?.optInt("optType", SINGLE_TYPE)
                if (optList != null && optList.length() > 0) {
                    val length = optList.length()
                    for (index in 0 until length) {
                        val value = optList.optString(index)
                        mChoiceList.add(value)
                    }
                }
                if (answer != null && answer.length() > 0) {
                    val length = answer.length()
                    for (index in 0 until length) {
                        val value = answer.optString(index)
                        mAnswers.add(value)
                    }
                }

                if (optType == SINGLE_TYPE) {
                    mSingle = true
                } else {
                    mSingle = false
                }
            }
        }
    }

    /**
     * Applies skin only when the download type is 1, and returns early when the select-card skin
     * block is empty.
     */
    private fun changeSkin() {
        if (skinDownloadType == null) {
            skinDownloadType = ChangeSkinUtil.getSkinsDownloadType()
        }
        if (skinDownloadType != null && skinDownloadType == 1) {
            if (TextUtils.isEmpty(path)) {
                path = ChangeSkinUtil.getInclassSkinPath()
            }
            val inClassByJsonObject = ChangeSkinUtil.getInClassByJsonObject()
            if (inClassByJsonObject.selectCard.isEmpty()) {
                return
            }
            val bgColorNormal = inClassByJsonObject.selectCard.selectCardBgColor

            val buttonNormal = inClassByJsonObject.selectCard.selectSubmitNormalImg
            val buttonLight = inClassByJsonObject.selectCard.selectSubmitLightImg
            val buttonDisable = inClassByJsonObject.selectCard.selectSubmitDisableImg
            val buttonFontColor = inClassByJsonObject.selectCard.selectSubmitCornerColor


            val buttonSubmit = inClassByJsonObject.selectCard.selectCardSubmitFontColor

            //卡片背景色
            val cardGradientDrawable = mLayout?.background as GradientDrawable
            mActivity?.resources?.let {
                cardGradientDrawable.setColor(Color.parseColor(bgColorNormal))
            }

            // Both casts assume the card and mFlOpenInteract backgrounds are GradientDrawables;
            // any other background, or null, throws here.
            val viewGradientDrawable = mFlOpenInteract?.background as GradientDrawable
            mActivity?.resources?.let {
                viewGradientDrawable.setColor(Color.parseColor(bgColorNormal))
            }

            //提交按钮背景图
            val drawableButtonNormal = BitmapDrawable(
                mActivity?.resources,
                ChangeSkinUtil.loadPic("$path${File.separator}$buttonNormal.png")
            )
            val drawableButtonLight = BitmapDrawable(
                mActivity?.resources,
                ChangeSkinUtil.loadPic("$path${File.separator}$buttonLight.png")
            )
            val drawableButtonUnclick = BitmapDrawable(
                mActivity?.resources,
                ChangeSkinUtil.loadPic("$path${File.separator}$buttonDisable.png")
            )

            // A GradientDrawable background is recoloured in place; any other background is
            // replaced through setBgColor with the submit-button corner radius.
            val drawableSubmitParent = mSubmitParent?.background
            if (drawableSubmitParent is GradientDrawable) {
                drawableSubmitParent.setColor(Color.parseColor(buttonFontColor))
            } else {

                ChangeSkinUtil.setBgColor(
                    mSubmitParent, buttonFontColor,
                    null, null, null, null,
                    ScreenUtil.dimenPx(R.dimen.live_choice_submit_btn_corner)
                )
            }
            ChangeSkinUtil.setBgDrawable(
                mTvSubmit,
                drawableButtonLight,
                null,
                drawableButtonUnclick,
                drawableButtonNormal
            )

            //提交按钮文字颜色
            mTvSubmit?.setTextColor(Color.parseColor(buttonSubmit))

        }
    }

    //选项卡片点击事件
    private fun selectItem(tvSelected: TextView) {
        // Selection is frozen while a submit is in flight, so the answer being sent cannot change
        // under it.
        if (mSubmiting) {
            return
        }
        // 有选择一次即上报
        // interact_id 互动ID, interact_type 互动类型,  answer_type 答题类型, content 答案 ,duration 停留时间, action_type 0 提交，1 选择
        EventBus.post(
            EventKeys.INTERACT_STAT, *arrayOf(
                "interact_id",
                interactId.toString(),
                "interact_type",
                pid.toString(),
                "answer_type",
                "3",
                "content",
                tvSelected.text.toString(),
                "duration",
                (System.currentTimeMillis() - mStartTime).toString(),
                "action_type",
                "1"
            )
        )
        // A tap on a selected item deselects it; in single mode a tap on a new item first drops
        // the old one, so with A selected, tapping B leaves [B], while multiple mode leaves [A,
        // B].
        if (mChoiceSelectedList.contains(tvSelected)) {
            tvSelected.isSelected = false
            mChoiceSelectedList.remove(tvSelected)
        } else {
            if (mSingle && !mChoiceSelectedList.isEmpty()) {
                mChoiceSelectedList[0].isSelected = false
                mChoiceSelectedList.removeAt(0)
            }
            tvSelected.isSelected = true
            mChoiceSelectedList.add(tvSelected)
        }
        // Submit is enabled only while at least one option is selected.
        mTvSubmit?.isEnabled = !mChoiceSelectedList.isEmpty()
    }


    override fun initListener() {
        mTvSubmit?.setOnClickListener(this)
    }

    /**
     * Ignores taps while a submit is loading; only the submit button is handled.
     */
    override fun onClick(v: View?) {
        //如果是loading中，不能点
        if (mSubmiting) {
            return
        }
        when (v) {
            mTvSubmit -> {
                // 只要点击提交 即上报
                // interact_id 互动ID, interact_type 互动类型,  answer_type 答题类型, content 答案 ,duration 停留时间, action_type 0 提交，1 选择
                EventBus.post(
                    EventKeys.INTERACT_STAT, *arrayOf(
                        "interact_id",
                        interactId.toString(),
                        "interact_type",
                        pid.toString(),
                        "answer_type",
                        "3",
                        "content",
                        getAnswer(true),
                        "duration",
                        (System.currentTimeMillis() - mStartTime).toString(),
                        "action_type",
                        "0"
                    )
                )

                // The spinner starts before the request, and both callbacks reset it, so it stops
                // on success and on failure alike.
                startLoading()
                AiBxLog.L.i("ChoiceView", "主动点击提交")
                submit(getAnswer(true), true, object : SubmitCallback {
                    override fun onSuccess(response: CommonInteractSubmit) {
                        resetLoading()
                    }

                    override fun onFailed(netError: NetError2) {
                        resetLoading()
                    }

                })
            }
        }
    }

    /**
     * Clears any running spinner after the base close logic.
     */
    override fun close(from: CloseFrom?) {
        super.close(from)
        resetLoading()
    }

    /**
     * Submits the current selection without a tap and without the spinner, and is skipped if a
     * submit is already in progress.
     */
    override fun closeFormLcs() {
        //如果是loading中，不能点
        if (mSubmiting) {
            return
        }

        AiBxLog.L.i("ChoiceView", "被动提交")
        submit(getAnswer(true), true, object : SubmitCallback {
            override fun onSuccess(response: CommonInteractSubmit) {
                resetLoading()
            }

            override fun onFailed(netError: NetError2) {
                resetLoading()
                // The close popup is shown here only when right was computed; the -1 case is
                // already handled inside buildInput.
                if (right != -1) {
                    showInteractClosePop()
                }
            }

        })

    }

    /**
     * The label is blanked so only the rotating loading icon shows on the button.
     */
    private fun startLoading() {
        mTvSubmit?.text = ""
        mIvSubmitLoading?.visibility = View.VISIBLE
        mIvSubmitLoading?.startAnimation(AnimationUtils.loadAnimation(AppVersion.context(), R.anim.submit_loading))
    }

    /**
     * Stops the animation and restores the "提交" label that startLoading cleared.
     */
    private fun resetLoading() {
        mIvSubmitLoading?.clearAnimation()
        mIvSubmitLoading?.visibility = View.GONE
        mTvSubmit?.text = "提交"
    }

    //拼装答案
    open fun getAnswer(private: Boolean): String {
        // Labels are sorted so tap order does not matter: selecting C then A gives "A,C" when
        // private is true and "AC" when it is false; an empty selection gives "".
        val answer = mutableListOf<String>()
        repeat(mChoiceSelectedList.size) {
            answer.add(mChoiceSelectedList[it].text.toString())
        }
        answer.sort()
        return answer.joinToString(if (private) "," else "")
    }


    /**
     * Builds the submit request from the room data, or returns null when commonData is null.
     */
    override fun buildInput(curDuration: String?): CommonInteractSubmit.Input? {
        if (mChoiceSelectedList.size > 0) {
            // right is recomputed only when something is selected; the expected answer passed in
            // is optString of the "answer" array, i.e. its JSON text.
            right = getAnswerType(pid, getAnswer(true), mCommonInteractData?.data?.let {
                val jsonData = JSONObject(it)
                val jsonObject = jsonData.optJSONObject("data")
                jsonObject?.optString("answer") ?: ""
            })
        }

        commonData?.let {
            val roomInfo = RoomData.getCurrentRoominfo(it.courseId, it.lessonId, it.liveRoomId)
            AiBxLog.L.i("ChoiceView", "互动提交 right = $right")
            // With no selection, or when getAnswerType gives -1, the close popup is shown and
            // involvement is set to false, but the request is still built.
            if (right == -1) {
                showInteractClosePop()
                setInvolved(false)
            }
            // The student answer is sent without separators (getAnswer(false)), and the correct
            // answers are joined with "" in their payload order.
            return CommonInteractSubmit.Input.buildChoiceInput(
                it.classId.toString(),
                it.courseId.toString(),
                it.groupId.toString(),
                it.lessonId.toString(),
                interactId.toString(),
                it.liveRoomId.toString(),
                CommonInteractBizTypeManager.getBizType(
                    it.courseId,
                    it.lessonId,
                    pid
                ).toString(),
                RoomData.getPolicyString(it.courseId, it.lessonId),
                roomInfo?.roomType.toString(),
                RoomData.getPathInfo(it.courseId, it.lessonId),
                RoomData.getPathMode(it.courseId, it.lessonId),
                convertAnswer(curDuration),
                getAnswer(false),
                mAnswers.joinToString(""),
                AppVersion.instance().version.toString(),
                "1",
                "0",
                RoomData.getClassCommonData(it.courseId, it.lessonId),right
            )
        }
        return null
    }

    override fun submit(c: String?, isSubmit: Boolean, callback: SubmitCallback?) {
        super.submit(c, isSubmit, callback)
    }

    /**
     * Clears the selection, options and answers so the next initChoiceData does not append to
     * stale entries, and resets right to -1.
     */
    override fun resetData() {
        super.resetData()
        mChoiceSelectedList.clear()
        mChoiceList.clear()
        mAnswers.clear()
        right = -1

    }
}
