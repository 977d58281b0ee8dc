/*
 * Binds a study-tab lesson list in which each row's view type picks its layout: lesson cards, an
 * expand/collapse row, date-only rows, an error row and a pad spacer row. The host sets the
 * expanded flag, the spacer height and a Listener, then supplies the rows. The adapter writes all
 * card colours, text, animation state and click handlers in convert. Clicks flow into the
 * companion handlers, which either open routes or toasts themselves, or report retry and expand
 * changes back through the Listener. On phones the adapter also keeps the first card's guide view
 * for the host to fetch later.
 */
package com.syronix.yike.study.tab.view.course

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.baidu.homework.livecommon.AppVersion
import com.baidu.homework.livecommon.util.ToastUtils
import com.baidu.homework.router2.UrlRouter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.airclass.sale.R
import com.syronix.yike.study.stats.StudyEventLogger
import com.syronix.yike.study.tab.calendar.LessonCardState
import com.syronix.yike.study.tab.calendar.EntryStatus
import com.syronix.yike.study.tab.calendar.TeacherNameFormatter
import com.syronix.yike.study.tab.lessonlayout.LessonOffsetCalculator
import com.syronix.yike.study.tab.model.LivingLessonInfo
import com.syronix.yike.study.tab.util.renderLabels
import com.syronix.yike.study.tab.util.StudyLog
import com.syronix.yike.study.tab.util.SubjectTheme
import com.syronix.yike.study.tab.view.filter.PlaybackListPresenter

/**
 * 直播课程适配器
 */
class LivingLessonAdapter(private var padMode: Boolean) : BaseMultiItemQuickAdapter<LivingLessonInfo, BaseViewHolder>() {

    /**
     * Receives retry clicks from the error row and expand/collapse changes; when null, those
     * events only change local view state.
     */
    private var listener: Listener? = null
    /**
     * Built on the first click that has more than one playback entry, then reused for every later
     * multi-entry click on this adapter.
     */
    private var filterPopup: PlaybackListPresenter? = null
    /**
     * Read by bindExpandButton at bind time, so it only changes what the row shows after that row
     * is bound again.
     */
    private var expanded = false
    /**
     * The expand/close row's item view as of its most recent bind; it stays null until such a row
     * is bound.
     */
    private var currentItemView: View? = null
    /**
     * Phone mode only: the guide view from the card at adapter position 0, refreshed whenever that
     * card is bound.
     */
    private var enterGuideView: View? = null
    /**
     * Height given to ITEM_PAD_EMPTY rows; it stays 0 until setItemHeight is called.
     */
    private var itemHeight = 0

    /**
     * The error and empty rows use pad or phone layouts based on padMode at construction time, so
     * the choice is fixed for this adapter.
     */
    init {
        addItemType(ITEM_OTHER, getNormalItemLayout())
        addItemType(ITEM_ONLY_TODAY, R.layout.item_study_c_living_lesson_only_today)
        addItemType(ITEM_HAS_MORE, R.layout.item_study_c_living_lesson_has_more_data)
        addItemType(ITEM_EXPAND_CLOSE, R.layout.item_study_c_living_lesson_close_or_expand)
        addItemType(ITEM_TODAY_EMPTY, R.layout.item_study_c_living_lesson_today_empty)
        addItemType(ITEM_ERROR, if (padMode) R.layout.item_study_c_living_lesson_error_pad else R.layout.item_study_c_living_lesson_error)
        addItemType(ITEM_EMPTY, if (padMode) R.layout.item_study_c_living_lesson_null_pad else R.layout.item_study_c_living_lesson_null)
        addItemType(ITEM_PAD_EMPTY, R.layout.item_study_c_living_lesson_pad_empty)

    }

