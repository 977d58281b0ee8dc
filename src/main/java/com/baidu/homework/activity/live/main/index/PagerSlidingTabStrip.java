/*
 * Draws a horizontal, scrollable row of text tabs bound to a CustomViewPager, with an indicator
 * bar under the selected tab. setViewPager builds one TextView per adapter page and installs
 * InternalPageListener as the pager's listener. Page-scroll callbacks update currentPosition and
 * currentPositionOffset, and onDraw interpolates the indicator between neighbouring tabs from
 * those two fields. Scroll-state changes restyle the tabs and centre the strip through
 * scrollToChild, which jumps directly or animates with mScroller, driven frame by frame from
 * computeScroll. The selected position survives recreation through SavedState.
 */
package com.baidu.homework.activity.live.main.index;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.homework.activity.exercises.ui.CustomViewPager;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Duration in milliseconds passed to mScroller.startScroll for animated centring.
     */
    public static final int MOVE_ANIM_TIME = 1000;

    /**
     * Every method first asks PatchProxy; when the returned result has isSupported set, the method
     * returns at once (or returns proxy.result) without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface OnTabClickListener {
        void onClick(int position);
    }

    /**
     * @Fields mOnTabClickListener : Tab项目点击回调
     */
    public OnTabClickListener mOnTabClickListener;

    /**
     * The strip takes the pager's listener slot itself, so outside code must register here to keep
     * receiving page events; each callback is forwarded after the strip's own handling.
     */
    private CustomViewPager.OnPageChangeListener delegatePageListener;
    private InternalPageListener pageListener = new InternalPageListener();

    CustomViewPager mPager;

    /**
     * Index of the left-hand page of the pair being scrolled; onDraw anchors the indicator to this
     * tab.
     */
    int currentPosition = 0;
    /**
     * Scroll fraction toward the next page: 0..1 normally, or 0..2 when isScroll is set, because
     * onPageScrolled doubles it.
     */
    float currentPositionOffset = 0f;
    /**
     * Last offset seen in the first half of an isScroll swipe, used to decide whether the right
     * edge stays stretched in the second half.
     */
    float aPositionOffset = 0f;

    private Paint indicatorPaint;

    LinearLayout tabsContainer;

    private RectF indicatorRectF;

    private int tabCount;
    /**
     * Target of the last scrollToChild call; repeat requests for the same target are skipped even
     * if the strip has been scrolled by hand since.
     */
    private int lastScrollX = 0;

    private int tabTextSize = 15;
    private int tabSelectTextSize = 16;
    private int tabLeftRightPadding = 15;
    private int indicatorHeight = 2;
    private int indicatorMarTop = 12;
    /**
     * Inset subtracted from both ends of the tab's span so the indicator is narrower than its tab.
     */
    private int indicatorLeftRightOffset = ScreenUtil.dip2px(22.0F);

    private int indicatorColor;
    private int currentTabTextColor;
    private int currentTabTextStyle;
    private int tabTextColor;

    private int indicatorStartColor;
    private int indicatorEndColor;

    private boolean isGradient;
    private boolean isScroll;
    private float lineRight;
    private float lineLeft;
    /**
     * Corner radii for drawRoundRect; with the default 0 the indicator is a plain rectangle.
     */
    private int mRoundX;
    private int mRoundY;

    /**
     * Defaults to true, so the selected tab uses tabSelectTextSize unless the attribute turns this
     * off.
     */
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
        // Lets the tab container stretch to the full width when the tabs together are narrower
        // than the view.
        setFillViewport(true);
        // Enables onDraw, which is where the indicator is painted.
        setWillNotDraw(false);
        // Style-dependent defaults, set first so that XML attributes read below can still override
        // them.
        if (AppVersion.isBlueStyle()) {

            indicatorColor = Color.parseColor("#45b7ff");
            currentTabTextColor = Color.parseColor("#141414");
            currentTabTextStyle = 0;
            tabTextColor = 0xff626466;
            tabTextSize = 14;
            tabSelectTextSize = 18;

        } else {
            indicatorColor = Color.parseColor("#00000000");
            currentTabTextColor = Color.parseColor("#2ED1A0");
            currentTabTextStyle = 0;
            tabTextColor = 0xff141414;
            tabTextSize = 16;
            tabSelectTextSize = 18;

        }

        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");

        // Only indicatorHeight and tabLeftRightPadding are converted from dp here; the
        // indicatorMarTop default of 12 is used as raw pixels unless the attribute supplies it.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        tabLeftRightPadding = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tabLeftRightPadding, dm);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);

        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);

        //可以设置为渐变色
        indicatorStartColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorStartColor, indicatorStartColor);
        indicatorEndColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorEndColor, indicatorEndColor);
        isGradient = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorisgradient, false);
        isScroll = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorScroll, false);
        indicatorHeight = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        indicatorMarTop = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsIndicatorTop, indicatorMarTop);

        tabLeftRightPadding = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabLeftRightPadding);

        indicatorLeftRightOffset = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstIndicatorLeftRightOffset, indicatorLeftRightOffset);


        mRoundX = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundX, 0);

        mRoundY = a.getDimensionPixelSize(
                R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundY, 0);

        mScaleSelectItem = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScaleSelectItem, true);

        // Sizes read here are plain integers later applied as sp, and they replace the style
        // defaults above.
        if (AppVersion.isSaleApp()) {
            tabTextSize = a.getInteger(com.syronix.airclass.sale.R.styleable.PagerSlidingTabStrip_titleTextSize, 15); //sp
            tabSelectTextSize = a.getInteger(com.syronix.airclass.sale.R.styleable.PagerSlidingTabStrip_titleSelectTextSize, 16); //sp
        }
        // Applied after the attributes, so in this style the gradient and its colours always win
        // over any XML values.
        if (AppVersion.isBlueStyle()) {
            isGradient = true;
            indicatorStartColor = Color.parseColor("#0f8fff");
            indicatorEndColor = Color.parseColor("#00ddff");
        }
        // Recycled only after the last read from the TypedArray.
        a.recycle();
        // HorizontalScrollView takes a single child, so every tab lives in this one horizontal
        // LinearLayout.
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lllp = new HorizontalScrollView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabsContainer.setLayoutParams(lllp);
        addView(tabsContainer);
        mScroller = new Scroller(context);
        initIndicator();
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();
        // The rect is still empty at this point; onDraw rebuilds the shader on every frame with
        // the real bounds.
        if (isGradient) {
            LinearGradient mLinearGradient = new LinearGradient(indicatorRectF.left, indicatorRectF.top, indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(mLinearGradient);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    /**
     * Must be called after the pager has its adapter; every page title must be non-null, since
     * toString is called on it. Calling again clears and rebuilds the tabs.
     */
    public void setViewPager(CustomViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 2119, new Class[]{CustomViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.setOnPageChangeListener(pageListener);
        this.tabsContainer.removeAllViews();
        tabCount = this.mPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTextTab(i, this.mPager.getAdapter().getPageTitle(i).toString());
        }

        currentPosition = this.mPager.getCurrentItem();
        // Child positions are not known until layout, so here the tabs are only styled, and
        // centring waits for the layout listener below.
        updateTabStyles(currentPosition);

        // One-shot listener, removed on its first callback, that centres the current tab without
        // animation once the tabs have real widths.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2129, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Below API 16 only the older removeGlobalOnLayoutListener name exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                scrollToChild(currentPosition, false);
            }
        });
    }

    public void setOnPageChangeListener(CustomViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Tabs are WRAP_CONTENT wide and fill the strip's height, with horizontal padding only, so a
     * tab's width is its text width plus twice tabLeftRightPadding.
     */
    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{position, title}, this, changeQuickRedirect, false, 2120, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2130, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Any exception from the pager or the listener is printed and swallowed, so a
                // failing click never propagates out of the click handler.
                try {
                    mPager.setCurrentItem(position);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tab.setIncludeFontPadding(false);
        tab.setPadding(tabLeftRightPadding, 0, tabLeftRightPadding, 0);
        tabsContainer.addView(tab, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Restyles every tab; only the one at position gets fake bold, the selected colour and the
     * larger size, and all others are reset. Children that are not TextViews are skipped.
     */
    private void updateTabStyles(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2121, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                if (i == position) {
                    tab.setTypeface(null, currentTabTextStyle);
                    tab.getPaint().setFakeBoldText(true);
                    tab.setTextColor(currentTabTextColor);
                    if (mScaleSelectItem) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabSelectTextSize);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                    }

                } else {
                    tab.setTypeface(null, Typeface.NORMAL);
                    tab.getPaint().setFakeBoldText(false);
                    tab.setTextColor(tabTextColor);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                }
            }
        }
    }

    /**
     * Scrolls so that the tab's centre sits at the centre of the strip. It does nothing when there
     * are no tabs or when position has no child.
     */
    public void scrollToChild(int position, boolean isAnim) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(isAnim ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2122, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabCount == 0) {
            return;
        }
        if (tabsContainer.getChildAt(position) == null) {
            return;
        }
        // Example: a tab with left 300 and width 100 in a strip measured 400 wide gives 300 - 200
        // + 50 = 150.
        int newScrollX = tabsContainer.getChildAt(position).getLeft()
                - getMeasuredWidth() / 2 + tabsContainer.getChildAt(position).getWidth() / 2;
        //这里是为了偏移左侧全部的Item，使选中的在中间
        if (position > 0) {
            newScrollX -= tabsContainer.getChildAt(0).getLeft();
        }
        // Animation goes through mScroller rather than the base class's smooth scroll so that
        // MOVE_ANIM_TIME controls the duration.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            if (!isAnim) {
                scrollTo(newScrollX, 0);
            } else {
                smoothScrollToSlow(newScrollX);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 2123, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // Nothing is drawn in the layout editor, when there are no tabs, or when currentPosition
        // has no child, such as right after a state restore with fewer tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }

        lineLeft = currentTab.getLeft();
        lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {

            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Two-phase mode: in the first half the right edge stretches over the next tab, and in
            // the second half the left edge catches up. For example, an offset of 0.5 (swipe 0.25)
            // gives right = right + 0.5 * nextWidth, while 1.5 pins right at the far edge of the
            // next tab and moves left by 0.5 * currentWidth.
            if (isScroll) {
                if (currentPositionOffset <= 1) {
                    lineRight = lineRight + currentPositionOffset * nextTab.getWidth();
                    aPositionOffset = currentPositionOffset;
                } else {
                    // The right edge is pinned only when the last first-half offset stayed below
                    // 1; otherwise it keeps the current tab's right edge.
                    if (aPositionOffset < 1) {
                        lineRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    lineLeft = lineLeft + (currentPositionOffset - 1) * currentTab.getWidth();
                }

            } else {
                // Both edges slide together. Example: current tab 0..100, next tab 100..160,
                // offset 0.5 gives left 50 and right 130 before the insets.
                lineLeft = lineLeft + currentPositionOffset * currentTab.getWidth();
                lineRight = lineRight + currentPositionOffset * nextTab.getWidth();
            }


        }

        indicatorRectF.left = lineLeft + indicatorLeftRightOffset;
        // Measured up from the bottom: with height 44, indicatorHeight 2 and indicatorMarTop 12,
        // the bar spans y 30 to 32.
        indicatorRectF.top = getHeight() - indicatorHeight - indicatorMarTop;
        indicatorRectF.right = lineRight - indicatorLeftRightOffset;
        indicatorRectF.bottom = getHeight() - indicatorMarTop;

        // The gradient runs across the bar's current bounds, so it has to be recreated whenever
        // the bar moves.
        if (isGradient) {
            LinearGradient mLinearGradient = new LinearGradient(indicatorRectF.left, indicatorRectF.top, indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(mLinearGradient);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
        canvas.drawRoundRect(indicatorRectF, mRoundX, mRoundY, indicatorPaint);
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2124, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Advances the animation started by smoothScrollToSlow; postInvalidate schedules the next
        // frame until the Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            this.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 移动时，tab慢慢出现、消失的动画
     */
    private void smoothScrollToSlow(int tox) {
        if (PatchProxy.proxy(new Object[]{tox}, this, changeQuickRedirect, false, 2125, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Starts from the current scroll position, so a new request mid-animation restarts from
        // wherever the strip is now.
        int dx = tox - getScrollX();
        mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, MOVE_ANIM_TIME);
        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 2126, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The state must be the SavedState produced by onSaveInstanceState; any other type fails
        // the cast. Only the position is restored, and the tabs come back from setViewPager.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.position;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2127, new Class[0], Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.position = currentPosition;
        return savedState;
    }

    /**
     * Adds the selected tab index to the base view state.
     */
    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;

        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads fields in the same order writeToParcel writes them: the super state first, then
         * position.
         */
        SavedState(Parcel in) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 2134, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 2135, new Class[]{Parcel.class}, SavedState.class);
                if (proxy.isSupported) {
                    return (SavedState) proxy.result;
                }
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 2136, new Class[]{Integer.TYPE}, SavedState[].class);
                if (proxy.isSupported) {
                    return (SavedState[]) proxy.result;
                }
                return new SavedState[size];
            }
        };
    }

    public class InternalPageListener implements CustomViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        InternalPageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 2131, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Tracks the left page of the pair in view, so during a swipe back toward the previous
            // page the indicator is anchored to that previous tab.
            currentPosition = position;
            if (isScroll) {
                currentPositionOffset = 2 * positionOffset;
            } else {
                currentPositionOffset = positionOffset;
            }
            // Redraws the indicator on every scroll step; the strip itself is not re-centred here.
            invalidate();

            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        /**
         * Leaves currentPosition unchanged and only forwards the event.
         */
        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2132, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        /**
         * Calls scrollToChild and updateTabStyles with the pager's current item and then forwards
         * the state, so styling and centring happen only when this callback fires.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 2133, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            scrollToChild(mPager.getCurrentItem(), true);
            updateTabStyles(mPager.getCurrentItem());

            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

    }

    /**
     * @param mOnTabClickListener the mOnTabClickListener to set
     */
    public void setOnTabClickListener(OnTabClickListener mOnTabClickListener) {
        this.mOnTabClickListener = mOnTabClickListener;
    }

}
