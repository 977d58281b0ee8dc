/*
 * Shows the title banner of an interactive-question result. It picks a Lottie title animation and
 * a sound by the result's label (1 to 4), shows an optional right-side label image, and plays an
 * optional light-effect animation. When a downloaded skin is active, changeSkin overwrites the
 * title and light paths and stores cache keys in resultInfo.lottieKeyData. showAnim fills in
 * built-in asset paths only where lottiePath is still empty, so changeSkin must run before
 * showAnim for a skin to apply. initView schedules a four-second task that releases the view, adds
 * any AI bonus score and drops the activity reference.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.util.SoundPlayer
import com.example.lib_teach_base_plugin.R
import com.syronix.airclass.services.`in`.mix.IMixSplitService
import com.syronix.device.LoadMoreEvent
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.router.ServiceFactory
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.util.SafeScreenUtil
import com.dradenor.yike.mvp.util.ChangeSkinUtil
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 互动题结果标题
 */
class AnswerResultTitleView(resultInfo: InteractResultInfo) : AnswerResultCommonView<InteractResultInfo>(resultInfo) {

    private val TAG = javaClass.simpleName
    private var titleAnim: SecureLottieAnimationView? = null
    private var leftImg: RecyclingImageView? = null
    private var rightImg: RecyclingImageView? = null
    private var titleLightAnim: SecureLottieAnimationView? = null
    /**
     * Image folder for the title animation. showAnim skips the title, and the light effect too,
     * while either this or lottiePath is empty.
     */
    private var lottieImageAssetsFolder: String = ""
    /**
     * JSON path of the title animation. A non-empty value stops showAnim from choosing the
     * built-in default, which is how a skin path set by changeSkin survives.
     */
    private var lottiePath: String = ""
    /**
     * Only changeSkin sets this folder and lightLottiePath, so the light effect appears only under
     * a skin.
     */
    private var lightLottietImageAssetsFolder: String = ""
    private var lightLottiePath: String = ""
    /**
     * Skin folder name of the light effect, appended to TAG plus the label to build the light
     * cache key; label 2 with light "x" gives TAG + "2x".
     */
    private var currentLightKey: String = ""
    /**
     * Set by changeSkin once the skin config has feedback entries, and it selects the skin branch
     * in showAnim. releaseLottieView does not clear it.
     */
    private var titleChangeSkin = AtomicBoolean(false)

    override fun getLayoutRes(): View {
        // Inflated without a parent view; attaching it is left to the caller.
        return LayoutInflater.from(activity).inflate(R.layout.mvp_plugin_answer_result_title_layout, null)
    }

    override fun initView(rootView: View) {
        titleAnim = rootView.findViewById(R.id.mix_plugin_result_title_anim)
        leftImg = rootView.findViewById(R.id.mix_plugin_result_title_left_img)
        rightImg = rootView.findViewById(R.id.mix_plugin_result_title_right_img)
        titleLightAnim = rootView.findViewById(R.id.mix_plugin_result_title_light_anim)

        // 光效尺寸按屏幕高度设置
        val layoutParams =
            titleLightAnim?.layoutParams as ConstraintLayout.LayoutParams
        // Height is the full screen height (the factor 1f leaves it unchanged) and width is 1.7
        // times that, so a 1080 px screen gives a 1080 x 1836 light area.
        layoutParams.height = (SafeScreenUtil.screenHeight * 1f).toInt()
        layoutParams.width = (layoutParams.height * 1.7).toInt()
        titleLightAnim?.layoutParams = layoutParams

        // The left image is always shown.
        leftImg?.visibility = View.VISIBLE

        // 不存在右侧图时自动隐藏
        if (!TextUtils.isEmpty(resultInfo.currentLabelUrl)) {
            rightImg?.bind(resultInfo.currentLabelUrl)
            rightImg?.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the rest of the layout does
            // not shift.
            rightImg?.visibility = View.INVISIBLE
        }

        // mBaseHandler is null-safe here, so when it is null nothing is scheduled and none of this
        // cleanup runs.
        mBaseHandler?.postDelayed(object : Runnable {
            override fun run() {
                log.d(TAG, "onAnimationEnd ")
                // Release runs first, the AI bonus score is pushed second, and the activity
                // reference is cleared last.
                release()
                // 互动题AI加分类型,最后再加分
                checkAiAdditionScore()
                if (activity != null) {
                    activity = null
                }
            }
        }, 4 * 1000L)
    }