    /**
     * ITEM_ONLY_TODAY, ITEM_HAS_MORE and ITEM_EMPTY rows only inflate their layouts; this method
     * binds nothing on them.
     */
    public override fun convert(holder: BaseViewHolder, item: LivingLessonInfo) {
        when (holder.itemViewType) {
            ITEM_ERROR -> {
                // The error text always comes from the string resource; no message is taken from
                // the item.
                val errorMsg = context.getString(R.string.study_c_server_error)
                showError(holder, errorMsg)
            }
            ITEM_TODAY_EMPTY -> {
                bindTopDate(!item.dateText.isNullOrEmpty(), holder, item)
            }
            ITEM_OTHER -> {
                // True only when dateText is neither null nor empty; for example, "" hides the
                // date header.
                val itemVisible = item.dateText?.isNotEmpty() == true
                holder.itemView.layoutParams.let {
                    it as RecyclerView.LayoutParams
                    // Each card's height is computed per item instead of wrapping its content; the
                    // cast assumes the row sits in a RecyclerView.
                    it.height = LessonOffsetCalculator.companion.getInstance().getItemHeight(item)
                }

                // Built once per bind and shared by the button styling, the label rendering and
                // the title text.
                val cardState = LessonCardState.from(item.syCardInfo)
                // 设置按钮状态
                bindButtonState(holder, item, cardState)
                bindTopDate(itemVisible, holder, item)
                holder.setText(R.id.tvTitle, cardState.subTitle)
                holder.setText(R.id.tvDescription, cardState.title)
                holder.setText(R.id.tvEnterOrOther, item.syLessonInfo?.buttonTitle)
                val lottieAnimationView = holder.getView<LottieAnimationView>(R.id.lottieAnimation)
                // The animation runs only for ENTER; other statuses stop it and hide it, so a
                // recycled holder never keeps an earlier card's animation.
                if (item.syLessonInfo?.lessonStatus == EntryStatus.ENTER.status) {
                    playLottie(lottieAnimationView)
                } else {
                    stopLottie(lottieAnimationView)
                }
                holder.setText(R.id.tvStartTime, item.syCardInfo?.timeTitle)
                val teachInfo = item.syCardInfo?.syTeacherInfo?.syMainTeacherList
                val name = TeacherNameFormatter.INSTANCE.format(teachInfo)
                holder.setText(R.id.tvName, name)

                // The handler is set again on every bind, so a recycled view always acts on the
                // item it currently shows.
                holder.getView<View>(R.id.tvEnterOrOther).setOnClickListener { view ->
                    onEnterButtonClick(item, this, view)
                }
                // 只取itemPosition为0的
                val pos = getItemPosition(item)
                // Only the card at position 0 is captured on phones; pad mode looks up the guide
                // view by position in getEnterGuideView.
                if (!padMode && pos == 0) {
                    enterGuideView = holder.getViewOrNull(R.id.viewEnterGuide)
                }
            }

            ITEM_EXPAND_CLOSE -> {
                // This reference is overwritten on each bind, so it always points to the latest
                // bound expand/close row.
                currentItemView = holder.itemView
                bindExpandButton(holder)
                // 点击展开或收起
                holder.itemView.setOnClickListener { view -> onExpandButtonClick(this, view) }
            }

            ITEM_PAD_EMPTY -> {
                // Replaces the layout params with full width and itemHeight, so setItemHeight must
                // come before binding or the row gets height 0.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight)
            }
        }
    }



