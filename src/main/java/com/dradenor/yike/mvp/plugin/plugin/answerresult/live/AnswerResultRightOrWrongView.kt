/*
 * Shows the answer-result feedback popup for an interactive question and dismisses it again.
 * showAnim parses the reward amount from resultInfo, then picks a panel Lottie animation, sound
 * and tip text by resultInfo.answerType, adds flags, a colour bar, a progress bar or a delayed
 * combo PAG animation where they apply, and always finishes with the coin animation. changeSkin
 * can first swap the panel and coin asset paths for downloaded skin files and set flags that make
 * the play methods load from disk. The skin fields are only read when the play methods run, so
 * changeSkin must run before showAnim for a skin to show. The popup closes on a 4-second timer or
 * the close button, and closePage then runs a chain of cleanup and follow-up tasks.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.baidu.homework.base.AppContextHolder
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.event.EventBus
import com.baidu.homework.livecommon.util.ScreenUtil
import com.baidu.homework.livecommon.util.SoundPlayer as SoundManager
import com.example.lib_teach_base_plugin.R
import com.syronix.airclass.services.`in`.mix.IMixSplitService
import com.syronix.animation.AnimationSettingUtil
import com.syronix.widget.SecureLottieAnimationView
import com.dradenor.router.ServiceFactory
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxStat
import com.dradenor.yike.mvp.aibx.playOrShowLastFrame
import com.dradenor.yike.mvp.aibx.release
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.AnswerResultCommonView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.BasicTaskExecutor
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.DependentTask
import com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task.LogicTaskExecutor
import com.dradenor.yike.mvp.plugin.plugin.answerresult.view.MixCionNumberView
import com.dradenor.yike.mvp.plugin.plugin.answerresult.view.MixInteractionProgressBar
import com.dradenor.yike.mvp.util.AiBxPagFontHelper
import com.dradenor.yike.mvp.util.ChangeSkinUtil

import org.libpag.PAGFile
import org.libpag.PAGView

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads resultInfo throughout and also writes to it: creditClerk is normalised and selfAnswer and
 * rightAnswer may be truncated, so anything sharing the same InteractResultInfo sees those
 * changes.
 */
