/*
 * Shows a score-gain effect over request.parentView: a Lottie animation, then the tens and units
 * digit images animating in once the Lottie passes a progress threshold, with an optional sound.
 * playAnimator calls initView, which inflates the layout once and attaches it. It then resets any
 * play still running, sets the digits, and starts the Lottie and the sound. The end of the Lottie,
 * or the end of a request-supplied digit animation, calls release. release detaches the layout,
 * frees the player and clears the fields, so the next playAnimator inflates a fresh view.
 * startAnimator makes sure the digit animation starts only once per play.
 */
package com.dradenor.yike.mvp.hx.imc.receivescore

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.baidu.homework.livecommon.AppVersion
import com.syronix.common.logger.Logger
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import com.dradenor.yike.mvp.util.DeviceChecker
import java.lang.ref.WeakReference

/**
 * 获得积分后在所在行展示一个加积分动效
 */
class IMCReceiveScoreView(val activityRef: WeakReference<Activity>, val request: IMCReceiveScoreRequest) {
    private var receive_score_lottie: SecureLottieAnimationView? = null
    var layout: ViewGroup? = null
    private var tens_img: ImageView? = null
    private var units_img: ImageView? = null
    private var score_layout: LinearLayout? = null
    /**
     * Set when the digit animation starts. It is cleared on restart and on release so the
     * threshold check can fire again.
     */
    private var startAnimator = false
    val log = Logger("IMCReceiveScoreView", true)
    private var mediaPlayer: MediaPlayer? = null

    private var animatorSet: AnimatorSet? = null


