/*
 * Fills one lesson card from a SyLessonListItem and wires its two tap targets. bindLesson sets the
 * teacher, subject, title, subtitle, time and entrance-button style, then either calls the
 * abstract animateStatusIcon for a live lesson or hides the status view. A tap on the entrance
 * button passes through handleCardClick and handleLessonEntry and ends in a toast, a playback
 * chooser, or routing through jumpOrToast. A tap on the card body opens the course page with
 * JumpUtil. The context is held from construction until release clears it, and getActivity falls
 * back to the app's top activity when the context is not an Activity.
 */
package com.syronix.yike.study.coursetable.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursetable.MyCourseTableActivity;
import com.syronix.yike.study.coursetable.model.DateLessonList;
import com.syronix.yike.study.tab.util.JumpUtil;
import com.syronix.yike.study.tab.util.TextMeasureUtil;
import com.syronix.yike.study.tab.view.filter.PlaybackListPresenter;
import com.dradenor.yike.lesson.common.adapter.RecycViewHolder;

public abstract class LessonCardRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first entrance tap whose lesson has playback entries, then reused for later
     * taps. It is built from the context cast to Activity.
     */
    private PlaybackListPresenter playbackListPresenter;
    /**
     * Set in the constructor and cleared by release. getActivity and the playback presenter both
     * read it.
     */
    protected Context context;

    private int presetValue = 1800;

    private int versionCode;

    private int cardMode;

    /**
     * bindLesson calls this only when the item reports it is live and does not make the view
     * visible itself, so the implementation has to do that.
     */
    public abstract void animateStatusIcon(ImageView imageView);

    /**
     * The second argument is stored as cardMode, and the app version code is read once, here.
     */
    public LessonCardRenderer(Context context, int i) {
        this.cardMode = i;
        this.context = context;
        this.versionCode = AppVersion.getVersionCode();
    }

    public void bindLesson(RecycViewHolder recycViewHolder, final DateLessonList.DateLessonListItem.SyLessonListItem syLessonListItem, int position) {
        if (PatchProxy.proxy(new Object[]{recycViewHolder, syLessonListItem, new Integer(position)}, this, changeQuickRedirect, false, 31279, new Class[]{RecycViewHolder.class, DateLessonList.DateLessonListItem.SyLessonListItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView titleView = (TextView) recycViewHolder.getView(R.id.tv_calendar_lesson_item_title);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) recycViewHolder.getView(R.id.lav_calendar_lesson_status);
        TextView subTitleView = (TextView) recycViewHolder.getView(R.id.tv_calendar_lesson_item_sub_title);
        TextView timeView = (TextView) recycViewHolder.getView(R.id.tv_calendar_lesson_item_time);
        TextView entranceButton = (TextView) recycViewHolder.getView(R.id.tv_calendar_lesson_item_entrance_btn);
        TextView subjectView = (TextView) recycViewHolder.getView(R.id.tv_calendar_lesson_item_subject);
        View buttonLine = recycViewHolder.getView(R.id.v_btn_line);
        TextView teacherNameView = (TextView) recycViewHolder.getView(R.id.tv_teacher_name);
        // The divider and the teacher name show or hide together: both are hidden when there is no
        // teacher info or its display name is empty.
        if (syLessonListItem.syCardInfo.syTeacherInfo == null || TextUtils.isEmpty(syLessonListItem.syCardInfo.syTeacherInfo.getTeacherShowName())) {
            buttonLine.setVisibility(View.GONE);
            teacherNameView.setVisibility(View.GONE);
        } else {
            buttonLine.setVisibility(View.VISIBLE);
            teacherNameView.setVisibility(View.VISIBLE);
            teacherNameView.setText(syLessonListItem.syCardInfo.syTeacherInfo.getTeacherShowName());
        }
        bindSubject(subjectView, syLessonListItem);
        // The title view shows the card's subTitle and the subtitle view shows its title, so the
        // two fields are crossed over.
        titleView.setText(syLessonListItem.syCardInfo.subTitle);
        subTitleView.setText(syLessonListItem == null || syLessonListItem.syCardInfo == null ? "" : syLessonListItem.syCardInfo.title);
        if (syLessonListItem.syCardInfo == null || TextUtils.isEmpty(syLessonListItem.syCardInfo.timeTitle)) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(syLessonListItem.syCardInfo.timeTitle);
        }
        // Both branches show the button with the lesson's buttonTitle. canClick picks only the
        // colour and background, and the tap listener below is attached in either case.
        if (syLessonListItem.canClick()) {
            bindClickableButton(recycViewHolder, syLessonListItem.syLessonInfo.buttonTitle);
        } else {
            bindUnclickableButton(recycViewHolder, syLessonListItem.syLessonInfo.buttonTitle);
        }
        // Rows that are not live hide the status view, so a recycled row that was live stops
        // showing its animation.
        if (syLessonListItem.isLiving()) {
            animateStatusIcon(lottieAnimationView);
        } else {
            lottieAnimationView.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind so that they capture the current item, because
        // holders are reused across positions.
        recycViewHolder.getView(R.id.tv_calendar_lesson_item_entrance_btn).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 31292, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                handleCardClick(syLessonListItem, view2);
            }
        });
        recycViewHolder.getView(R.id.calendar_lesson_item_parent).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 31293, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If there is no course jump URL, a tap on the card body is only logged.
                if (syLessonListItem.syCourseInfo == null || TextUtils.isEmpty(syLessonListItem.syCourseInfo.jumpUrl)) {
                    MyCourseTableActivity.logger.e("courseJump", "课程主页路由为空");
                    return;
                }
                // The lesson id falls back to 0 when the item has no lesson info.
                long lessonId = syLessonListItem.syLessonInfo != null ? syLessonListItem.syLessonInfo.lessonId : 0L;
                JumpUtil.INSTANCE.jumpToPage(getActivity(), syLessonListItem.syCourseInfo.jumpUrl, "calendarpage", lessonId);
            }
        });
    }

    public void bindClickableButton(RecycViewHolder recycViewHolder, String buttonTitle) {
        if (PatchProxy.proxy(new Object[]{recycViewHolder, buttonTitle}, this, changeQuickRedirect, false, 31280, new Class[]{RecycViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) recycViewHolder.getView(R.id.tv_calendar_lesson_item_entrance_btn);
        textView.setVisibility(View.VISIBLE);
        textView.setText(buttonTitle);
        textView.setTextColor(ScreenUtil.getColor(R.color.tv_calendar_lesson_item_entrance_btn_clickable_text_color));
        textView.setBackgroundResource(R.drawable.tv_calendar_lesson_item_entrance_btn_clickable_bg);
    }

    public void bindUnclickableButton(RecycViewHolder recycViewHolder, String buttonTitle) {
        if (PatchProxy.proxy(new Object[]{recycViewHolder, buttonTitle}, this, changeQuickRedirect, false, 31281, new Class[]{RecycViewHolder.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = (TextView) recycViewHolder.getView(R.id.tv_calendar_lesson_item_entrance_btn);
        textView.setVisibility(View.VISIBLE);
        textView.setText(buttonTitle);
        textView.setTextColor(ScreenUtil.getColor(R.color.tv_calendar_lesson_item_entrance_btn_unclickable_text_color));
        textView.setBackgroundResource(R.drawable.tv_calendar_lesson_item_entrance_btn_unclickable_bg);
    }

    /**
     * Returns the patched result when PatchProxy supports the call. Otherwise it uses the stored
     * context if that is an Activity, and the app's top activity if it is not, including after
     * release has set the context to null.
     */
    private Activity getActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31284, new Class[0], Activity.class);
        if (result.isSupported) {
            return (Activity) result.result;
        }
        return this.context instanceof Activity ? (Activity) this.context : AppVersion.getTopActivity();
    }

    public boolean bindSubject(TextView textView, DateLessonList.DateLessonListItem.SyLessonListItem syLessonListItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, syLessonListItem}, this, changeQuickRedirect, false, 31285, new Class[]{TextView.class, DateLessonList.DateLessonListItem.SyLessonListItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The subject is shown only when both lesson info and card info exist and the subject
        // string is non-empty. In every other case the view is hidden.
        if (syLessonListItem.syLessonInfo != null && syLessonListItem.syCardInfo != null && !TextUtils.isEmpty(syLessonListItem.syCardInfo.getSubjectStr())) {
            setSubjectText(textView, syLessonListItem.syCardInfo.getSubjectStr());
        } else {
            textView.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Static, so it can be used without a renderer. A null or empty subject hides the view, and a
     * non-empty one is shown with a style chosen by TextMeasureUtil.
     */
    public static void setSubjectText(TextView textView, String subject) {
        if (PatchProxy.proxy(new Object[]{textView, subject}, null, changeQuickRedirect, true, 31286, new Class[]{TextView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(subject)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(subject);
            // Style 1 is Typeface.BOLD: a single non-Chinese subject is set in bold. Any other
            // subject is set in the normal style and gets a 0.5dp top padding.
            if (TextMeasureUtil.INSTANCE.isSingleNonChinese(subject)) {
                textView.setTypeface(null, 1);
            } else {
                textView.setTypeface(null, 0);
                // Only the top padding changes; the left, right and bottom values are read back
                // from the view and kept.
                textView.setPadding(textView.getPaddingLeft(), ScreenUtil.dp2px(0.5f), textView.getPaddingRight(), textView.getPaddingBottom());
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the context reference. Later calls to getActivity then use the top activity.
     */
    public void release() {
        this.context = null;
    }

    private void handleCardClick(DateLessonList.DateLessonListItem.SyLessonListItem syLessonListItem, View view) {
        if (PatchProxy.proxy(new Object[]{syLessonListItem, view}, this, changeQuickRedirect, false, 31287, new Class[]{DateLessonList.DateLessonListItem.SyLessonListItem.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // An entrance tap on an item without lesson info does nothing.
        if (syLessonListItem.syLessonInfo != null) {
            handleLessonEntry(syLessonListItem, view);
        }
    }

    private void handleLessonEntry(DateLessonList.DateLessonListItem.SyLessonListItem syLessonListItem, View view) {
        if (PatchProxy.proxy(new Object[]{syLessonListItem, view}, this, changeQuickRedirect, false, 31288, new Class[]{DateLessonList.DateLessonListItem.SyLessonListItem.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // An item marked toast-only never navigates. If its toast text is empty, the case is
        // logged instead of shown.
        if (syLessonListItem.onlyShowToast()) {
            String toastContent = syLessonListItem.getToastContent();
            if (TextUtils.isEmpty(toastContent)) {
                MyCourseTableActivity.logger.e("jumpMixPage", "toast内容为空");
            } else {
                ToastUtils.showToast(toastContent);
            }
        } else {
            String btnToast = syLessonListItem.syLessonInfo.btnToast;
            // A non-empty playback list takes over from the lesson jump URL. With exactly one
            // entry, that entry's url is opened, or its toast shown; with two or more, the chooser
            // opens anchored at the tapped view. For example, a list of 3 shows the chooser, a
            // list of 1 opens entry 0, and an empty or null list falls through to jumpUrl with
            // btnToast.
            if (syLessonListItem.syLessonInfo.playBackInfoList != null && syLessonListItem.syLessonInfo.playBackInfoList.size() > 0) {
                if (this.playbackListPresenter == null) {
                    // The presenter is given whether the screen is a pad, read from the same
                    // context.
                    this.playbackListPresenter = new PlaybackListPresenter((Activity) this.context, ScreenUtil.isPad(this.context));
                }
                if (syLessonListItem.syLessonInfo.playBackInfoList.size() == 1) {
                    jumpOrToast(syLessonListItem.syLessonInfo.playBackInfoList.get(0).url, syLessonListItem.syLessonInfo.playBackInfoList.get(0).toast);
                } else {
                    this.playbackListPresenter.showPlaybackList(view, syLessonListItem.syLessonInfo.playBackInfoList);
                }
            } else {
                jumpOrToast(syLessonListItem.syLessonInfo.jumpUrl, btnToast);
            }
        }
    }

    private void jumpOrToast(String url, String toast) {
        if (PatchProxy.proxy(new Object[]{url, toast}, this, changeQuickRedirect, false, 31289, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty url always wins and is opened on the top activity. The toast is shown only
        // when the url is empty, and when both are empty nothing happens.
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(toast)) {
                return;
            }
            ToastUtils.showToast(toast);
            return;
        }
        UrlRouter.open(AppVersion.getTopActivity(), url);
    }
}