class AnswerResultRightOrWrongView(resultInfo: InteractResultInfo) :
  AnswerResultCommonView<InteractResultInfo>(resultInfo) {

  /**
   * Serves as the log tag and also as the prefix of the Lottie cache key. The key is TAG plus
   * answerType, for example the simple class name followed by "4" for answerType 4.
   */
  private val TAG = javaClass.simpleName
  private var closeIv: ImageView? = null           //关闭按钮
  private var interactionProgressBar: MixInteractionProgressBar? = null   //进度条
  private var pagContainer: FrameLayout? = null

  private var leftFlagAnim: SecureLottieAnimationView? = null        //左侧国旗
  private var rightFlagAnim: SecureLottieAnimationView? = null       //右页国旗
  private var panelAnim: SecureLottieAnimationView? = null           //面板，包括title及上部字体等
  private var colourBarAnim: SecureLottieAnimationView? = null       //彩色旗杆
  private var cionlAnim: SecureLottieAnimationView? = null
  private var progressTv: TextView? = null                        //吐司文字
  private var progressCl: ConstraintLayout? = null                //tips 背景
  private var cionNumberCl: MixCionNumberView? = null             //金币数字
  private var progressGroup: Group? = null                        //进度条
  private var progressLeftImg: RecyclingImageView? = null      //进度条左侧图标
  private var progressRightImg: RecyclingImageView? = null     //进度条右侧图标
  /**
   * Parsed from resultInfo.creditClerk in preProcessCredit. A value above 0 is what makes
   * answerType 0 play the flag and colour-bar animations.
   */
  private var creditClerk = 0L                                    //金币数量
  /**
   * Stays null until correctAnim builds it, which only happens when multiCorrectNum is positive.
   */
  private var pagMultiCorrect: PAGView? = null                    //连对pag动效

  //皮肤相关
  private var panelLottieImageAssetsFolder = ""
  /**
   * An empty string means no path has been chosen yet. processAnim only fills in the bundled
   * default when the path is empty, so a skin path set earlier by changeSkin takes priority.
   * releaseLottieView resets the path to empty.
   */
  private var panelLottiePath = ""
  private var cionlLottieImageAssetsFolder = ""
  private var cionlLottiePath = ""
  /**
   * When a flag is true and its path is non-empty, the matching play method loads the JSON from a
   * file path with a cache key instead of from bundled assets.
   */
  private val panelChangeSkin = AtomicBoolean(false)  //是否切换面板皮肤
  private val cionChangelSkin = AtomicBoolean(false)  //是否切换货币皮肤

  /**
   * The layout is inflated with no parent, so the root view comes back unattached.
   */
  override fun getLayoutRes(): View {
    return LayoutInflater.from(activity).inflate(R.layout.mix_plugin_answer_result_right_wrong_layout, null)
  }

  override fun initView(view: View) {
    leftFlagAnim = view.findViewById(R.id.mix_plugin_result_left_flag_anim)       //左国旗
    rightFlagAnim = view.findViewById(R.id.mix_plugin_result_right_flag_anim)     //右国旗
    panelAnim = view.findViewById(R.id.mix_plugin_result_panel_anim)              //面板
    colourBarAnim = view.findViewById(R.id.mix_plugin_result_colour_bar_anim)     //旗杆
    cionlAnim = view.findViewById(R.id.mix_plugin_result_gold_coin_anim)          //货币
    interactionProgressBar = view.findViewById(R.id.mix_plugin_result_progress_anim)
    progressTv = view.findViewById(R.id.mix_plugin_result_progress_tv)            //吐司文字
    progressCl = view.findViewById(R.id.mix_plugin_result_progress_cl)
    cionNumberCl = view.findViewById(R.id.mix_plugin_answer_result_cion_cl)       //加钱数字view
    progressGroup = view.findViewById(R.id.mix_plugin_result_progress_group)      //进度条
    progressLeftImg = view.findViewById(R.id.mix_plugin_result_progress_left_img) //进度条左侧图片
    progressRightImg = view.findViewById(R.id.mix_plugin_result_progress_right_img)//进度条右侧图片
    closeIv = view.findViewById(R.id.mix_plugin_result_close_iv)                  //关闭按钮
    pagContainer = view.findViewById(R.id.pag_multi_correct_container)            //pag动效的容器
    //四秒后自动消失
    mBaseHandler?.postDelayed({
      log.d(TAG, "onAnimationEnd ")
      closePage()
    }, 4000)
    closeIv?.setOnClickListener {
      closePage()
    }

  }

  /**
   * The PAG combo view is released first, before the task chain runs.
   */
  private fun closePage() {
    releasePagView()
    // Three steps are chained with then: the view release, then the follow-up for label advance or
    // score, and finally clearing the activity.
    LogicTaskExecutor(BasicTaskExecutor())
      .execute(
        DependentTask()
          .then(object : IDependItem {
            override fun apply() {
              release()
            }
          })
          .then(object : IDependItem {
            override fun apply() {
              AiBxLog.i(TAG,"closePage")
              // On label advance, mCallback is handed to the title view that opens next. This is
              // why releaseOthers returns early in the same case instead of calling onClosed
              // itself.
              if (resultInfo.isNewLabelResult == 1 && resultInfo.labelInfo.labelChanged == 1) {
                //进行标签进阶相关的动画与文字处理
                AiBxLog.i(TAG,"show AnswerResultTitleView")
                val showTitleView = AnswerResultTitleView(resultInfo)
                showTitleView.setCallback(mCallback)
                showTitleView.show(activity)
              } else {
                AiBxLog.i(TAG,"aiAdditionScore: ${resultInfo.aiAdditionScore}")
                // Only a positive aiAdditionScore is forwarded. If the service lookup returns
                // null, the safe call skips forwarding.
                if (resultInfo.aiAdditionScore > 0) {
                  ServiceFactory.getService(IMixSplitService::class.java)
                    ?.AiBxBoxAdditionScore(resultInfo.aiAdditionScore)
                }
              }
            }
          })
          .then(object : IDependItem {
            override fun apply() {
              // The activity is cleared in the last step so that the title view shown in the step
              // before can still use it.
              if (activity != null) {
                activity = null
              }
            }

          })
      )
  }

  override fun showAnim() {
    // Any exception is logged rather than thrown, so a bad field stops the remaining animation
    // steps but does not crash the page.
    try {
      preProcessCredit()
      processAnim()
    } catch (e: Exception) {
      log.e(TAG, "showAnim exception : $e")
    }
  }

  /**
   * 金币预处理
   */
  private fun preProcessCredit() {
    // TextUtils.isEmpty treats null as empty, so both null and "" become "0" and then parse to 0.
    if (TextUtils.isEmpty(resultInfo.creditClerk)) {
      resultInfo.creditClerk = "0"
    }
    if (!TextUtils.isEmpty(resultInfo.creditClerk)) {
      // For example, "+12" gives 12 and "1,200" gives 1200.
      creditClerk = extractNumbersAndCombine(resultInfo.creditClerk)
    }
    cionNumberCl?.addCionView(creditClerk)
  }

  /**
   * Joins every run of digits into one number and drops everything else, including a minus sign.
   * For example, "a3b45" gives 345 and "-5" gives 5. If there are no digits, the result is the
   * empty string, which toLongOrNull turns into 0. A digit string longer than a Long can hold also
   * gives 0.
   */
  fun extractNumbersAndCombine(input: String): Long {
    val numberPattern = Regex("\\d+")
    val numbers = numberPattern.findAll(input)
      .map { it.value }
      .joinToString("")
    return numbers.toLongOrNull() ?: 0
  }

  /**
   * 根据答题结果显示不同的动效
   */
  private fun processAnim() {
    //页面固定的金币动效
    if (TextUtils.isEmpty(cionlLottiePath)) {
      // The bundled coin animation is used only when changeSkin set no coin path.
      cionlLottieImageAssetsFolder = "mix_interaction_coin_result/images/"
      cionlLottiePath = "mix_interaction_coin_result/mix_interaction_coin.json"
    }
    // Only 0, 1, 2, 3, 4 and 11 pick a panel, text and sound. Any other value skips the whole
    // when, so only the coin animation plays.
    when (resultInfo.answerType) {
      //答对
      0 -> {
        if (TextUtils.isEmpty(panelLottiePath)) {
          panelLottieImageAssetsFolder = "mix_interaction_panel_right_result/images/"
          panelLottiePath = "mix_interaction_panel_right_result/mix_interaction_panel_right.json"
        }
        playPanelAnim()
        // The flags and colour bar play only when the reward parsed to more than 0.
        if (creditClerk > 0) {
          //需要播放彩旗动画
          playColourBarAnim()
          playFlagAnim()
        }
        //是否需要显示进度条
        showProgressbarIfNeed()
        //标签名称
        var labelStr = ""
        // A label suffix is added only when label > 0 and labelPosition == 1. It uses
        // currentLabelName when labelChanged == 1 and nextLabelName otherwise.
        if (resultInfo.label > 0) {
          if (resultInfo.labelPosition == 1) {
            labelStr = if(resultInfo.labelInfo != null && resultInfo.labelInfo.labelChanged == 1){
              "【${resultInfo.currentLabelName}】"
            }else{
              "【${resultInfo.nextLabelName}】"
            }
          }
        }
        // For example, tipsContent "Great" with nextLabelName "L2" displays "Great【L2】".
        progressTv?.text = resultInfo.tipsContent + labelStr
        SoundManager.getInstance().play(R.raw.mix_interaction_success_sound)
        //播放连对动效
        mBaseHandler?.postDelayed({
          val activity = activity
          if(activity != null && !activity.isFinishing && !activity.isDestroyed){
            correctAnim()
          }
        }, 1300)
      }
      1 -> {
        //不需要呈现进度条及进度条上的动效
        progressGroup?.visibility = View.GONE
        if (TextUtils.isEmpty(panelLottiePath)) {
          panelLottieImageAssetsFolder = "mix_interaction_panel_positive_participation_result/images/"
          panelLottiePath = "mix_interaction_panel_positive_participation_result/mix_interaction_panel_positive_participation.json"
        }
        //播放提示音和面板
        playPanelAnim()
        progressTv?.text = resultInfo.tipsContent
        SoundManager.getInstance().play(R.raw.mix_interaction_positive_participation_sound)
      }
      // Uses the same panel asset as type 1, but the progress bar can still appear through
      // showProgressbarIfNeed.
      2 -> {
        if (TextUtils.isEmpty(panelLottiePath)) {
          panelLottieImageAssetsFolder = "mix_interaction_panel_positive_participation_result/images/"
          panelLottiePath = "mix_interaction_panel_positive_participation_result/mix_interaction_panel_positive_participation.json"
        }
        playPanelAnim()
        showProgressbarIfNeed()
        progressTv?.text = resultInfo.tipsContent
        SoundManager.getInstance().play(R.raw.mix_interaction_positive_participation_sound)
      }
      //优秀
      3 -> {
        if (TextUtils.isEmpty(panelLottiePath)) {
          panelLottieImageAssetsFolder = "mix_interaction_panel_excellent_result/images/"
          panelLottiePath = "mix_interaction_panel_excellent_result/mix_interaction_panel_excellent.json"
        }
        //播放面板和特效
        playPanelAnim()
        playFlagAnim()
        playColourBarAnim()
        // The progress bar is always hidden here, and the tip text is moved up to a 10dp top
        // margin.
        progressGroup?.let {
          it.visibility = View.GONE
          log.d(TAG, "反馈弹窗文字居中1")
          dealTextViewMargin()
        }
        progressTv?.text = resultInfo.tipsContent
        SoundManager.getInstance().play(R.raw.mix_interaction_excellent_sound)
      }
      //加油
      4 -> {
        if (TextUtils.isEmpty(panelLottiePath)) {
          panelLottieImageAssetsFolder = "mix_interaction_panel_refuel_result/images/"
          panelLottiePath = "mix_interaction_panel_refuel_result/mix_interaction_panel_refuel.json"
        }
        playPanelAnim()
        showProgressbarIfNeed()
        // If both answers are empty, the plain tipsContent is shown. Otherwise a coloured
        // comparison line is built from the two answers.
        if (TextUtils.isEmpty(resultInfo.selfAnswer) && TextUtils.isEmpty(resultInfo.rightAnswer)) {
          //如果都为空，就作为兼容内容展示
          progressTv?.text = resultInfo.tipsContent
        } else {
          //进行自己答案与正确答案的截取，limit为9个字符
          if (!TextUtils.isEmpty(resultInfo.selfAnswer) && resultInfo.selfAnswer.length > 9) {
            // The truncation writes back into resultInfo, so every later reader gets the cut
            // value. For example, a 12-character answer keeps only its first 9 characters.
            resultInfo.selfAnswer = resultInfo.selfAnswer.substring(0, 9)
          }
          if (!TextUtils.isEmpty(resultInfo.rightAnswer) && resultInfo.rightAnswer.length > 9) {
            resultInfo.rightAnswer = resultInfo.rightAnswer.substring(0, 9)
          }
          val text = "你的答案是: ${resultInfo.selfAnswer}  正确答案是: ${resultInfo.rightAnswer}"
          val spannableString = SpannableString(text)
          // 找到 resultInfo.selfAnswer 在文本中的起始位置和结束位置
          val start = text.indexOf(resultInfo.selfAnswer)
          val end = start + resultInfo.selfAnswer.length
          if (start != -1) {
            // 设置字体颜色
            spannableString.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          // 找到 resultInfo.rightAnswer 在文本中的起始位置和结束位置
          val start2 = text.indexOf(resultInfo.rightAnswer, end) // 从上一个结束位置开始搜索
          val end2 = start2 + resultInfo.rightAnswer.length
          if (start2 != -1) {
            // 设置字体颜色为绿色
            spannableString.setSpan(ForegroundColorSpan(Color.GREEN), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          // 对其他部分设置白色字体
          spannableString.setSpan(ForegroundColorSpan(Color.WHITE), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          if (end <= start2 && start2 != -1) { // 防止 end 超过 start2，导致 IndexOutOfBoundsException
            spannableString.setSpan(ForegroundColorSpan(Color.WHITE), end, start2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          if (end2 != -1) {
            spannableString.setSpan(ForegroundColorSpan(Color.WHITE), end2, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
          progressTv?.text = spannableString
        }
        SoundManager.getInstance().play(R.raw.mix_interaction_refuel_sound)
      }
      //继续努力
      11 -> {
        if (TextUtils.isEmpty(panelLottiePath)) {
          panelLottieImageAssetsFolder = "mix_interaction_panel_keep_trying_result/images/"
          panelLottiePath = "mix_interaction_panel_keep_trying_result/mix_interaction_panel_keep_trying.json"
        }
        playPanelAnim()
        showProgressbarIfNeed()
        progressTv?.text = resultInfo.tipsContent
        SoundManager.getInstance().play(R.raw.mix_interaction_keey_trying_sound)
      }
    }
    playCionAnim()
  }

  /**
   * 连对身效
   */
  private fun correctAnim() {
    // Nothing happens if the activity has already been cleared by closePage.
    val activity = this@AnswerResultRightOrWrongView.activity ?: return
    if (resultInfo.multiCorrectNum > 0) {
      AiBxLog.i(TAG,"连对触发")
      // The J95_011 module parameter is removed from EventBus before the combo animation is built.
      EventBus.removeModuleParams(AiBxStat.J95_011)
      val pagFile = PAGFile.Load(activity.assets, "ai_bx_combo.pag")
      // Text layers 0 and 1 are both replaced below, so the asset must have at least two text
      // layers or nothing is shown.
      if (pagFile.numTexts() < 2) return
      pagMultiCorrect = PAGView(activity)
      val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      pagMultiCorrect?.layoutParams = layoutParams
      // The container is emptied first so that a repeated call shows one PAG view instead of
      // stacking several.
      pagContainer?.removeAllViews()
      pagContainer?.addView(pagMultiCorrect)
      val textData0 = pagFile.getTextData(0)
      val textData1 = pagFile.getTextData(1)
      // Both text layers show the same streak count, for example "3" in each.
      textData0.text = resultInfo.multiCorrectNum.toString()
      textData1.text = resultInfo.multiCorrectNum.toString()
      AiBxPagFontHelper.applyNumberFont(textData0, activity.assets)
      AiBxPagFontHelper.applyNumberFont(textData1, activity.assets)
      pagFile.replaceText(0, textData0)
      pagFile.replaceText(1, textData1)
      pagMultiCorrect?.setComposition(pagFile)
      pagMultiCorrect?.let {
        playOrShowLastFrame(it)
      }
      AiBxLog.i(TAG,"连对结束")
    }
  }

  /**
   * The progress bar is attempted when either the current or the next label is positive. Otherwise
   * the group is hidden and the tip text is moved up.
   */
  private fun showProgressbarIfNeed() {
    if (resultInfo.currentLabel > 0 || resultInfo.nextLabel > 0) {
      //考虑异常情况，如果进度条的左右图为空，则直接呈现进度条
      playProgressBarAnim()
    } else {
      //隐藏进度条
      progressGroup?.let {
        it.visibility = View.GONE
        log.d(TAG, "反馈弹窗文字居中2")
        dealTextViewMargin()
      }
    }
  }

  /**
   * The cast requires progressTv's parent to be a ConstraintLayout. Reassigning layoutParams is
   * what applies the new 10dp top margin.
   */
  fun dealTextViewMargin() {
    progressTv?.let {
      val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
      layoutParams.topMargin = ScreenUtil.dp2px(10f)
      it.layoutParams = layoutParams
    }
  }

  /**
   * 播放彩旗杆动效
   */
  private fun playColourBarAnim() {
    // The colour bar always uses bundled assets and never follows a skin.
    colourBarAnim?.let {
      it.setImageAssetsFolder("mix_interaction_colour_bar_result/images/")
      it.setAnimation("mix_interaction_colour_bar_result/mix_interaction_colour_bar.json")
      performPlayAnim(it)
    }
  }

  /**
   * 播放飘动国旗
   */
  private fun playFlagAnim() {

    playLeftFlagAnim()
    playRightFlagAnim()
  }

  /** 播放右国旗*/
  private fun playRightFlagAnim() {
    rightFlagAnim?.let {
      it.visibility = View.VISIBLE
      it.setImageAssetsFolder("mix_interaction_right_flag_result/images/")
      it.setAnimation("mix_interaction_right_flag_result/mix_interaction_right_flag.json")
      performPlayAnim(it)
    }
  }

  /** 播放左国旗*/
  private fun playLeftFlagAnim() {
    leftFlagAnim?.let {
      it.visibility = View.VISIBLE
      it.setImageAssetsFolder("mix_interaction_left_flag_result/images/")
      it.setAnimation("mix_interaction_left_flag_result/mix_interaction_left_flag.json")
      performPlayAnim(it)
    }
  }

  /** 播放结果面板动效*/
  private fun playPanelAnim() {
    panelAnim?.let {
      // The skin branch passes the cache key that changeSkin stored under TAG + answerType, so the
      // two must use the same key format.
      if (panelChangeSkin.get() && !TextUtils.isEmpty(panelLottiePath)) {
        //切换皮肤之后，需要处理缓存数据
        it.setLottieImageFolder(it, File(panelLottieImageAssetsFolder))
        it.loadLottieJsonAndPlay(panelLottiePath, resultInfo.lottieKeyData.getLottieKeyCache(TAG + resultInfo.answerType), it)
      } else {
        // Without a skin, the bundled assets chosen in processAnim are used, and the system
        // animation setting is respected.
        it.setImageAssetsFolder(panelLottieImageAssetsFolder)
        it.setAnimation(panelLottiePath)
        performPlayAnim(it)
      }
    }
  }


  /**
   * When animations are disabled in the system settings, progress is set to 1f so the final frame
   * shows without playing.
   */
  private fun performPlayAnim(view: SecureLottieAnimationView) {
    if (AnimationSettingUtil.isDisabled(AppContextHolder.getAppContext())) {
      view.progress = 1f
    } else {
      view.playAnimation()
    }
  }

  /**
   * 播放金币动效
   */
  private fun playCionAnim() {
    cionlAnim?.let {
      if (cionChangelSkin.get() && !TextUtils.isEmpty(cionlLottiePath)) {
        //切换皮肤之后，需要处理缓存数据
        it.setLottieImageFolder(it, File(cionlLottieImageAssetsFolder))
        // The coin animation uses the fixed cache key "reward" rather than one per answerType.
        it.loadLottieJsonAndPlay(cionlLottiePath, "reward", it)
      } else {
        it.setImageAssetsFolder(cionlLottieImageAssetsFolder)
        it.setAnimation(cionlLottiePath)
        performPlayAnim(it)
      }
    }
  }

  /**
   * 播放进度条
   */
  private fun playProgressBarAnim() {
    //判断动画尺寸是否大于0，如果不大于0就隐藏进度条
    if (resultInfo.labelInfo.currentLabelSize <= 0) {
      progressGroup?.visibility = View.GONE
      return
    }
    progressGroup?.visibility = View.VISIBLE
    if (!TextUtils.isEmpty(resultInfo.labelInfo.leftUrl)) {
      progressLeftImg?.let {
        // Each icon becomes visible only when its image loads, and is hidden when the load fails.
        it.bind(
          resultInfo.labelInfo.leftUrl, 0, 0, null,
          object : RecyclingImageView.OnLoadListener {
            override fun onSuccess(
              drawable: Drawable,
              view: RecyclingImageView
            ) {
              it.visibility = View.VISIBLE
            }

            override fun onError(view: RecyclingImageView) {
              it.visibility = View.GONE
            }
          })
      }
    } else {
      progressLeftImg?.visibility = View.GONE
    }
    if (!TextUtils.isEmpty(resultInfo.labelInfo.rightUrl)) {
      progressRightImg?.let {
        it.bind(
          resultInfo.labelInfo.rightUrl, 0, 0, null,
          object : RecyclingImageView.OnLoadListener {
            override fun onSuccess(
              drawable: Drawable,
              view: RecyclingImageView
            ) {
              it.visibility = View.VISIBLE
            }

            override fun onError(view: RecyclingImageView) {
              it.visibility = View.GONE
            }
          })
      }
    } else {
      progressRightImg?.visibility = View.GONE
    }
    // Counts are pushed into the bar before it is built: right answers, previously right answers
    // and total topics.
    interactionProgressBar?.let {
      it.updateCurrentLabelRightNum(resultInfo.labelInfo.currentLabelRightNum)
      it.updateCurrentLabelPreRightNum(resultInfo.labelInfo.currentLabelPreRightNum)
      it.updateTopicCount(resultInfo.labelInfo.currentLabelSize)
    }
    // createProgressBar runs on a later handler message, after the counts above have been set.
    mBaseHandler?.postDelayed({
      interactionProgressBar?.createProgressBar()
    }, 3)
  }

  override fun changeSkin() {
    try {
      val skinsDownloadType = ChangeSkinUtil.getSkinsDownloadType()
      val inclassPath = ChangeSkinUtil.getInclassSkinPath()
      // Feedback skins apply only when the download type is 1 and an in-class skin path exists.
      // The currency skin below is checked either way.
      if (skinsDownloadType == 1 && !TextUtils.isEmpty(inclassPath)) {
        val jsonObject = ChangeSkinUtil.getInClassByJsonObject()
        val feedback = jsonObject.feedback
        if (feedback != null) {
          //金币
          if (!TextUtils.isEmpty(feedback.reward)) {
            cionChangelSkin.set(true)
            // The JSON is taken from inclassPath/reward/index.json and the images from
            // inclassPath/reward/images.
            cionlLottiePath = ChangeSkinUtil.loadLottie(inclassPath, "${feedback.reward}${File.separator}index.json")
            cionlLottieImageAssetsFolder = "${inclassPath}${File.separator}${feedback.reward}${File.separator}images"
          }
          //面板
          when (resultInfo.answerType) {
            // Answer types map to feedback keys as follows: 0 and 9 use right, 1 and 2 use noJoin,
            // 3 uses join, 4 uses wrong, and 11 uses keepTrying. Each stores its cache key under
            // TAG + answerType for playPanelAnim to read.
            0, 9 -> {
              if (!TextUtils.isEmpty(feedback.right)) {
                panelLottiePath = ChangeSkinUtil.loadLottie(inclassPath, "${feedback.right}${File.separator}index.json")
                panelLottieImageAssetsFolder = "${inclassPath}${File.separator}${feedback.right}${File.separator}images"
                //putLottieCacheKey
                resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.answerType, feedback.right)
              }
            }
            1, 2 -> {
              if (!TextUtils.isEmpty(feedback.noJoin)) {
                panelLottiePath = ChangeSkinUtil.loadLottie(inclassPath, "${feedback.noJoin}${File.separator}index.json")
                panelLottieImageAssetsFolder = "$inclassPath${File.separator}${feedback.noJoin}${File.separator}images"
                resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.answerType, feedback.noJoin)
              }
            }
            3 -> {
              if (!TextUtils.isEmpty(feedback.join)) {
                panelLottiePath = ChangeSkinUtil.loadLottie(inclassPath, "${feedback.join}${File.separator}index.json")
                panelLottieImageAssetsFolder = "$inclassPath${File.separator}${feedback.join}${File.separator}images"
                resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.answerType, feedback.join)
              }
            }
            4 -> {
              if (!TextUtils.isEmpty(feedback.wrong)) {
                panelLottiePath = ChangeSkinUtil.loadLottie(inclassPath, "${feedback.wrong}${File.separator}index.json")
                panelLottieImageAssetsFolder = "$inclassPath${File.separator}${feedback.wrong}${File.separator}images"
                resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.answerType, feedback.wrong)
              }
            }
            11 -> {
              if (!TextUtils.isEmpty(feedback.keepTrying)) {
                panelLottiePath = ChangeSkinUtil.loadLottie(inclassPath, "${feedback.keepTrying}${File.separator}index.json")
                panelLottieImageAssetsFolder = "$inclassPath${File.separator}${feedback.keepTrying}${File.separator}images"
                resultInfo.lottieKeyData.putLottieCacheKey(TAG + resultInfo.answerType, feedback.keepTrying)
              }
            }
          }
          // This flag is set only when a skin path has been assigned for the panel.
          if (!TextUtils.isEmpty(panelLottiePath)) {
            panelChangeSkin.set(true)
          }
        }
      }
      // Runs after the feedback reward step, so a currency skin path overwrites any coin path set
      // from feedback.reward.
      changeCurrencySkin()
    } catch (e: Exception) {
      // Exceptions are only logged, and any paths or flags set before the failure stay in place.
      log.d("changeSkin", "异常: $e")
    }
  }

  private fun changeCurrencySkin() {
    // 切换货币动画
    var inClassCurrencySkinPath = ChangeSkinUtil.getInClassCurrencySkinPath()
    var currencyLot =
      ChangeSkinUtil.getInClassByJsonObject().currencyView.commonCurrencyView.interactionDialogCurrencyLot

    // Both a non-empty currency skin path and a non-null lot name are required before the coin
    // paths are overwritten.
    if (inClassCurrencySkinPath.isNotEmpty() && currencyLot != null) {
      cionChangelSkin.set(true)
      cionlLottiePath =
        ChangeSkinUtil.loadLottie(inClassCurrencySkinPath, "${currencyLot}${File.separator}index.json")
      cionlLottieImageAssetsFolder =
        "${inClassCurrencySkinPath}${File.separator}${currencyLot}${File.separator}images"
    }
  }

  /**
   * Each Lottie view is paused, has its listeners removed and is set to null, so later play calls
   * skip it through the safe calls. The paths are reset so the next showAnim chooses defaults or
   * skin paths again.
   */
  override fun releaseLottieView() {
    super.releaseLottieView()
    panelAnim?.let {
      it.pauseAnimation()
      it.removeLottieListener()
      it.removeAllAnimatorListeners()
      panelAnim = null
    }
    cionlAnim?.let {
      it.pauseAnimation()
      it.removeLottieListener()
      it.removeAllAnimatorListeners()
      cionlAnim = null
    }
    interactionProgressBar?.let {
      it.release()
      interactionProgressBar = null
    }
    cionlLottiePath = ""
    panelLottiePath = ""
    releasePagView()
  }

  /**
   * pagMultiCorrect is passed to release whenever it exists, and the field is not set back to
   * null.
   */
  private fun releasePagView() {
    pagMultiCorrect?.let {
      release(it)
    }
  }

  /**
   * 释放其他资源数据
   */
  override fun releaseOthers() {
    // Base-class cleanup runs first, before the decision about the close callback.
    super.releaseOthers()
    if (resultInfo.isNewLabelResult == 1 && resultInfo.labelInfo.labelChanged == 1) {
      //标签进阶，没有mCallBack回调
      return
    }

    // An exception thrown by onClosed is caught and logged so that it does not break the rest of
    // the release.
    try {
      mCallback?.let {
        log.e("close", "关闭互动题结果反馈弹窗回调不为空！")
        it.onClosed()
      } ?: log.e("close", "关闭互动题结果反馈弹窗回调为空！")
    } catch (e: Exception) {
      log.e("close", e.toString())
    }
  }

}
