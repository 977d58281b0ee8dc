/*
 * Builds and drives an overlay card that shows the local student's avatar, a label image and a
 * microphone indicator while a read-along speaking turn is active. The constructor does all the
 * setup: it inflates the layout, attaches it to the given container sized to the classroom area,
 * styles the corners, loads the avatar, resizes parts on tablets, and subscribes to the
 * speak-permission LiveData. showBackSpeakView and hideBackSpeakView slide the card in and out.
 * setSelfSoundLevel swaps the static mic icon for a Lottie animation, and the animator listener
 * set in the constructor swaps it back. The isInBookSpeak flag is shared by both slide methods,
 * the hide animation's end callback and the LiveData observer.
 */
package com.dradenor.yike.mvp.read

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.baidu.homework.common.utils.StringUtils
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager
import com.baidu.homework.livecommon.util.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.common.logger.Logger
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.lib_teaching_mvp_ui.R
import com.dradenor.yike.mvp.chatbook.BigReaderStateUtil
import com.dradenor.yike.mvp.chatbook.ChatShutViewModel
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils
import com.dradenor.yike.mvp.util.BgDrawableUtil

/**
 * The context must be both a FragmentActivity and a LifecycleOwner, because the constructor casts
 * it to each when it subscribes to ChatShutViewModel.
 */
