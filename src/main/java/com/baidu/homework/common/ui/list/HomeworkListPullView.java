package com.baidu.homework.common.ui.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.common.ui.util.ScreenUtil;

/**
 * A paged list: pulling down from its top asks the update listener for the first page
 * (onUpdate(false)), reaching its end while more pages exist asks for the next (onUpdate(true)).
 * After each load the caller says how it went; an empty or failed first page shows the empty or
 * error view (set through getLayoutSwitchViewUtil) in the list's place, a failed later page keeps
 * the list. The footer tells when there is nothing more.
 */
public class HomeworkListPullView extends ListPullView {
    private final ListView list;
    private final TextView footer;
    private OnUpdateListener updateListener;
    private AbsListView.OnScrollListener scrollListener;
    private BaseListView layoutSwitch;
    private View emptyViewUnderHeader;
    private String noMoreHint = "";
    private boolean hasMore;
    private boolean loading;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private float pullStartY = -1;

    public HomeworkListPullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = getListView();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, ScreenUtil.dp2px(12f), 0, ScreenUtil.dp2px(12f));
        list.addFooterView(footer, null, false);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, first, visible, total);
                }
                if (hasMore && !loading && total > 0 && first + visible >= total) {
                    askForPage(true);
                }
            }
        });
    }

    @Override
    public void setOnUpdateListener(OnUpdateListener listener) {
        super.setOnUpdateListener(listener);
        updateListener = listener;
    }

    private void askForPage(boolean next) {
        loading = true;
        if (updateListener != null) {
            updateListener.onUpdate(next);
        }
    }

    public void setFootViewNoMoreHint(String hint) {
        noMoreHint = hint;
    }

    public void setFooterMoreViewTextColor(String color) {
        footer.setTextColor(Color.parseColor(color));
    }

    /** The list draws no skin of its own, with or without this. */
    public void setUseSkin(boolean useSkin) {
    }

    /** Horizontal swipes always reach the list's rows; the pull only takes vertical drags. */
    public void setCanContentSwipeHorizontal(boolean canSwipe) {
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public int getScrollState() {
        return scrollState;
    }

    /** The list's place holder: its loading, error and empty views. */
    public BaseListView getLayoutSwitchViewUtil() {
        if (layoutSwitch == null) {
            layoutSwitch = new BaseListView(getContext() instanceof Activity ? (Activity) getContext() : null, list);
        }
        return layoutSwitch;
    }

    /** Shows the loading view until the first page is in. */
    public void prepareLoad(int page) {
        loading = true;
        getLayoutSwitchViewUtil().showView(BaseListView.ListViewType.LOADING_VIEW);
    }

    /** The view shown below the list's headers when a filter leaves the list empty. */
    public void addEmptyViewHasHeader(View view) {
        emptyViewUnderHeader = view;
    }

    public void showCustomEmptyHasHeadView() {
        getLayoutSwitchViewUtil().showView(BaseListView.ListViewType.MAIN_VIEW);
        footer.setText("");
        if (emptyViewUnderHeader != null && emptyViewUnderHeader.getParent() == null) {
            list.addFooterView(emptyViewUnderHeader, null, false);
        }
    }

    public void refresh(boolean isEmpty, boolean hasError, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (emptyViewUnderHeader != null && emptyViewUnderHeader.getParent() != null) {
            list.removeFooterView(emptyViewUnderHeader);
        }
        if (isEmpty) {
            getLayoutSwitchViewUtil().showView(hasError ? BaseListView.ListViewType.ERROR_VIEW : BaseListView.ListViewType.EMPTY_VIEW);
            return;
        }
        getLayoutSwitchViewUtil().showView(BaseListView.ListViewType.MAIN_VIEW);
        footer.setText(hasMore ? "" : noMoreHint);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean atTop = list.getFirstVisiblePosition() == 0
                    && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
            pullStartY = atTop ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && pullStartY >= 0) {
            if (!loading && ev.getY() - pullStartY > ScreenUtil.dp2px(80f)) {
                askForPage(false);
            }
            pullStartY = -1;
        }
        return super.dispatchTouchEvent(ev);
    }
}
