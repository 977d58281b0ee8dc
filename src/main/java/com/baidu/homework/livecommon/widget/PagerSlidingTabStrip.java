/*
 * Shows a ViewPager's page titles as a horizontally scrolling row of text tabs and draws an
 * underline that follows paging. setViewPager must be called after the pager has an adapter. It
 * builds one TextView per page in mTabContainer, styles the current tab and registers
 * PageListener. PageListener then updates currentPosition and currentPositionOffset, which onDraw
 * reads to place the indicator. On a page change it calls scrollToChild, which moves the strip
 * either with scrollTo or with a one-second Scroller animation that computeScroll advances. The
 * selected position is kept across recreation through SavedState.
 */
package com.baidu.homework.livecommon.widget;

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
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Passed to every PatchProxy.proxy guard in this class. When a call is reported as supported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Duration in milliseconds of the Scroller animation started by smoothScrollToSlow.
     */
    public static final int MOVE_ANIM_TIME = 1000;
    ViewPager mPager;
    /**
     * 布局容器
     */
    LinearLayout mTabContainer;
    /**
     * 选中下划线画笔
     */
    private Paint indicatorPaint;
    private RectF indicatorRectF;
    /**
     * The one listener instance that setViewPager registers with the pager.
     */
    private PageListener mPageListener = new PageListener();
    public OnTabClickListener mOnTabClickListener;
    /**
     * Index of the tab the indicator starts from. It is set from the pager's current item, from
     * onPageScrolled and from restored state.
     */
    int currentPosition = 0;
    /**
     * Paging progress toward the next tab. It is the pager's 0–1 offset, doubled to 0–2 when
     * isScroll is on.
     */
    float currentPositionOffset = 0;
    /**
     * Last offset seen in the first half of an isScroll swipe. onDraw uses it to tell whether the
     * right edge has already reached the end of the next tab.
     */
    float aPositionOffset = 0;
    private float lineLeft;
    private float lineRight;
    /**
     * Last scroll target. scrollToChild does nothing when asked for the same x again. It starts at
     * 0, so a first request for x 0 is also skipped.
     */
    private int lastScrollX = 0;
    /**
     * tab的数量
     */
    private int tabCount;
    /**
     * 每个tab的内边距
     */
    private int tabLeftRightPadding = 15;
    /**
     * 指针颜色
     */
    private int indicatorColor;
    /**
     * 指针渐变起始颜色
     */
    private int indicatorStartColor;
    /**
     * 指针渐变结束颜色
     */
    private int indicatorEndColor;
    /**
     * When true, the indicator paint gets a two-color LinearGradient instead of the flat
     * indicatorColor.
     */
    private boolean isGradient;
    /**
     * Chooses the stretch-then-shrink indicator motion in onDraw instead of sliding both edges
     * together.
     */
    private boolean isScroll;
    /**
     * A dp value converted to pixels in the constructor. A pstsIndicatorHeight attribute replaces
     * it with a value already in pixels.
     */
    private int indicatorHeight = 2;
    /**
     * Gap in pixels between the indicator's bottom and the view's bottom. Unlike the height, this
     * default is not converted from dp.
     */
    private int indicatorMarTop = 12;

    /**
     * 指示线左右偏移
     */
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22.0F);
    /**
     * 选中Tab文字颜色
     */
    private int currentTabTextColor;
    /**
     * 选中Tab字体粗细
     */
    private int currentTabTextStyle;
    /**
     * 未选中的Tab textview颜色
     */
    private int tabTextColor;
    /**
     * 字体大小
     */
    private int tabTextSize;
    /**
     * Optional listener that PageListener forwards every pager event to, after the strip has
     * updated itself.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    /**
     * Drives the slow scroll. computeScroll reads its current position on each frame.
     */
    private Scroller mScroller;
    /**
     * Corner radii passed to drawRoundRect for the indicator. The default of 0 draws square
     * corners.
     */
    private int mRoundX;
    private int mRoundY;
    /**
     * 是否缩放选中的item
     */
    private boolean mScaleSelectItem;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // setFillViewport lets the tab container stretch to the full width when the tabs are
        // narrower than the view. Without setWillNotDraw(false) a ViewGroup skips onDraw, so no
        // indicator would be drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        //默认初始化数据
        if (AppVersion.useClassicTabStyle()) {
            this.indicatorColor = Color.parseColor("#45b7ff");
            this.currentTabTextColor = Color.parseColor("#333333");
            this.currentTabTextStyle = Typeface.BOLD;
            this.tabTextColor = 0xff999999;
            this.tabTextSize = 14;
        } else {
            this.indicatorColor = Color.parseColor("#00000000");
            this.currentTabTextColor = Color.parseColor("#23212D");
            this.currentTabTextStyle = Typeface.NORMAL;
            this.tabTextColor = 0xff999999;
            this.tabTextSize = 15;
        }
        this.indicatorStartColor = Color.parseColor("#1BA5FD");
        this.indicatorEndColor = Color.parseColor("#45CDFF");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The defaults are converted to pixels before the attributes are read. Attribute
        // dimensions arrive already in pixels, so they are not converted twice.
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        this.tabLeftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabLeftRightPadding, dm);
        this.tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        this.indicatorStartColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorStartColor, indicatorStartColor);
        this.indicatorEndColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorEndColor, indicatorEndColor);
        this.isGradient = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorisgradient, false);
        this.isScroll = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorScroll, false);
        this.indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        this.indicatorMarTop = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorTop, indicatorMarTop);
        this.tabLeftRightPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabLeftRightPadding);
        this.indicatorLeftRightOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstIndicatorLeftRightOffset, indicatorLeftRightOffset);
        mRoundX = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundX, 0);
        mRoundY = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundY, 0);
        // Scaling of the selected tab is on unless the attribute turns it off.
        mScaleSelectItem = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScaleSelectItem, true);

        a.recycle();
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabContainer.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // The container is the scroll view's only child, and every tab is added to it.
        addView(mTabContainer);
        mScroller = new Scroller(context);
        // Must run after the attributes are read, because the paint takes isGradient and the
        // colors from them.
        initIndicator();
    }

    private void initIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The paint is built once here. onDraw updates indicatorRectF, and the gradient shader
        // when isGradient is on, and reuses this paint.
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();

        if (!isGradient) {
            indicatorPaint.setColor(indicatorColor);
        }

    }

    /**
     * Throws IllegalStateException if the pager has no adapter. Any existing tabs are removed and
     * rebuilt from the adapter's count and page titles.
     */
    public void setViewPager(ViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 14925, new Class[]{ViewPager.class}, Void.TYPE).isSupported) {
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
        // The pager's current tab is styled at once. Scrolling to it has to wait for layout.
        currentPosition = mPager.getCurrentItem();
        updateTabStyles(currentPosition);
        // Tab left edges are unknown until layout, so the scroll runs in a one-shot global layout
        // listener. The listener removes itself using the older removal method below API 16.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14935, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Jumps to the starting tab without animation.
                scrollToChild(currentPosition, false);
            }
        });
    }

    /**
     * Only one delegate is kept, so each call replaces the previous listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mDelegatePageListener = listener;
    }

    /**
     * 创建Tab名字添加到容器
     */
    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), title}, this, changeQuickRedirect, false, 14926, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each tab is a single-line, centered TextView sized in pixels from tabTextSize. The click
        // listener captures its position.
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
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14936, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Selecting the page makes PageListener restyle the tabs and scroll. The tab-click
                // listener is told afterwards. Any exception from either call is printed and
                // swallowed.
                try {
                    mPager.setCurrentItem(position);
                    if (null != mOnTabClickListener) {
                        mOnTabClickListener.onTabClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tab.setIncludeFontPadding(false);
        // This padding widens both the touch area and the indicator, because onDraw uses the tab's
        // full left and right edges.
        tab.setPadding(tabLeftRightPadding, 0, tabLeftRightPadding, 0);
        // Inserted at index position so that child index always equals page index.
        mTabContainer.addView(tab, position, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * TAB样式设置
     * 设置选中和非选中状态对应的文字颜色和大小
     */
    @SuppressWarnings("deprecation")
    private void updateTabStyles(int currentPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentPosition)}, this, changeQuickRedirect, false, 14927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The selected tab gets currentTabTextStyle, fake bold and currentTabTextColor at 16 sp,
        // or 14 sp when mScaleSelectItem is off. Every other tab is normal weight, 14 sp, in
        // tabTextColor. setViewPager calls this right after building the tabs, so these sp sizes
        // replace the pixel size from addTextTab.
        for (int i = 0; i < tabCount; i++) {
            View v = mTabContainer.getChildAt(i);
            // Children that are not TextViews are left unchanged.
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                if (i == currentPosition) {
                    tab.setTypeface(null, currentTabTextStyle);
                    tab.getPaint().setFakeBoldText(true);
                    tab.setTextColor(currentTabTextColor);
                    if (mScaleSelectItem) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                } else {
                    tab.setTypeface(null, Typeface.NORMAL);
                    tab.getPaint().setFakeBoldText(false);
                    tab.setTextColor(tabTextColor);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }

            }
        }
    }

    /**
     * 滚动到指定tab
     *
     * @param position   目标tab位置
     * @param needScroll 是否平滑滚动
     */
    public void scrollToChild(int position, boolean needScroll) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(needScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14928, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // There is nothing to scroll to before tabs exist.
        if (tabCount == 0) {
            return;
        }
        // The target x is the tab's left edge measured from the first tab's left edge. For
        // example, with the first tab at 0 and the target tab at 420, newScrollX is 420.
        int newScrollX = mTabContainer.getChildAt(position).getLeft();
        if (position > 0) {
            newScrollX -= mTabContainer.getChildAt(0).getLeft();
        }

        // needScroll false jumps at once; true animates over MOVE_ANIM_TIME.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            if (!needScroll) {
                scrollTo(newScrollX, 0);
            } else {
                smoothScrollToSlow(newScrollX);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14929, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor or before any tabs exist.
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        // draw indicator line

        View currentTab = mTabContainer.getChildAt(currentPosition);
        // The indicator starts as the full span of the current tab.
        lineLeft = currentTab.getLeft();
        lineRight = currentTab.getRight();

        //偏移量大于0且当前不是最后一个tab时，指示线随滑动移动
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = mTabContainer.getChildAt(currentPosition + 1);

            // isScroll mode splits a swipe into two halves of the doubled offset. In the first
            // half (0–1) the right edge stretches across the next tab: a raw offset of 0.25
            // becomes 0.5, so a 100 px next tab adds 50 px. In the second half (1–2) the left edge
            // moves: a raw 0.75 becomes 1.5, adding half of the current tab's width.
            if (isScroll) {
                if (currentPositionOffset <= 1) {
                    lineRight += currentPositionOffset * nextTab.getWidth();
                    aPositionOffset = currentPositionOffset;
                } else {
                    // If the first half ended below 1, because frames were skipped, the right edge
                    // is pinned to the end of the next tab.
                    if (aPositionOffset < 1) {
                        lineRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    lineLeft += (currentPositionOffset - 1) * currentTab.getWidth();
                }

            } else {
                // Plain mode slides both edges together. At offset 0.5, with a 100 px current tab
                // and an 80 px next tab, the left edge moves 50 px and the right edge 40 px.
                lineLeft += currentPositionOffset * currentTab.getWidth();
                lineRight += currentPositionOffset * nextTab.getWidth();
            }
        }

        // The span is inset by indicatorLeftRightOffset on each side. It sits indicatorMarTop
        // above the bottom and is indicatorHeight thick. For example, a view height of 96 with
        // height 4 and margin 12 gives top 80 and bottom 84.
        indicatorRectF.left = lineLeft + indicatorLeftRightOffset;
        indicatorRectF.top = getHeight() - indicatorHeight - indicatorMarTop;
        indicatorRectF.right = lineRight - indicatorLeftRightOffset;
        indicatorRectF.bottom = getHeight() - indicatorMarTop;

        if (isGradient) {
            indicatorPaint.setShader(new LinearGradient(indicatorRectF.left, indicatorRectF.top, indicatorRectF.right, indicatorRectF.bottom,
                    new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(indicatorRectF, mRoundX, mRoundY, indicatorPaint);

    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the Scroller runs, each frame scrolls to its current point and posts another
        // redraw. That redraw calls back here until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private void smoothScrollToSlow(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 14931, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // startScroll takes a distance rather than a target, so the delta from the current scroll
        // position is computed first.
        final int delta = x - getScrollX();
        mScroller.startScroll(getScrollX(), getScrollY(), delta, 0, MOVE_ANIM_TIME);
        // Invalidating starts the computeScroll loop.
        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 14932, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Expects the state produced by onSaveInstanceState below. The restored position takes
        // effect at the next layout and draw.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.tabPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14933, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only the tab index is stored alongside the super state.
        savedState.tabPosition = currentPosition;
        return savedState;
    }


    /**
     * Parcelable state holding the superclass state plus the selected tab index.
     */
    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        int tabPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: the super state first, then the index.
         */
        SavedState(Parcel in) {
            super(in);
            tabPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 14940, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(tabPosition);
        }

        /**
         * Used by the framework to rebuild SavedState. createFromParcel and newArray hand off to
         * the typed helpers below.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14943, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return createSavedState(in);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 14942, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return createSavedStateArray(size);
            }

            public SavedState createSavedState(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 14941, new Class[]{Parcel.class}, SavedState.class);
                if (result.isSupported) {
                    return (SavedState) result.result;
                }
                return new SavedState(in);
            }

            public SavedState[] createSavedStateArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Told the index of a tapped tab after the pager has been asked to switch to it.
     */
    public interface OnTabClickListener {
        void onTabClick(int tabIndex);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.mOnTabClickListener = onTabClickListener;
    }

    /**
     * Connects pager events to the strip. Scroll progress redraws the indicator, selection scrolls
     * and restyles the tabs, and each event is forwarded to mDelegatePageListener last.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 14937, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            currentPosition = position;
            // Doubling gives onDraw the 0–2 range it splits into two halves in isScroll mode.
            currentPositionOffset = isScroll ? 2 * positionOffset : positionOffset;
            // Redraws so onDraw places the indicator at the new offset.
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14938, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14939, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Animates to the selected tab, then restyles the tabs.
            scrollToChild(position, true);
            updateTabStyles(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }
}