    fun getNormalItemLayout(): Int {
        return R.layout.item_study_c_living_lesson_normal
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * 设置展开状态
     */
    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    /**
     * 获取展开状态
     */
    fun isExpanded(): Boolean = expanded

    fun setItemHeight(height: Int) {
        itemHeight = height
    }

    override fun setList(collection: Collection<LivingLessonInfo>?) {
        super.setList(collection)
    }

    fun getCurrentItemView(): View? {
        return currentItemView
    }

    /**
     * A non-empty URL always wins and is routed; otherwise a non-empty toast is shown; if both are
     * empty, nothing happens.
     */
    private fun openJumpOrToast(jumpUrl: String?, toast: String?) {
        if (TextUtils.isEmpty(jumpUrl)) {
            if (!TextUtils.isEmpty(toast)) {
                ToastUtils.show(toast)
            }
        } else {
            UrlRouter.open(AppVersion.getAppContext(), jumpUrl)
        }
    }

    /**
     * 展示error
     */
    private fun showError(holder: BaseViewHolder, errorMsg: String?) {
        setErrorVisible(holder, true)
        holder.setText(R.id.tv_tips, errorMsg)
        // The retry handler captures this holder, so a click toggles the frames of the row bound
        // at that moment.
        holder.getView<View>(R.id.btn_refresh).setOnClickListener { view -> onRetryClick(this, holder, view) }
    }

    /**
     * The error frame and the loading frame are always opposite: showing one hides the other.
     */
    private fun setErrorVisible(holder: BaseViewHolder, isError: Boolean) {
        holder.setVisible(R.id.frameErrorNormal, isError)
        holder.setVisible(R.id.frameErrorLoading, !isError)
    }


    /**
     * 按钮状态
     * 针对正常item的处理
     */
    private fun bindButtonState(holder: BaseViewHolder, info: LivingLessonInfo, cardState: LessonCardState) {
        val status = info.syLessonInfo?.lessonStatus
        // ENTER, PLACK_BACK and GO_STUDY all get the yellow button, but only ENTER also shows
        // ivDeer and the highlighted card style. For example, PLACK_BACK gives a yellow button on
        // a gray card with ivDeer hidden.
        val isHighlight = (status == EntryStatus.ENTER.status || status == EntryStatus.PLACK_BACK.status) ||
                status == EntryStatus.GO_STUDY.status
        if (isHighlight) {
            if (info.syLessonInfo?.lessonStatus == EntryStatus.ENTER.status) {
                holder.setGone(R.id.ivDeer, false)
                applyCardStyle(true, holder, cardState)
            } else {
                holder.setGone(R.id.ivDeer, true)
                applyCardStyle(false, holder, cardState)
            }
            holder.setBackgroundResource(R.id.tvEnterOrOther, R.drawable.shape_study_r_14_yellow)
        } else {
            applyCardStyle(false, holder, cardState)
            holder.setGone(R.id.ivDeer, true)
            holder.setBackgroundResource(R.id.tvEnterOrOther, R.drawable.shape_study_r_14_gray)
        }
    }

    /**
     * 样式处理
     * 针对正常item的处理
     */
    private fun applyCardStyle(isHighlight: Boolean, holder: BaseViewHolder, cardState: LessonCardState) {
        // Both branches set the same full set of views, so a recycled holder never keeps colours
        // from the other style. The labels are redrawn with the theme that matches the style.
        val llLabel = holder.getView<LinearLayout>(R.id.linLabel)
        if (isHighlight) {
            holder.setImageResource(R.id.ivTimeCircle, R.drawable.study_c_time_line_yellow)
            holder.setTextColorRes(R.id.tvTime, R.color.study_c_fe861e)
            holder.setTextColorRes(R.id.tvTitle, R.color.study_c_fe861e)
            holder.setTextColorRes(R.id.tvDescription, R.color.study_c_fea55e)
            holder.setBackgroundResource(R.id.viewBgYellow, R.drawable.shape_study_r_living_lesson_bg_yellow)
            holder.setBackgroundResource(R.id.viewHorizontalLine, R.color.study_c_ffe5d1)
            holder.setTextColorRes(R.id.tvStartTime, R.color.study_c_fea55e)
            holder.setBackgroundResource(R.id.viewBtmVLine, R.color.study_c_ffe3cd)
            holder.setTextColorRes(R.id.tvName, R.color.study_c_fea55e)
            llLabel.renderLabels(cardState.labelItems, SubjectTheme.YELLOW)
        } else {
            holder.setImageResource(R.id.ivTimeCircle, R.drawable.study_c_time_line_gray)
            holder.setTextColorRes(R.id.tvTime, R.color.study_c_3d3c38)
            holder.setTextColorRes(R.id.tvTitle, R.color.study_c_3d3c38)
            holder.setTextColorRes(R.id.tvDescription, R.color.study_c_a3a096)
            holder.setBackgroundResource(R.id.viewBgYellow, R.drawable.shape_study_r_living_lesson_bg_gray)
            holder.setBackgroundResource(R.id.viewHorizontalLine, R.color.study_c_edeeed)
            holder.setTextColorRes(R.id.tvStartTime, R.color.study_c_a3a096)
            holder.setBackgroundResource(R.id.viewBtmVLine, R.color.study_c_d8d8d8)
            holder.setTextColorRes(R.id.tvName, R.color.study_c_a3a096)
            llLabel.renderLabels(cardState.labelItems, SubjectTheme.GRAY)
        }
    }

    /**
     * 看date状态
     */
    private fun bindTopDate(itemVisible: Boolean, holder: BaseViewHolder, info: LivingLessonInfo) {
        // When the header is visible, tvTime gets the date text; when hidden, tvTime keeps
        // whatever text it had before.
        if (!itemVisible) {
            holder.setGone(R.id.groupTopDate, true)
        } else {
            holder.setGone(R.id.groupTopDate, false)
            holder.setText(R.id.tvTime, info.dateText)
        }
    }

    /**
     * 设置展开状态并通知监听
     */
    fun setExpandedState(expanded: Boolean) {
        // Unlike setExpanded, this also notifies the listener. Neither method rebinds rows, so the
        // expand row's text and arrow change only on its next bind.
        this.expanded = expanded
        listener?.onExpandedChanged(expanded)
    }

    private fun playLottie(view: LottieAnimationView) {
        view.visibility = View.VISIBLE
        // A running animation is paused before replay, and the repeat count is set to infinite so
        // it loops while the card stays at ENTER.
        if (view.isAnimating) view.pauseAnimation()
        view.repeatCount = LottieDrawable.INFINITE
        view.playAnimation()
    }

    private fun stopLottie(view: LottieAnimationView) {
        // Cancelling the animation as well as hiding the view stops it from running while off
        // screen.
        view.pauseAnimation()
        view.cancelAnimation()
        view.visibility = View.GONE
    }

    private fun bindExpandButton(holder: BaseViewHolder) {
        holder.setText(R.id.tvExpandOrClose, context.getString(if (expanded) R.string.study_c_click_close else R.string.study_c_click_expand))
        holder.setImageResource(R.id.ivExpandArrow, if (expanded) R.drawable.study_c_arrow_le_u else R.drawable.study_c_arrow_le_d)
    }

    fun clearEnterGuideView() {
        // Drops the stored guide view; on phones getEnterGuideView returns null until the
        // position-0 card is bound again.
        enterGuideView = null
    }

    /**
     * The position argument is used only in pad mode; on phones the stored first-card view is
     * returned whatever the position.
     */
    fun getEnterGuideView(position: Int = -1): View? {
        return if (padMode) {
            getViewByPosition(position, R.id.viewEnterGuide)
        } else {
            enterGuideView
        }
    }

    /**
     * BaseMultiItemQuickAdapter chooses a layout from each item's item type, so these numbers must
     * match the values the rows carry.
     */
    companion object {
        private const val ITEM_OTHER = 1
        private const val ITEM_ONLY_TODAY = 3
        private const val ITEM_HAS_MORE = 4
        private const val ITEM_EXPAND_CLOSE = 100
        private const val ITEM_TODAY_EMPTY = 2
        private const val ITEM_ERROR = 102
        private const val ITEM_EMPTY = 101
        private const val ITEM_PAD_EMPTY = 103

        interface Listener {
            fun onRetry()
            fun onExpandedChanged(expanded: Boolean)
        }

        /**
         * The click is logged before any status check, so every press is recorded, even when it
         * only shows a toast.
         */
        private fun onEnterButtonClick(info: LivingLessonInfo, adapter: LivingLessonAdapter, view: View) {
            StudyEventLogger.INSTANCE.logEvent("GTV_002", "behavior", "3", "lesson_Id", info.syLessonInfo?.lessonId.toString(),
                "type_button", info.syLessonInfo?.lessonStatus.toString()
            )
            val toast = info.syLessonInfo?.btnToast
            val lessonStatus = info.syLessonInfo?.lessonStatus
            if (lessonStatus == EntryStatus.NO_OPEN.status) {
                // 未开始
                val msg = if (TextUtils.isEmpty(toast)) "课程暂未开始～" else toast
                ToastUtils.show(msg)
            } else if (lessonStatus == EntryStatus.ENTER.status || lessonStatus == EntryStatus.PLACK_BACK.status || lessonStatus == EntryStatus.GO_STUDY.status) {
                StudyLog.INSTANCE.getLogger()
                    .d("LivingLessonAdapter", "点击进教室: item ${info.syLessonInfo?.jumpUrl}")
                // For these statuses a row whose isMixRoom is not 1 only shows the toast and never
                // opens a route.
                if (info.syLessonInfo?.isMixRoom != 1) {
                    ToastUtils.show(toast)
                } else {
                    val syLessonInfo = info.syLessonInfo ?: return
                    // A list with exactly one entry opens that entry's URL or toast directly. A
                    // list with two or more opens the popup anchored to the button. The popup
                    // needs the button's context to be an Activity.
                    if (syLessonInfo.playBackInfoList != null && syLessonInfo.playBackInfoList.size > 0) {
                        if (adapter.filterPopup == null) {
                            adapter.filterPopup = PlaybackListPresenter(view.context as Activity, adapter.padMode)
                        }
                        if (syLessonInfo.playBackInfoList.size == 1) {
                            adapter.openJumpOrToast(syLessonInfo.playBackInfoList.get(0).url, syLessonInfo.playBackInfoList.get(0).toast)
                        } else {
                            adapter.filterPopup?.showPlaybackList(view, info.syLessonInfo?.playBackInfoList ?: return)
                        }
                    } else {
                        // When there is no playback list, the click falls back to the lesson's own
                        // jumpUrl, or its toast if jumpUrl is empty.
                        adapter.openJumpOrToast(info.syLessonInfo?.jumpUrl, toast)
                    }
                }
            } else if (lessonStatus == EntryStatus.PLACK_BACK_NO.status) {
                // 回放待生成
                val msg = if (TextUtils.isEmpty(toast)) "回放生成中～" else toast
                ToastUtils.show(msg)
            } else if (lessonStatus == EntryStatus.TO_UNLOCK.status) {
                // 课程待解锁
                val msg = if (TextUtils.isEmpty(toast)) "课程暂未解锁哦～" else toast
                ToastUtils.show(msg)
            }
        }

        private fun onExpandButtonClick(adapter: LivingLessonAdapter, view: View) {
            // The new value comes from the current flag, so each click flips the state; for
            // example, false becomes true.
            adapter.setExpandedState(!adapter.expanded)
        }

        private fun onRetryClick(adapter: LivingLessonAdapter, holder: BaseViewHolder, view: View) {
            // The loading frame replaces the error frame before the listener is called, so the row
            // shows loading while the host reloads.
            adapter.setErrorVisible(holder, false)
            adapter.listener?.onRetry()
        }
    }
}