    fun initView() {
        // Inflation happens once per view lifetime. After release, layout is null, so the next
        // call inflates again.
        if (layout != null) {
            return
        }
        // Inflating with a null root drops the XML root's layout params, so MATCH_PARENT is set
        // explicitly on the next line.
        layout = LayoutInflater.from(activityRef.get()).inflate(getResoureLayoutId(), null) as ViewGroup
        layout?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        receive_score_lottie = layout!!.findViewById(R.id.receive_score_lottie)
        receive_score_lottie!!.visibility = View.VISIBLE

        receive_score_lottie?.addAnimatorUpdateListener {
            val value: Double = (it.animatedValue as? Float)?.toDouble() ?: 0.0
            // Once the animated value passes 0.132, the digits are shown and animated. A value
            // that is not a Float counts as 0.0 and never triggers this.
            if (value > 0.132) {
                // If score_layout is null, nothing starts and the flag stays false.
                score_layout?.run {
                    if (!startAnimator) {
                        startAnimator = true
                        score_layout?.visibility = View.VISIBLE
                        scoreAnimation()
                    }
                }
            }
        }

        // The end of the Lottie tears the whole view down, whether or not the digit animation has
        // finished.
        receive_score_lottie?.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                log.i("lottie", "lottie onAnimationEnd ")
                startAnimator = false
                release()
            }
        })

        tens_img = layout!!.findViewById(R.id.score_tens_img)
        units_img = layout!!.findViewById(R.id.score_units_img)

        score_layout = layout!!.findViewById(R.id.score_layout)
        request.parentView?.addView(layout)

        // The player is created only when the request asks for sound. A null result from create
        // leaves mediaPlayer null, and playback is skipped.
        if (request.needPlayAudioEffect()) {
            mediaPlayer = MediaPlayer.create(activityRef.get(), R.raw.receive_score_sound)
        }

        changeCurrencySkin()

    }

    private fun changeCurrencySkin() {
        val seatAddCurrencyLot = ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.seatAddCurrencyLot
        // When the skin change reports failure, the built-in asset folder is used instead.
        if (!ChangeSkinUtil.changeCurrencySkinByViewAndLottie(true, receive_score_lottie, seatAddCurrencyLot)) {
            receive_score_lottie?.setImageAssetsFolder("receive_score_show_self_lottie/")
        }
    }

    private fun getResoureLayoutId(): Int {
        val resoureLayoutId = request.resoureLayoutId
        // Zero means the request gives no layout, so the default layout is used.
        if (resoureLayoutId != 0) {
            return resoureLayoutId
        }
        return R.layout.mvp_plugin_receive_score_layout
    }

    fun playAnimator(resourceArr: IntArray) {
        initView()
        receive_score_lottie?.let {
            // Replaying mid-animation cancels the digit set, pauses the sound, hides the digits
            // and clears the flag, so the threshold triggers again on the new run.
            if (it.isAnimating) {
                startAnimator = false
                animatorSet?.cancel()
                mediaPlayer?.pause()
                score_layout?.visibility = View.GONE
            }
        }

        // A one-element array sets only the tens image; for example [a, b] sets tens to a and
        // units to b. An empty array throws at resourceArr[0].
        if (resourceArr.size == 1) {
            tens_img?.setImageResource(resourceArr[0])

        } else {
            tens_img?.setImageResource(resourceArr[0])
            units_img?.setImageResource(resourceArr[1])
        }
        // Hardware acceleration is turned off on devices the checker flags.
        val useHardwareAcceleration = !DeviceChecker.isNotRecommendedSupportDevice(activityRef.get())
        receive_score_lottie?.let {
            it.useHardwareAcceleration(useHardwareAcceleration)
            it.playAnimation()
        }
        mediaPlayer?.let {
            // Rewinding to 0 makes repeated plays start the sound from the beginning.
            it.seekTo(0)
            it.start()
        }
    }

    /**
     * Works the same as the overload above, except that the start is delayed when the score
     * belongs to the current user.
     */
    fun playAnimator(resourceArr: IntArray, uid: Long) {
        initView()
        receive_score_lottie?.let {
            if (it.isAnimating) {
                startAnimator = false
                animatorSet?.cancel()
                mediaPlayer?.pause()
                score_layout?.visibility = View.GONE
            }
        }

        if (resourceArr.size == 1) {
            tens_img?.setImageResource(resourceArr[0])

        } else {
            tens_img?.setImageResource(resourceArr[0])
            units_img?.setImageResource(resourceArr[1])
        }
        val useHardwareAcceleration = !DeviceChecker.isNotRecommendedSupportDevice(activityRef.get())


        // 本人得分时延迟播放
        if (AppVersion.getInstance().uid == uid) {
            request?.let {
                // The Lottie and the sound start 200 ms later on the parent view's queue. If
                // parentView is null, the return still runs, so nothing plays.
                request.parentView?.postDelayed({
                    receive_score_lottie?.let {
                        it.useHardwareAcceleration(useHardwareAcceleration)
                        it.playAnimation()
                    }
                    mediaPlayer?.let {
                        it.seekTo(0)
                        it.start()
                    }
                }, 200)
                return
            }


        }

        receive_score_lottie?.let {
            it.useHardwareAcceleration(useHardwareAcceleration)
            it.playAnimation()
        }
        mediaPlayer?.let {
            it.seekTo(0)
            it.start()
        }
    }


    private fun scoreAnimation() {
        // The request may supply its own animator set, and its end calls release. The default set
        // has no end listener, so teardown then waits for the Lottie to end.
        animatorSet = request.getScoreAnimatorSet(score_layout)
        animatorSet?.run {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    startAnimator = false
                    release()
                }
            })
        } ?: let {
            animatorSet = defautlAnimation()
        }
        animatorSet?.start()
    }


    private fun defautlAnimation(): AnimatorSet {
        log.i("lottie", "lottie scoreAnimation }")
        val alpha = ObjectAnimator.ofFloat(score_layout, "alpha", 0f, 1f)
        // The default runs a 500 ms decelerating fade from 0 to 1 together with a downward shift
        // of 120 px.
        val translation = ObjectAnimator.ofFloat(score_layout, "translationY", 0f, 120f)
        val defaultAnimatorSet = AnimatorSet()
        defaultAnimatorSet.playTogether(alpha, translation)
        defaultAnimatorSet.setInterpolator(DecelerateInterpolator())
        defaultAnimatorSet.duration = 500
        return defaultAnimatorSet
    }


    /**
     * This can run twice, once from the Lottie end and once from the animator set end. The second
     * call finds every field null and does nothing. It does not cancel animatorSet.
     */
    fun release() {
        startAnimator = false
        if (receive_score_lottie != null) {
            receive_score_lottie?.visibility = View.GONE
            receive_score_lottie?.clearAnimation()
        }
        receive_score_lottie = null
        if (layout != null) {
            request.parentView?.removeView(layout)
        }
        layout = null
        if (mediaPlayer != null) {
            // stop is called only while playing, and the player is then always released. A new one
            // is created on the next initView if sound is needed.
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
            }
            mediaPlayer?.release()
        }
        mediaPlayer = null
    }
}
