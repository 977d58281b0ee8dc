/*
 * Feeds a list of lesson items into a course-table list and draws each row as a lesson card.
 * setLessons replaces the data and redraws every row. convert casts each item and hands it through
 * bindItem to one shared LessonCardRenderer, built in the constructor, which fills the card's
 * views. The renderer's one abstract hook is implemented here to animate the live-status icon: a
 * LottieAnimationView gets a looping animation through playLottie, and any other ImageView gets a
 * frame-animation background.
 */
package com.syronix.yike.study.coursetable.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.sale.R;
import com.syronix.yike.study.coursetable.TableContract;
import com.syronix.yike.study.coursetable.card.LessonCardRenderer;
import com.syronix.yike.study.coursetable.model.DateLessonList;
import com.dradenor.yike.lesson.common.adapter.BaseRecycleAdaper;
import com.dradenor.yike.lesson.common.adapter.RecycViewHolder;

import java.util.List;

/**
 * 课表
 */
public class TableCourseCardAdapter extends BaseRecycleAdaper {

    /**
     * PatchProxy checks this at the start of each method here; when it reports the call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds one renderer, made in the constructor and used for every row, so its lazily built
     * state lasts across binds.
     */
    public LessonCardRenderer cardHelper;

    @Override
    public void convert(RecycViewHolder recycViewHolder, Object item, int position) {
        if (PatchProxy.proxy(new Object[]{recycViewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 31260, new Class[]{RecycViewHolder.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes each entry is a SyLessonListItem, which is the type setLessons takes;
        // any other item type would throw ClassCastException here.
        bindItem(recycViewHolder, (DateLessonList.DateLessonListItem.SyLessonListItem) item, position);
    }

    public TableCourseCardAdapter(Context context, TableContract.ITablePresenter iTablePresenter) {
        // Mode 1 is passed to the renderer. The anonymous subclass supplies animateStatusIcon,
        // which bindLesson calls only for items that report they are live.
        this.cardHelper = new LessonCardRenderer(context, 1) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void animateStatusIcon(ImageView ivStatus) {
                if (PatchProxy.proxy(new Object[]{ivStatus}, this, changeQuickRedirect, false, 31263, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The row's status view is fetched as a LottieAnimationView, so calls from
                // bindLesson take this branch; the frame-animation branch handles plain
                // ImageViews.
                if (ivStatus instanceof LottieAnimationView) {
                    TableCourseCardAdapter.this.playLottie((LottieAnimationView) ivStatus, true, R.raw.study_c_showing);
                } else {
                    ivStatus.setBackgroundResource(R.drawable.live_senior_table_course_anim);
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivStatus.getBackground();
                    // AnimationDrawable.start does nothing while the animation is already running,
                    // so stopping it first makes a rebound row restart from the first frame.
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    animationDrawable.start();
                }
                // Visibility is set here because bindLesson hides this view for lessons that are
                // not live, and a recycled row can arrive hidden.
                ivStatus.setVisibility(View.VISIBLE);
            }
        };
    }

    public void setLessons(List<DateLessonList.DateLessonListItem.SyLessonListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 31256, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole data set is replaced and every row is redrawn; nothing is diffed.
        super.setmDatas(list);
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same layout, so the renderer can look up the same view ids on
        // each holder.
        return R.layout.live_calendar_lesson_item_layout;
    }

    public void bindItem(RecycViewHolder recycViewHolder, DateLessonList.DateLessonListItem.SyLessonListItem syLessonListItem, int position) {
        if (PatchProxy.proxy(new Object[]{recycViewHolder, syLessonListItem, new Integer(position)}, this, changeQuickRedirect, false, 31257, new Class[]{RecycViewHolder.class, DateLessonList.DateLessonListItem.SyLessonListItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cardHelper.bindLesson(recycViewHolder, syLessonListItem, position);
    }

    private void playLottie(LottieAnimationView lottieAnimationView, boolean loop, int animationRes) {
        if (PatchProxy.proxy(new Object[]{lottieAnimationView, Byte.valueOf(loop ? (byte) 1 : 0), new Integer(animationRes)}, this, changeQuickRedirect, false, 31258, new Class[]{LottieAnimationView.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieAnimationView == null) {
            return;
        }
        // Pausing the view, dropping its listeners and clearing any view animation before loading
        // the new resource keeps a reused view from carrying over an earlier run or its callbacks.
        if (lottieAnimationView.isAnimating()) {
            lottieAnimationView.pauseAnimation();
        }
        lottieAnimationView.removeAllAnimatorListeners();
        lottieAnimationView.clearAnimation();
        lottieAnimationView.loop(loop);
        lottieAnimationView.setAnimation(animationRes);
        lottieAnimationView.playAnimation();
    }
}