class FeedBackVideoSpeakStudentView(container: FrameLayout, context: Context, avatarUrl: String) {
    companion object {
        /**
         * Every method and callback here first calls PatchProxy.proxy with this field. When that
         * call reports the invocation as supported, the method returns before its own body runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
    val view3: View
    /**
     * Corner radius in dp, used for both the card border and the avatar clip. It becomes 6 on
     * tablets before any px conversion reads it.
     */
    var bookRoundCorer = 7.5f
    private val mLog = Logger("FeedBackVideoSpeakStudentView", true)
    var mContainer: FrameLayout
    var mContext: Context
    lateinit var book_speak_my_view: ConstraintLayout
    lateinit var book_my_avatar_back_container: FrameLayout
    lateinit var my_view_avatar_mic: ImageView
    lateinit var my_view_avatar_mic_lottie: SecureLottieAnimationView
    lateinit var book_speak_my_view_avatar: ImageView
    lateinit var book_speak_my_view_avatar_bg: View
    lateinit var book_speak_my_view_avatar_label: ImageView
    /**
     * Set true on show and false on hide. The hide animation checks it at the end so that a show
     * arriving mid-slide cancels the teardown.
     */
    var isInBookSpeak = false // 跟读视图是否正在显示
    var isPad = false

    init {
        mContainer = container
        mContext = context
        // The layout is inflated without a parent, so its root layout params come only from the
        // addView call below.
        view3 = LayoutInflater.from(context).inflate(R.layout.view_feedback_student_speak, null)
        isPad = ScreenUtil.isPad(context)
        if (isPad) {
            bookRoundCorer = 6f
        }
        val classRoomContainerService = ComponentServiceManager.getInstance().getService(IClassRoomContainerService::class.java)
        val screenWidth = RcdInClassSizeUtils.getScreenWidth()
        RcdInClassSizeUtils.getScreenHeight()
        // 按课堂容器宽高设置布局，并水平居中
        val mHalfViewContainer = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        mHalfViewContainer.width = classRoomContainerService.getViewContainerWidth()
        mHalfViewContainer.height = classRoomContainerService.getViewContainerHeight()
        // Centres the card horizontally within the screen. For example, a 2000 px screen and a
        // 1600 px container give a left margin of (2000 − 1600) / 2 = 200 px.
        mHalfViewContainer.leftMargin = (screenWidth - classRoomContainerService.getViewContainerWidth()) / 2
        container.addView(view3, mHalfViewContainer)
        book_speak_my_view = view3.findViewById(R.id.book_speak_my_view)
        // One px radius is shared by the white 2 dp border drawn on the card and the filled avatar
        // background.
        val radiCorner = ScreenUtil.dp2px(bookRoundCorer).toFloat()
        val gradientBackground = BgDrawableUtil.createGradientBackground(Color.TRANSPARENT, radiCorner, ScreenUtil.dp2px(2f), Color.parseColor("#FFFFFF"))
        book_speak_my_view.setBackgroundDrawable(gradientBackground)
        book_my_avatar_back_container = view3.findViewById(R.id.book_my_avatar_back_container)
        my_view_avatar_mic = view3.findViewById(R.id.my_view_avatar_mic)
        my_view_avatar_mic_lottie = view3.findViewById(R.id.my_view_avatar_mic_lottie)
        book_speak_my_view_avatar = view3.findViewById(R.id.book_speak_my_view_avatar)
        book_speak_my_view_avatar_bg = view3.findViewById(R.id.book_speak_my_view_avatar_bg)
        book_speak_my_view_avatar_label = view3.findViewById(R.id.book_speak_my_view_avatar_label)
        val gradientBackground1 = BgDrawableUtil.createGradientBackground(Color.parseColor("#5643D3"), radiCorner)
        book_speak_my_view_avatar_bg.setBackgroundDrawable(gradientBackground1)
        // When the URL is empty, no request is made and the layout's default avatar image stays.
        // When a load fails, the circular error drawable is shown.
        if (!StringUtils.isEmpty(avatarUrl)) {
            var requestOptions = RequestOptions.circleCropTransform().error(R.drawable.half_mvp_live_other_stu_avatar)
            Glide.with(context).asBitmap().load(avatarUrl).apply(requestOptions).into(book_speak_my_view_avatar)
        }
        val radius = ScreenUtil.dp2px(bookRoundCorer)
        // The container's corners are clipped to the same radius as the card. Without
        // clipToOutline set just after, the outline only affects shadows and does not clip the
        // children.
        book_my_avatar_back_container.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                if (PatchProxy.proxy(arrayOf(view, outline), this, changeQuickRedirect, false, 54256, arrayOf(View::class.java, Outline::class.java), Void.TYPE).isSupported) {
                    return
                }
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        book_my_avatar_back_container.clipToOutline = true

        // When the speaking animation finishes, the static mic icon is restored. This undoes the
        // swap made in setSelfSoundLevel, which makes that method safe to trigger again.
        my_view_avatar_mic_lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 54257, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onAnimationEnd(animation)
                my_view_avatar_mic.visibility = View.VISIBLE
                my_view_avatar_mic_lottie.visibility = View.GONE
            }

        })
        // On tablets, the card, the label and both mic views get fixed dp sizes in place of the
        // layout defaults. The mic and its Lottie twin get identical sizes and margins so they
        // overlap exactly.
        if (isPad) {
            var layoutParams = book_speak_my_view.layoutParams as FrameLayout.LayoutParams
            layoutParams.width = ScreenUtil.dp2px(196f)
            layoutParams.height = ScreenUtil.dp2px(123.5f)
            book_speak_my_view.layoutParams = layoutParams

            var constraintLayoutParams = book_speak_my_view_avatar_label.layoutParams as ConstraintLayout.LayoutParams
            constraintLayoutParams.width = ScreenUtil.dp2px(47.5f)
            constraintLayoutParams.height = ScreenUtil.dp2px(24f)
            book_speak_my_view_avatar_label.layoutParams = constraintLayoutParams

            var micLayoutParams = my_view_avatar_mic.layoutParams as ConstraintLayout.LayoutParams
            micLayoutParams.width = ScreenUtil.dp2px(20f)
            micLayoutParams.height = ScreenUtil.dp2px(20f)
            micLayoutParams.bottomMargin = ScreenUtil.dp2px(7f)
            micLayoutParams.rightMargin = ScreenUtil.dp2px(7f)
            my_view_avatar_mic.layoutParams = micLayoutParams

            var micLottieLayoutParams = my_view_avatar_mic_lottie.layoutParams as ConstraintLayout.LayoutParams
            micLottieLayoutParams.width = ScreenUtil.dp2px(20f)
            micLottieLayoutParams.height = ScreenUtil.dp2px(20f)
            micLottieLayoutParams.bottomMargin = ScreenUtil.dp2px(7f)
            micLottieLayoutParams.rightMargin = ScreenUtil.dp2px(7f)
            my_view_avatar_mic_lottie.layoutParams = micLottieLayoutParams
        }
        // The observer is tied to the activity's lifecycle, so it stops receiving updates once
        // that lifecycle is destroyed.
        ChatShutViewModel.get(mContext as FragmentActivity).canAttendVideoSpeak.observe(mContext as LifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isAttendedSpeak: Boolean) {
                if (PatchProxy.proxy(arrayOf(isAttendedSpeak), this, changeQuickRedirect, false, 54258, arrayOf(Boolean::class.java), Void.TYPE).isSupported) {
                    return
                }
                // The open-mic icon is restored only while the card is showing. An update that
                // arrives while the card is hidden is ignored and is not replayed on the next
                // show.
                if (isInBookSpeak && isAttendedSpeak && my_view_avatar_mic != null) {
                    my_view_avatar_mic.setImageResource(R.drawable.book_hand_microphone_image)
                }
            }
        })
    }

    /**
     * 滑入显示跟读视图，并加载标签图片
     */
    fun showBackSpeakView(labelUrl: String) {
        if (PatchProxy.proxy(arrayOf(labelUrl), this, changeQuickRedirect, false, 54251, arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }

        // The flag is set before the animation starts, so a pending hide end callback sees true
        // and leaves the view in place.
        isInBookSpeak = true
        view3.visibility = View.VISIBLE
        // The card slides from 100 px to the right into its resting position over 300 ms at a
        // constant rate.
        var curBookTranslationX1 = ObjectAnimator.ofFloat(book_speak_my_view, "translationX", 100f, 0f)
        curBookTranslationX1.duration = 300
        curBookTranslationX1.interpolator = LinearInterpolator()
        curBookTranslationX1.start()

        // The label is loaded on every show. An empty URL leaves whatever image the label view
        // already holds.
        if (!StringUtils.isEmpty(labelUrl)) {
            Glide.with(mContext).asBitmap().load(labelUrl).into(book_speak_my_view_avatar_label)
        }

        // Without audio permission, the closed-mic icon is shown and the Lottie view is hidden. On
        // later calls, setSelfSoundLevel can still make the Lottie view visible again.
        if (!PermissionCheckUtil.hasAudioPermissions(mContext)) {
            my_view_avatar_mic.setImageResource(R.drawable.book_hand_microphone_image_close)
            my_view_avatar_mic_lottie.visibility = View.GONE
        }
    }

    /**
     * 滑出隐藏跟读视图
     */
    fun hideBackSpeakView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54252, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        isInBookSpeak = false
        // The card slides out to the right by 161 dp, starting from its resting position rather
        // than from its current translation.
        var curBookTranslationX1 = ObjectAnimator.ofFloat(book_speak_my_view, "translationX", 0f, ScreenUtil.dp2px(161f).toFloat())
        curBookTranslationX1.duration = 300
        curBookTranslationX1.interpolator = LinearInterpolator()
        curBookTranslationX1.start()
        // The listener is added right after start(). Its end callback still fires because the
        // animation runs on later frames.
        curBookTranslationX1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (PatchProxy.proxy(arrayOf(animation), this, changeQuickRedirect, false, 54260, arrayOf(Animator::class.java), Void.TYPE).isSupported) {
                    return
                }
                super.onAnimationEnd(animation)
                // If showBackSpeakView ran during the 300 ms slide, this flag is true again and
                // the teardown is skipped.
                if (isInBookSpeak) {
                    return
                }
                // 动画结束清除view
                try {
                    // The first child is removed only when the container holds exactly one child.
                    // With zero or several children, nothing is removed, and any exception is
                    // logged and swallowed.
                    if (book_my_avatar_back_container.childCount == 1) {
                        book_my_avatar_back_container.getChildAt(0).visibility = View.GONE
                        book_my_avatar_back_container.removeViewAt(0)
                        mLog.i("tag5", "回放移除view success")
                    }
                } catch (e: Exception) {
                    mLog.i("tag5", "回放移除view失败")
                }
                // The whole overlay is hidden only after the slide-out finishes, so the card stays
                // visible while it moves.
                view3.visibility = View.GONE
            }
        })
    }

    /**
     * Hides both the avatar image and its purple backing. The border, the label and the mic views
     * stay visible.
     */
    fun hideAvatarView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54253, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        book_speak_my_view_avatar_bg.visibility = View.GONE
        book_speak_my_view_avatar.visibility = View.GONE
    }

    fun showAvatarView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 54254, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        book_speak_my_view_avatar_bg.visibility = View.VISIBLE
        book_speak_my_view_avatar.visibility = View.VISIBLE
    }

    /**
     * Levels at or below BigReaderStateUtil.maxVolumeConstant do nothing. Nothing here switches
     * the mic back on its own; the Lottie end listener does that.
     */
    fun setSelfSoundLevel(soundLevel: Float) {
        if (PatchProxy.proxy(arrayOf(soundLevel), this, changeQuickRedirect, false, 54255, arrayOf(Float::class.java), Void.TYPE).isSupported) {
            return
        }
        // While the Lottie animation is playing, further loud samples are ignored, so a burst of
        // high levels plays the animation once instead of restarting it on each call.
        if (soundLevel > BigReaderStateUtil.maxVolumeConstant && !my_view_avatar_mic_lottie.isAnimating) {
            my_view_avatar_mic.visibility = View.GONE
            my_view_avatar_mic_lottie.visibility = View.VISIBLE
            my_view_avatar_mic_lottie.playAnimation()
        }
    }
}
