package com.syronix.yike.study.tab.list.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.livecommon.util.ScreenUtil
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.airclass.sale.R
import com.syronix.yike.study.tab.calendar.CourseCardData
import com.syronix.yike.study.tab.calendar.TeacherNameFormatter
import com.syronix.yike.study.tab.calendar.TodoTaskState
import com.syronix.yike.study.tab.callback.ActionCallback
import com.syronix.yike.study.tab.util.renderLabels
import com.syronix.yike.study.tab.util.SubjectTheme
import com.syronix.yike.study.tab.model.StudyCourseInfo

/**
 * pad picks the tablet variants of the error and empty layouts; course cards use the same layout
 * either way.
 */
class MyCourseAdapter(private val pad: Boolean = false) :
    BaseMultiItemQuickAdapter<StudyCourseInfo.SyclCourseListItem, BaseViewHolder>() {

    companion object

    /**
     * Called when the refresh button on an error row is tapped, after that row has switched to its
     * loading frame.
     */
    var retryListener: ActionCallback? = null

    /**
     * Set during a full bind of the item at data position 0, so it stays null until that row has
     * been bound at least once.
     */
    private var firstItemView: View? = null
    private var itemType = 0

    /**
     * Pixel margins for the title's left edge when the card has no labels: 6dp when the new badge
     * is shown, otherwise 10dp.
     */
    private val smallMargin = ScreenUtil.dp2px(6f)
    private val largeMargin = ScreenUtil.dp2px(10f)

    /**
     * One transformer is shared by every avatar, rounding its corners by 10dp.
     */
    private val transformer: RecyclingImageView.BitmapTransformer = RecyclingImageView.RoundCornerTransformer(ScreenUtil.dp2px(10f))

    init {
        //正常
        addItemType(0, R.layout.item_study_c_course_info)
        //错误状态
        addItemType(
            1,
            if (!pad) R.layout.item_study_c_course_error else R.layout.item_study_c_course_error_pad
        )
        //网络错误
        addItemType(
            2,
            if (!pad) R.layout.item_study_c_course_error else R.layout.item_study_c_course_error_pad
        )

        addItemType(
            3,
            if (!pad) R.layout.item_study_c_error_empty else R.layout.item_study_c_error_empty_pad
        )
    }

    fun updateItems(list: List<StudyCourseInfo.SyclCourseListItem>?) {
        // Cleared so a view from the previous list isn't returned after the data is replaced.
        firstItemView = null
        //错误状态
        if (list != null && list.size == 1 && list[0].itemType != 0) {
            itemType = list[0].itemType
        } else {
            itemType = 0
        }
        setList(list)
    }

    @JvmOverloads
    fun refreshItem(
        position: Int,
        data: StudyCourseInfo.SyclCourseListItem,
        payload: String = "REFRESH_CONTENT_ONLY"
    ) {
        // position indexes data, not adapter rows. The header count is added when notifying, so
        // with one header, position 2 notifies row 3.
        if (position >= this.data.size) return
        this.data[position] = data
        notifyItemChanged(position + headerLayoutCount, payload)
    }

    override fun convert(
        holder: BaseViewHolder,
        item: StudyCourseInfo.SyclCourseListItem,
        payloads: List<Any>
    ) {
        //全量刷新
        if (payloads.isEmpty()) {
            convert(holder, item)
            return
        }

        //部分刷新
        try {
            // Other payload values do nothing. Any exception is swallowed, which leaves the row as
            // it was.
            if (payloads[0].toString() == "REFRESH_CONTENT_ONLY") {
                val cardData = CourseCardData()
                cardData.updateTeacherAvatar(item.syclCardInfo?.syclTeacherInfo)
                cardData.applyCardInfo(item.syclCardInfo)
                bindCourseCard(cardData, holder, item)
            }
        } catch (e: Exception) {
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: StudyCourseInfo.SyclCourseListItem
    ) {
        when (holder.itemViewType) {
            0 -> { //正常
                bindAvatar(holder, item)
                // getItemPosition looks the item up in data, so 0 means the first data row,
                // whatever headers come before it.
                if (getItemPosition(item) == 0) {
                    firstItemView = holder.itemView
                }
            }
            1 -> { //错误状态
                var error = context.getString(R.string.study_c_server_error)
                showError(holder, error)
            }
            2 -> { //网络错误
                var error = context.getString(R.string.study_c_error_network)
                showError(holder, error)
            }
        }
    }

    private fun showError(holder: BaseViewHolder, error: String) {
        setErrorVisible(holder, true)
        holder.setText(R.id.tv_tips, error)
        // A tap hides the error frame and shows the loading frame before retrying. The row keeps
        // showing loading until it is bound again.
        holder.getView<View>(R.id.btn_refresh).setOnClickListener {
            setErrorVisible(holder, false)
            retryListener?.execute()
        }
    }

    private fun setErrorVisible(helper: BaseViewHolder, visible: Boolean) {
        helper.setVisible(R.id.frameErrorNormal, visible)
        helper.setVisible(R.id.frameErrorLoading, !visible)
    }

    private fun bindAvatar(helper: BaseViewHolder, item: StudyCourseInfo.SyclCourseListItem) {
        val ivAvatar = helper.getView<RecyclingImageView>(R.id.ivAvatar)
        val cardData = CourseCardData()
        cardData.updateTeacherAvatar(item.syclCardInfo?.syclTeacherInfo)
        cardData.applyCardInfo(item.syclCardInfo)
        ivAvatar.bind(
            cardData.teacherAvatar,
            R.drawable.live_course_home_teacher_icon,
            R.drawable.live_course_home_teacher_icon,
            transformer
        )
        bindCourseCard(cardData, helper, item)
    }


    private fun bindCourseCard(
        cardData: CourseCardData,
        helper: BaseViewHolder,
        item: StudyCourseInfo.SyclCourseListItem
    ) {
        // The new badge is shown only for flagged cards.
        if (cardData.isFlagged) {
            helper.setGone(R.id.ivNew, false)
        } else {
            helper.setGone(R.id.ivNew, true)
        }

        helper.getView<LinearLayout>(R.id.linLabel).renderLabels(
            cardData.labelItems,
            SubjectTheme.BLUE
        )

        // Labels already sit left of the title, so it gets no margin then. Without labels, a
        // flagged card gets 6dp and an unflagged one 10dp.
        val hasLabel = cardData.labelItems.size > 0
        val tvTitle = helper.getView<TextView>(R.id.tvTitle)
        val lp = tvTitle.layoutParams as ConstraintLayout.LayoutParams
        lp.leftMargin = if (hasLabel) {
            0
        } else {
            if (cardData.isFlagged) smallMargin else largeMargin
        }
        helper.setText(R.id.tvTitle, item.syclCardInfo?.title)
        helper.setText(R.id.tvSubTitle, item.syclCardInfo?.subTitle)

        val mainTeacherList = item.syclCardInfo?.syclTeacherInfo?.syclMainTeacherList //主老师列表
        val teacherName =
            TeacherNameFormatter.INSTANCE.format(mainTeacherList)
        val view = helper.getView<View>(R.id.tvSubTitle)
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        if (!pad) {
            // On phones, a subtitle longer than 15 characters stretches to the parent's end with a
            // 16dp end margin, and the teacher name moves to the bottom row. A 16-character
            // subtitle goes bottom; a 15-character one keeps the name on top.
            if (!TextUtils.isEmpty(item.syclCardInfo?.subTitle) && item.syclCardInfo.subTitle.length > 15) {
                setTeacherVisible(helper, false)
                params.width = 0
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                params.setMarginEnd(ScreenUtil.dp2px(16f))
                helper.setText(R.id.tvTeacherNameTop, "")
                helper.setText(R.id.tvTeacherNameBtm, teacherName)
            } else {
                setTeacherVisible(helper)
                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                params.endToEnd = ConstraintLayout.LayoutParams.UNSET
                params.setMarginEnd(0)
                helper.setText(R.id.tvTeacherNameTop, teacherName)
                helper.setText(R.id.tvTeacherNameBtm, "")
            }
            // Reassigning the params makes the view apply the width, constraint and margin
            // changes.
            view.layoutParams = params
        } else {
            // On pads the subtitle layout is left as it is, and the name always goes on the top
            // row.
            setTeacherVisible(helper)
            helper.setText(R.id.tvTeacherNameTop, teacherName)
            helper.setText(R.id.tvTeacherNameBtm, "")
        }

        val todoTask = TodoTaskState()
        todoTask.parseStatus(item.syclCardInfo?.syclStatusList)
        val taskText = todoTask.statusText
        helper.setText(R.id.tvTodoTask, taskText)
        // Completed task states get the first color resource; all others get the second.
        if (todoTask.isCompleted) { //待办紧急
            helper.setTextColorRes(R.id.tvTodoTask, R.color.study_c_fe861e)
        } else {
            helper.setTextColorRes(R.id.tvTodoTask, R.color.study_c_c4c2bd)
        }

        // A courseStatus of 2 shows the completion marker; any other value, or a missing course
        // info, hides it.
        if (item.syclCourseInfo?.courseStatus == 2) { //课程结课
            helper.setGone(R.id.ivComplete, false)
        } else { //课程未结课
            helper.setGone(R.id.ivComplete, true)
        }
    }

    /**
     * true shows the top avatar and name and hides the bottom pair; false does the reverse. Only
     * one pair is visible at a time.
     */
    private fun setTeacherVisible(helper: BaseViewHolder, showName: Boolean = true) {
        helper.setGone(R.id.ivAvatarGrayTop, !showName)
        helper.setGone(R.id.tvTeacherNameTop, !showName)
        helper.setGone(R.id.ivAvatarGrayBtm, showName)
        helper.setGone(R.id.tvTeacherNameBtm, showName)
    }

    /**
     * Null until the first course row has been fully bound after the last updateItems call.
     */
    fun getFirstItemView(): View? {
        return firstItemView
    }
}
