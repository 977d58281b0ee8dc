package com.syronix.yike.study.coursehome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

/**
 * The course home's scroll parent. It keeps the scroll position that the page settled at on the
 * current card (the initial scroll) and follows it when the cards above change height; the white
 * title sticks once the content is taller than the view, or when the page forces it.
 */
public class InitialScrollView extends NestedScrollView {
    private int initialScrollY = -1;
    private boolean headerSticky;
    private boolean tickSticky;

    public InitialScrollView(Context context) {
        super(context);
    }

    public InitialScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InitialScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInitialScrollY(int y) {
        initialScrollY = y;
    }

    /** A new position for the anchor: the view moves with it while it still rests on the old one. */
    public void updateInitialScrollY(int y) {
        if (y < 0) {
            return;
        }
        boolean resting = initialScrollY >= 0 && getScrollY() == initialScrollY;
        initialScrollY = y;
        if (resting) {
            scrollTo(0, y);
        }
    }

    public void setHeaderSticky(boolean sticky) {
        headerSticky = sticky;
    }

    public void setTickSticky(boolean sticky) {
        tickSticky = sticky;
    }

    public boolean isWhiteTitleSticky() {
        return headerSticky || tickSticky || computeVerticalScrollRange() > getHeight();
    }

    /** The white title sticks from now on, as while a new course's sections load. */
    public void forceHeaderSticky() {
        headerSticky = true;
    }

    /** Whether the white title sticks at the current scroll position. */
    public boolean checkTitleSticky() {
        return getScrollY() > 0 && isWhiteTitleSticky();
    }

    /** How much of the banner (the content's first view) is still shown below the top. */
    public int getBannerShowHeight() {
        View content = getChildAt(0);
        View banner = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0 ? ((ViewGroup) content).getChildAt(0) : null;
        return banner == null ? 0 : Math.max(0, banner.getBottom() - getScrollY());
    }
}
