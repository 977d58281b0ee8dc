/*
 * Shows today's lessons as a stack of cards that can fold down to the first card. setData or
 * refreshData rebuilds the cards from a list. spreadStatus starts as spread out and is kept as
 * state alongside foldUpShow. Every setter, like setData, ends in updateState, which derives each
 * card's visibility and the fold button's visibility from these two values.
 */
package com.dradenor.yike.senior.course.lessonbanner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.CardNewCourseInfo;
import com.baidu.homework.router2.UrlRouter;
import com.dradenor.yike.senior.course.presenter.CoursePresenter;
import com.syronix.airclass.sale.R;

import java.util.List;

/**
 * Today's lessons above the course list: one card a lesson (title, description, button that
 * opens the lesson). Spread out it shows every card, folded only the first; the fold button
 * switches, and shows only when there is more than one card and folding is offered.
 */
public class LessonBannerCardView extends LinearLayout {
    public static final int SPREAD_OUT = 1;
    public static final int FOLDED = 0;

    private final LinearLayout cards;
    private final TextView foldButton;
    private CoursePresenter coursePresenter;
    private int spreadStatus = SPREAD_OUT;
    private boolean foldUpShow;

    public LessonBannerCardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.live_senior_lesson_banner, this, true);
        cards = findViewById(R.id.senior_lesson_banner_cards);
        foldButton = findViewById(R.id.senior_lesson_banner_fold);
        // Each tap flips between the two states; setSpreadStatus re-runs updateState, so the cards
        // and the button follow.
        foldButton.setOnClickListener(v -> setSpreadStatus(spreadStatus == SPREAD_OUT ? FOLDED : SPREAD_OUT));
    }

    public void setCoursePresenter(CoursePresenter presenter) {
        coursePresenter = presenter;
    }

    public void setFoldUpShow(boolean show) {
        foldUpShow = show;
        updateState();
    }

    public void setSpreadStatus(int status) {
        spreadStatus = status;
        updateState();
    }

    public void reset2SpreadOut() {
        setSpreadStatus(SPREAD_OUT);
    }

    /** Shows the presenter's lessons of today again. */
    public void refreshData() {
        // Without a presenter nothing happens, so setCoursePresenter must be called before a
        // refresh.
        if (coursePresenter != null) {
            setData(coursePresenter.getTodayLessonList());
        }
    }

    public void setData(List<CardNewCourseInfo.CardCourseInfo> lessons) {
        // Old cards are removed first, so repeated calls never stack duplicates; each lesson gets
        // a fresh card whose button opens that lesson's jumpUrl.
        cards.removeAllViews();
        for (final CardNewCourseInfo.CardCourseInfo lesson : lessons) {
            View card = LayoutInflater.from(getContext()).inflate(R.layout.live_senior_lesson_banner_item, cards, false);
            ((TextView) card.findViewById(R.id.senior_lesson_banner_title)).setText(lesson.cardTitle);
            ((TextView) card.findViewById(R.id.senior_lesson_banner_desc)).setText(lesson.cardDesc);
            TextView button = card.findViewById(R.id.senior_lesson_banner_button);
            button.setText(lesson.taskbutton);
            button.setOnClickListener(v -> UrlRouter.open(getContext(), lesson.jumpUrl));
            cards.addView(card);
        }
        // An empty list hides the whole banner. updateState then applies the current fold state to
        // the new cards, so with FOLDED and three lessons only the first card shows.
        setVisibility(lessons.isEmpty() ? GONE : VISIBLE);
        updateState();
    }

    private void updateState() {
        int count = cards.getChildCount();
        for (int i = 0; i < count; i++) {
            // Card 0 always stays visible: three cards FOLDED give visible, gone, gone, while
            // SPREAD_OUT shows all three.
            cards.getChildAt(i).setVisibility(i == 0 || spreadStatus == SPREAD_OUT ? VISIBLE : GONE);
        }
        // The button needs both the offer and a second card, since a single card has nothing to
        // fold.
        foldButton.setVisibility(foldUpShow && count > 1 ? VISIBLE : GONE);
        foldButton.setText(spreadStatus == SPREAD_OUT ? R.string.senior_lesson_banner_fold : R.string.senior_lesson_banner_spread);
    }
}