    override fun showAnim() {
        // The label's sound plays for labels 1 to 4 whether or not a skin path is set. Any other
        // label plays no sound and sets no default, so the method returns at the empty-path check
        // below unless a skin path exists.
        val skinTitle = titleChangeSkin.get() && !TextUtils.isEmpty(lottiePath)
        when (resultInfo.currentLabel) {
            1 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_youxiu_result/mix_interaction_title_youxiu.json"
                    lottieImageAssetsFolder = "mix_interaction_title_youxiu_result/images/"
                }
                SoundPlayer.getInstance().playSound(R.raw.mix_interaction_label_yx_sound)
            }
            2 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_jingying_result/mix_interaction_title_jingying.json"
                    lottieImageAssetsFolder = "mix_interaction_title_jingying_result/images/"
                }
                SoundPlayer.getInstance().playSound(R.raw.mix_interaction_label_jy_sound)
            }
            3 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_xueba_result/mix_interaction_title_xueba.json"
                    lottieImageAssetsFolder = "mix_interaction_title_xueba_result/images/"
                }
                SoundPlayer.getInstance().playSound(R.raw.mix_interaction_label_xb_sound)
            }
            4 -> {
                if (TextUtils.isEmpty(lottiePath)) {
                    lottiePath = "mix_interaction_title_xueshen_result/mix_interaction_title_xueshen.json"
                    lottieImageAssetsFolder = "mix_interaction_title_xueshen_result/images/"
                }
                SoundPlayer.getInstance().playSound(R.raw.mix_interaction_label_xs_sound)
            }
        }

        // Returning here also skips the light effect, even when a skin supplied one.
        if (TextUtils.isEmpty(lottieImageAssetsFolder) || TextUtils.isEmpty(lottiePath)) {
            return
        }
        titleAnim?.let {
            // The skin branch loads images from a file-system folder and plays the JSON with the
            // cache key that changeSkin stored under TAG plus the label. It does not go through
            // performPlayAnim, so the low-end device shortcut does not apply to it.
            if (skinTitle) {
                it.log.d(TAG, "play skin lottie ")
                it.setLottieImageFolder(it, File(lottieImageAssetsFolder))
                // 替换皮肤
                it.loadLottieJsonAndPlay(lottiePath,
                    resultInfo.lottieKeyData.getLottieKeyCache(TAG + resultInfo.currentLabel), it)
            } else {
                it.log.d(TAG, "play local lottie ")
                // The built-in branch reads both the image folder and the JSON from app assets.
                it.imageAssetsFolder = lottieImageAssetsFolder
                it.setAnimation(lottiePath)
                performPlayAnim(it)
            }
        }
        if (!TextUtils.isEmpty(lightLottiePath) && !TextUtils.isEmpty(lightLottietImageAssetsFolder)) {
            titleLightAnim?.let {
                it.visibility = View.VISIBLE
                it.setLottieImageFolder(it, File(lightLottietImageAssetsFolder))
                // 添加资源缓存
                it.loadLottieJsonAndPlay(lightLottiePath,
                    resultInfo.lottieKeyData.getLottieKeyCache(TAG + resultInfo.currentLabel + currentLightKey), it)
            }
        }
    }

    override fun changeSkin() {
        try {
            val type = ChangeSkinUtil.getSkinsDownloadType()
            val path = ChangeSkinUtil.getInclassSkinPath()
            // The method goes on only when the download type is 1 and the skin path is non-empty;
            // otherwise every field keeps its value.
            if (!(type == 1 && !TextUtils.isEmpty(path))) {
                return
            }
            ChangeSkinUtil.getInClassByJsonObject().feedback?.let {
                // The flag is set before the current label's entry is checked, so it turns true
                // even when that entry is empty.
                titleChangeSkin.set(true)
                when (resultInfo.currentLabel) {
                    1 -> {
                        if (!TextUtils.isEmpty(it.label_1)) {
                            // The title JSON is path/<label entry>/index.json and its images are
                            // in path/<label entry>/images; with path "/s" and label_1 "a" the
                            // images folder is "/s/a/images".
                            lottiePath = ChangeSkinUtil.loadLottie(path, it.label_1.plus(File.separator).plus("index.json"))
                            // 加载皮肤图片路径
                            lottieImageAssetsFolder = path.plus(File.separator).plus(it.label_1).plus(File.separator).plus("images")
                            // 添加皮肤key,用以获取动态替换皮肤
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel, it.label_1)
                        }
                        // The light effect is taken independently of the title entry, so a skin
                        // can supply either one, both or neither for a label.
                        if (!TextUtils.isEmpty(it.light_1)) {
                            // 添加皮肤光效
                            lightLottiePath = ChangeSkinUtil.loadLottie(path, it.light_1.plus(File.separator).plus("index.json"))
                            lightLottietImageAssetsFolder = path.plus(File.separator).plus(it.light_1).plus(File.separator).plus("images")
                            currentLightKey = it.light_1
                            // 添加皮肤光效key,用以锁定缓存数据
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel + currentLightKey, it.light_1)
                        }
                    }
                    2 -> {
                        if (!TextUtils.isEmpty(it.label_2)) {
                            lottiePath = ChangeSkinUtil.loadLottie(path, it.label_2.plus(File.separator).plus("index.json"))
                            lottieImageAssetsFolder = path.plus(File.separator).plus(it.label_2).plus(File.separator).plus("images")
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel, it.label_2)
                        }
                        if (!TextUtils.isEmpty(it.light_2)) {
                            lightLottiePath = ChangeSkinUtil.loadLottie(path, it.light_2.plus(File.separator).plus("index.json"))
                            lightLottietImageAssetsFolder = path.plus(File.separator).plus(it.light_2).plus(File.separator).plus("images")
                            currentLightKey = it.light_2
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel + currentLightKey, it.light_2)
                        }
                    }
                    3 -> {
                        if (!TextUtils.isEmpty(it.label_3)) {
                            lottiePath = ChangeSkinUtil.loadLottie(path, it.label_3.plus(File.separator).plus("index.json"))
                            lottieImageAssetsFolder = path.plus(File.separator).plus(it.label_3).plus(File.separator).plus("images")
                            // 添加皮肤key,用以获取动态替换皮肤
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel, it.label_3)
                        }
                        if (!TextUtils.isEmpty(it.light_3)) {
                            // 添加皮肤光效
                            lightLottiePath = ChangeSkinUtil.loadLottie(path, it.light_3.plus(File.separator).plus("index.json"))
                            lightLottietImageAssetsFolder = path.plus(File.separator).plus(it.light_3).plus(File.separator).plus("images")
                            currentLightKey = it.light_3
                            // 添加皮肤光效key,用以锁定缓存数据
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel + currentLightKey, it.light_3)
                        }
                    }
                    4 -> {
                        if (!TextUtils.isEmpty(it.label_4)) {
                            lottiePath = ChangeSkinUtil.loadLottie(path, it.label_4.plus(File.separator).plus("index.json"))
                            lottieImageAssetsFolder = path.plus(File.separator).plus(it.label_4).plus(File.separator).plus("images")
                            // 添加皮肤key,用以获取动态替换皮肤
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel, it.label_4)
                        }
                        if (!TextUtils.isEmpty(it.light_4)) {
                            // 添加皮肤光效
                            lightLottiePath = ChangeSkinUtil.loadLottie(path, it.light_4.plus(File.separator).plus("index.json"))
                            lightLottietImageAssetsFolder = path.plus(File.separator).plus(it.light_4).plus(File.separator).plus("images")
                            currentLightKey = it.light_4
                            // 添加皮肤光效key,用以锁定缓存数据
                            resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.currentLabel + currentLightKey, it.light_4)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed. Fields assigned before the failure keep their
            // new values.
            log.d("changeSkin", "异常 :$e")
        }
    }

    private fun performPlayAnim(anim: SecureLottieAnimationView) {
        // On low-end devices the view jumps to the last frame (progress 1), showing the finished
        // title with no animation.
        if (LoadMoreEvent.isLowEndDevice(AppContextHolder.getContext() as Context)) {
            anim.progress = 1f
        } else {
            anim.playAnimation()
        }
    }

    /**
     * 检查最终加分
     */
    fun checkAiAdditionScore() {
        // Only positive scores are sent. If the service lookup returns null, nothing happens.
        if (resultInfo.aiAdditionScore > 0) {
            val splitService =
                ServiceFactory.getService(IMixSplitService::class.java)
            splitService?.AiBxBoxAdditionScore(resultInfo.aiAdditionScore)
        }
    }

    override fun releaseLottieView() {
        super.releaseLottieView()
        if (titleAnim != null) {
            // Playback is paused and listeners are detached before the reference is dropped, so no
            // callback arrives after release.
            titleAnim?.pauseAnimation()
            titleAnim?.removeLottieListener()
            titleAnim?.removeAllAnimatorListeners()
            titleAnim = null
        }
        if (titleLightAnim != null) {
            titleLightAnim?.pauseAnimation()
            titleLightAnim?.removeLottieListener()
            titleLightAnim?.removeAllAnimatorListeners()
            titleLightAnim = null
        }
        // Clearing these paths lets a later showAnim pick its paths again. The image folders and
        // the skin flag keep their values.
        lightLottiePath = ""
        lottiePath = ""
        currentLightKey = ""
    }

    override fun releaseOthers() {
        super.releaseOthers()
        try {
            if (mCallback != null) {
                log.e("close", "关闭互动题结果反馈弹窗回调不为空！")
                // The close callback fires after the base cleanup. An exception thrown inside it
                // is logged, not rethrown.
                mCallback?.onClosed()
            } else {
                log.e("close", "关闭互动题结果反馈弹窗回调为空！")
            }
        } catch (e: Exception) {
            log.e("close", e.toString())
        }
    }
}
