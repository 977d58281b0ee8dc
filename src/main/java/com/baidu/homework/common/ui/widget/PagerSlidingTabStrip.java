/*
 * Shows one text tab per ViewPager page inside a horizontally scrolling strip and paints a rounded
 * indicator bar under the current tab. setViewPager must be called once the pager has an adapter;
 * it builds the tabs, registers the inner PageListener and, after the first layout, jumps the
 * strip to the current tab. PageListener writes currentPosition and currentPositionOffset on every
 * swipe frame and invalidates, and onDraw reads both to place the indicator between two tabs.
 * Selecting a page scrolls the strip slowly through mScroller, which computeScroll advances frame
 * by frame, and restyles the selected tab; any delegate listener is told afterwards.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /**
     * Optional outside listener; every PageListener callback is forwarded to it after the strip
     * has updated its own state.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    private PageListener mPageListener = new PageListener();

    public OnTabClickListener mOnTabClickListener;

    /**
     * Holds the tab TextViews in adapter order, so child index i is page i; onDraw,
     * updateTabStyles and scrollToChild all rely on this.
     */
    LinearLayout mTabContainer;
    ViewPager mPager;
    private int tabCount;

    public static final int MOVE_ANIM_TIME = 1000; // 横向滑动毫秒数

    private RectF indicatorRectF;
    private Paint indicatorPaint;

    /**
     * Written by PageListener and read by onDraw; currentPositionOffset runs from 0 to 1, or from
     * 0 to 2 when isScroll doubles it.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;
    /**
     * Last offset seen in the first half of a swipe in scroll mode; onDraw uses it to decide
     * whether to pin the right edge to the next tab.
     */
    float aPositionOffset = 0;
    /**
     * Last scroll target used by scrollToChild; a repeated target starts no new scroll.
     */
    private int lastScrollX = 0;

    /**
     * Taken as dp and turned into pixels in the constructor before the XML value can replace it.
     */
    private int tabLeftRightPadding = 15;

    private int indicatorHeight = 2;        //指示器高度
    /**
     * Gap in pixels between the indicator's bottom and the view's bottom; unlike the height and
     * padding, this default is not converted from dp.
     */
    private int indicatorMarTop = 12;
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22.0F);
    private int indicatorColor;             //指示器颜色
    private int currentTabTextColor;        //当前选中tab字体颜色
    private int currentTabTextStyle;        //当前选中tab字体样式
    private int tabTextColor;               //tab字体颜色
    private int tabTextSize;                //tab字体大小
    private int indicatorStartColor;
    private int indicatorEndColor ;
    private boolean isGradient;             //是否设置渐变
    private boolean isScroll;               //是否让指示器滚动
    private int mRoundX;
    private int mRoundY;
    private boolean mScaleSelectItem;

    private Scroller mScroller;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab container to the strip's width when the tabs together are narrower
        // than the strip.
        setFillViewport(true);
        // onDraw must run for the indicator to be painted.
        setWillNotDraw(false);

        indicatorColor = (int) Color.parseColor("#45b7ff");
        currentTabTextColor = (int) Color.parseColor("#333333");
        currentTabTextStyle = Typeface.BOLD;
        tabTextColor = 0xFF999999;
        tabTextSize = 14;
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");

        // Defaults are converted to pixels first so that the XML attributes below, which are read
        // as pixel sizes, replace them in the same units.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        tabLeftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabLeftRightPadding, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);

        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        indicatorStartColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorStartColor,
                indicatorStartColor);
        indicatorEndColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorEndColor, indicatorEndColor);
        isGradient = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorisgradient, false);
        isScroll = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorScroll, false);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight,
                indicatorHeight);
        indicatorMarTop = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorTop,
                indicatorMarTop);
        tabLeftRightPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabLeftRightPadding);
        indicatorLeftRightOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstIndicatorLeftRightOffset, indicatorLeftRightOffset);
        mRoundX = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundX, 0);
        mRoundY = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundY, 0);
        mScaleSelectItem = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScaleSelectItem, true);

        a.recycle();

        // The single child of the scroll view; every tab is added to it.
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTabContainer);

        mScroller = new Scroller(context);

        initIndicator();
    }

    private void initIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();
        // With isGradient onDraw gives the paint a start-to-end color shader over the bar, in place
        // of the flat indicatorColor.
        if (!isGradient) {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    /**
     * Precondition: the pager already has an adapter and every page title is non-null, since each
     * title is turned into a string. Existing tabs are removed first so the strip is rebuilt from
     * the adapter's count.
     */
    public void setViewPager(ViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 9045, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPager = pager;

        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.removeOnPageChangeListener(mPageListener);
        pager.addOnPageChangeListener(mPageListener);

        mTabContainer.removeAllViews();

        tabCount = mPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, mPager.getAdapter().getPageTitle(i).toString());
        }
        currentPosition = mPager.getCurrentItem();
        // Styles the tabs for the pager's current page before any swipe has happened.
        updateTabStyles(currentPosition);

        // Tab lefts are zero until the container is laid out, so the first jump waits for a global
        // layout, runs once without animation and then removes the listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9055, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Old platform versions only offer the older name of the removal method.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                scrollToChild(currentPosition, false);
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mDelegatePageListener = listener;
    }

    /**
     * Builds one tab; the single-line text and the padding make the tab as wide as its title plus
     * twice tabLeftRightPadding.
     */
    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), title}, this, changeQuickRedirect, false, 9046, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9056, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A click only asks the pager to switch; the strip itself is updated later
                    // through PageListener.onPageSelected.
                    mPager.setCurrentItem(position);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tab.setIncludeFontPadding(false);
        tab.setPadding(tabLeftRightPadding, 0, tabLeftRightPadding, 0);
        // Inserting at index position keeps child order equal to page order.
        mTabContainer.addView(tab, position, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only TextView children are restyled; the selected one gets currentTabTextStyle, fake bold
     * and currentTabTextColor, and the others return to normal weight and tabTextColor.
     */
    private void updateTabStyles(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedPosition)}, this, changeQuickRedirect, false, 9047, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            View v = mTabContainer.getChildAt(i);

            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                if (i == selectedPosition) {
                    //选中文字
                    tab.setTypeface(null, currentTabTextStyle);
                    //加粗
                    tab.getPaint().setFakeBoldText(true);
                    tab.setTextColor(currentTabTextColor);
                    // These sizes are in sp and replace the pixel size set in addTextTab, so after
                    // the first call tabTextSize no longer decides the size; the selected tab is
                    // 16sp when mScaleSelectItem is set, and every other tab is 14sp.
                    if (mScaleSelectItem) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                    }
                } else {
                    //未选中
                    tab.setTypeface(null, Typeface.NORMAL);
                    tab.getPaint().setFakeBoldText(false);
                    tab.setTextColor(tabTextColor);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                }
            }
        }

    }

    /**
     * 滚动到指定 tab
     *
     * @param position   tab 下标
     * @param isCallBack 为 true 时平滑滚动，否则直接跳转
     */
    public void scrollToChild(int position, boolean isCallBack) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isCallBack ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 9048, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An empty strip has no child to measure, so nothing scrolls; otherwise position must be
        // an existing tab index.
        if (tabCount == 0) {
            return;
        }

        // The target is the tab's left edge measured from the first tab's left edge, which brings
        // the tab to the strip's left side; tab 3 at left 330 with tab 0 at 0 gives a scroll of
        // 330.
        int newScrollX = mTabContainer.getChildAt(position).getLeft();
        if (position > 0) {
            newScrollX -= mTabContainer.getChildAt(0).getLeft();
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;

            // Layout-time calls jump directly; page selections pass true and animate through
            // mScroller.
            if (!isCallBack) {
                scrollTo(newScrollX, 0);
            } else {
                smoothScrollToSlow(newScrollX);
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 9049, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before any tab exists.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        // The indicator starts as the full width of the current tab and is then moved toward the
        // next tab by the swipe offset.
        View currentTab = mTabContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start drawing the next tab
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = mTabContainer.getChildAt(currentPosition + 1);

            // In scroll mode the doubled offset splits a swipe into two halves: first the right
            // edge stretches over the next tab, then the left edge catches up.
            if (isScroll) {
                if (currentPositionOffset <= 1.0f) {
                    // First half example: a swipe offset of 0.3 becomes 0.6, so with a next tab 80
                    // wide the right edge moves 48 pixels.
                    lineRight += currentPositionOffset * nextTab.getWidth();
                    aPositionOffset = currentPositionOffset;
                } else {
                    // Second half example: a swipe offset of 0.75 becomes 1.5; the right edge sits
                    // at the far side of the next tab while the recorded first-half offset is
                    // below 1, and with a current tab 100 wide the left edge moves 50 pixels.
                    if (aPositionOffset < 1.0f) {
                        lineRight = currentTab.getRight() + nextTab.getWidth();
                    }

                    lineLeft += (currentPositionOffset - 1.0f) * currentTab.getWidth();
                }

            } else {
                // Both edges slide linearly; at offset 0.5 with tabs 100 and 80 wide the left edge
                // moves 50 and the right edge 40, so the bar narrows as it travels.
                lineLeft += currentPositionOffset * currentTab.getWidth();
                lineRight += currentPositionOffset * nextTab.getWidth();
            }

        }

        // The bar is inset by indicatorLeftRightOffset on each side, is indicatorHeight tall and
        // ends indicatorMarTop above the view's bottom.
        indicatorRectF.left = lineLeft + indicatorLeftRightOffset;
        indicatorRectF.top = getHeight() - indicatorHeight - indicatorMarTop;
        indicatorRectF.right = lineRight - indicatorLeftRightOffset;
        indicatorRectF.bottom = getHeight() - indicatorMarTop;
        if (isGradient) {
            indicatorPaint.setShader(new LinearGradient(indicatorRectF.left, indicatorRectF.top,
                    indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor},
                    null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(indicatorRectF, mRoundX, mRoundY, indicatorPaint);
    }

    /**
     * Keeps the strip in step with the pager, then forwards every event to mDelegatePageListener
     * if one is set.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 9057, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            currentPosition = position;
            // Doubling in scroll mode gives onDraw a range from 0 to 2 for its two-phase stretch.
            currentPositionOffset = isScroll ? positionOffset * 2 : positionOffset;

            // Every swipe frame redraws the indicator at the new offset.
            invalidate();

            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 9058, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9059, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Selection animates the strip toward the new tab and restyles the titles before the
            // delegate hears of it.
            scrollToChild(position, true);
            updateTabStyles(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While mScroller still runs, each frame scrolls to its current point and asks for another
        // frame; this loop is what moves smoothScrollToSlow along.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 横向滑动时适用于长尺寸滑动
     */
    private void smoothScrollToSlow(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 9051, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The scroll runs from the current position by the remaining distance over MOVE_ANIM_TIME;
        // going from 100 to 330 moves 230 pixels in 1000 ms.
        int deltaX = x - getScrollX();
        mScroller.startScroll(getScrollX(), getScrollY(), deltaX, 0, MOVE_ANIM_TIME);
        invalidate();
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 9052, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The state must be the SavedState made by onSaveInstanceState; only the selected position
        // is restored, and a new layout is requested.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9053, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the parent state so the tab position is kept alongside the scroll view's own
        // state.
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Selected tab index carried through the parcel.
         */
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: the parent state first, then the position.
         */
        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9060, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        /**
         * Rebuilds SavedState from a parcel through newSavedState, which calls the Parcel
         * constructor.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9063, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return newSavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 9062, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (SavedState[]) result.result;
                }
                return newSavedStateArray(size);
            }

            public SavedState newSavedState(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 9061, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(in);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.mOnTabClickListener = listener;
    }
}
