/*
 * A yes/no interaction card: it binds two answer buttons with their loading spinners, can recolour
 * them from a downloaded in-class skin, and submits the tapped answer. A tap sends a tracking
 * event, swaps the tapped button's label for a spinning loader, then calls submit with "A" or "B".
 * The success callback, the failure callback and close all restore that button. The shared isYes
 * flag decides which spinner and label pair every step acts on.
 */
package com.dradenor.yike.mvp.commoninteract.view

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.baidu.homework.common.net.NetError2
import com.baidu.homework.common.net.model.v1.InClassSkin
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.event.EventKeys
import com.baidu.homework.livecommon.util.ScreenUtil
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit
import com.dradenor.yike.mvp.commoninteract.type.CloseFrom
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import java.io.File

class YesNoView : AbsCommonInteractView(), View.OnClickListener {
    var mLayout: FrameLayout? = null
    var mTvYes: TextView? = null
    var mTvNo: TextView? = null
    var mIvYesLoading: ImageView? = null
    var mIvNoLoading: ImageView? = null
    /**
     * Set on each tap and read again when the submit callback runs and on close. Starting true
     * means a close before any tap resets the yes pair.
     */
    var isYes: Boolean = true

    override fun configLayoutId(): Int {
        return R.layout.common_interact_yes_layout
    }

    override fun initChildView() {
        mLayout = mRootInteractView?.findViewById(R.id.common_interact_yes_layout)
        mTvYes = mRootInteractView?.findViewById(R.id.txt_yes)
        mTvNo = mRootInteractView?.findViewById(R.id.txt_no)
        mIvYesLoading = mRootInteractView?.findViewById(R.id.iv_submit_loading_yes)
        mIvNoLoading = mRootInteractView?.findViewById(R.id.iv_submit_loading_no)
        // changeSkin reads mLayout, mTvYes and mTvNo, so it must run after these lookups.
        changeSkin()
    }

    fun changeSkin() {
        // The skin is applied only when the download type is 1, the skin path is non-empty and the
        // skin object is present. Otherwise the layout's own colours stay.
        if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
            val inclassSkinPath = ChangeSkinUtil.getInclassSkinPath()
            if (TextUtils.isEmpty(inclassSkinPath)) {
                return
            }
            val `object`: InClassSkin = ChangeSkinUtil.getInClassByJsonObject() ?: return

            val yesNoCard = `object`.yesNoCard
            val backGroundColor = yesNoCard.yesNoCardBgColor
            val yesTxtColor = yesNoCard.yesNoCardYesTextColor
            val NoTxtColor = yesNoCard.yesNoCardNoTextColor
            val yesPic = yesNoCard.yesNoCardYesImg
            val noPic = yesNoCard.yesNoCardNoImg

            // If any of the five values is empty, nothing is applied, so the card never gets only
            // part of a skin.
            if (TextUtils.isEmpty(backGroundColor) || TextUtils.isEmpty(yesTxtColor)
                ||
                TextUtils.isEmpty(NoTxtColor) || TextUtils.isEmpty(yesPic) || TextUtils.isEmpty(
                    noPic
                )
            ) {
                return
            }
            val background: GradientDrawable = mLayout?.background as GradientDrawable
            if (mActivity?.resources != null) {
                background.setColor(ChangeSkinUtil.Color.parseColor(backGroundColor))
            }
            if (mTvYes != null) {
                mTvYes!!.setTextColor(ChangeSkinUtil.Color.parseColor(yesTxtColor))
            }
            if (mTvNo != null) {
                mTvNo!!.setTextColor(ChangeSkinUtil.Color.parseColor(NoTxtColor))
            }
            // The image path is the skin folder, a separator, the name and ".png". For example,
            // "/s" and "yes" give "/s/yes.png".
            val yesBgDrawable: BitmapDrawable = BitmapDrawable(mActivity?.resources,
                ChangeSkinUtil.loadPic(
                    (inclassSkinPath + File.separator) + yesPic + ".png"
                )
            )
            ChangeSkinUtil.setBgDrawable(mTvYes, null, null, null, yesBgDrawable)
            val noBgDrawable: BitmapDrawable = BitmapDrawable(mActivity?.resources,
                ChangeSkinUtil.loadPic(
                    (inclassSkinPath + File.separator) + noPic + ".png"
                )
            )
            ChangeSkinUtil.setBgDrawable(mTvNo, null, null, null, noBgDrawable)
        }
    }

    override fun initListener() {
        mTvYes?.setOnClickListener(this)
        mTvNo?.setOnClickListener(this)
    }

    override fun configInteractViewHeight(): Int {
        // A fixed 88dp height, converted to pixels for the current screen density.
        return ScreenUtil.dip2px(88f)
    }

    override fun configPullUp(): Boolean {
        return false
    }

    override fun onClick(view: View?) {
        // Taps are ignored while mSubmiting is set, so a second tap does not start another submit.
        if (mSubmiting) {
            return
        }
        // Any view other than mTvYes counts as a "no" answer.
        isYes = (view == mTvYes)
        // Yes maps to "A" and no maps to "B". The same string goes into the tracking event and the
        // submit call.
        val answer = if (isYes) "A" else "B"
        // 埋点交互题提交
        EventBus.sendEvent(
            EventKeys.submitAnswer,
            "interact_id", interactId.toString(),
            "interact_type", pid.toString(),
            "answer_type", "3",
            "content", answer.toString(),
            "duration", (System.currentTimeMillis() - mStartTime).toString(),
            "action_type", "0"
        )
        // Blanks the tapped button's text and shows its spinner in its place.
        startLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)
        submit(answer, false, object : SubmitCallback {
            override fun onSuccess(response: CommonInteractSubmit) {
                // Success and failure restore the button in the same way. isYes is read when the
                // callback runs, not when the tap happened.
                resetLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)
            }

            override fun onFailed(netError: NetError2) {
                resetLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)
            }
        })
    }

    private fun resetLoading(iv: ImageView?, tv: TextView?) {
        iv?.clearAnimation()
        iv?.visibility = View.GONE
        // The label comes from isYes, not from the view passed in, so it assumes the pair was
        // chosen by the same flag.
        tv?.text = if (isYes) "是" else "否"
    }

    private fun startLoading(iv: ImageView?, tv: TextView?) {
        tv?.text = ""
        iv?.visibility = View.VISIBLE
        iv?.startAnimation(
            AnimationUtils.loadAnimation(
                AppVersion.getAppContext(),
                R.anim.submit_loading
            )
        )
    }

    override fun close(from: CloseFrom?) {
        super.close(from)
        // Resetting after super.close stops a spinner that is still running when the card closes
        // during a submit.
        resetLoading(if (isYes) mIvYesLoading else mIvNoLoading, if (isYes) mTvYes else mTvNo)
    }

}
