/*
 * Shows a horizontally scrolling row of text tabs, one per page of a MainGTCViewPager, and paints
 * a rounded indicator bar under the current tab. setViewPager must be called once the pager has an
 * adapter: it builds the tabs from the adapter's titles and installs PageListener on the pager.
 * PageListener stores the page position and offset in fields that onDraw reads to place the
 * indicator. It also restyles the tabs and scrolls the strip when a page is selected, and forwards
 * every event to the optional delegate listener. Tab clicks only move the pager, and only the
 * current position survives state save and restore.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MainGTCPagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Every method starts with a PatchProxy check; when it reports the call as supported, the
     * method returns PatchProxy's result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Duration passed to Scroller.startScroll in smoothScrollToSlow, so each animated tab scroll
     * takes 1000 ms.
     */
    public static final int MOVE_ANIM_TIME = 1000;
    /**
     * Optional outside listener; PageListener forwards every pager event to it after doing its own
     * work, and reads the field at event time, so it may be set before or after setViewPager.
     */
    private MainGTCViewPager.OnPageChangeListener mDelegatePageListener;
    public OnTabClickListener mOnTabClickListener;
    /**
     * Installed on the pager by setViewPager, replacing whatever page listener the pager had.
     */
    private PageListener mPageListener = new PageListener();
    private Paint indicatorPaint;
    private boolean isGradient;
    /**
     * When true, the indicator moves in two phases (stretch right, then pull left) instead of
     * sliding; PageListener doubles the page offset for this mode.
     */
    private boolean isScroll;
    /**
     * Left and right edges of the indicator in container coordinates, recomputed on each draw
     * before the side inset is applied.
     */
    private float lineLeft;
    private float lineRight;
    /**
     * The only direct child of this scroll view; holds one TextView per page, in page order.
     */
    LinearLayout mTabContainer;
    MainGTCViewPager mPager;
    private int mRoundX;
    private int mRoundY;
    private Scroller mScroller;
    private boolean mScaleSelectItem;
    private int tabCount;
    /**
     * Page index the indicator starts from; set from the pager, from scroll callbacks and from
     * restored state.
     */
    int currentPosition = 0;
    /**
     * Fraction of the way toward page currentPosition + 1: from 0 to below 1 normally, from 0 to
     * below 2 in isScroll mode.
     */
    float currentPositionOffset = 0f;
    /**
     * Last offset seen in the first phase of isScroll mode, so at most 1; onDraw checks it in the
     * second phase.
     */
    float aPositionOffset = 0f;
    /**
     * Last scroll target chosen by scrollToChild; a call that computes the same target does
     * nothing.
     */
    private int lastScrollX = 0;
    private int tabTextSize = 16;
    private int tabSelectTextSize = 16;
    private int tabLeftRightPadding = 15;
    private int indicatorHeight = 2;
    private int indicatorMarTop = 12;
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22.0F);
    private int indicatorColor;
    private int currentTabTextColor;
    private int currentTabTextStyle;
    private int tabTextColor;
    private int indicatorStartColor;
    private int indicatorEndColor;
    /**
     * Reused for every draw so no rectangle is allocated per frame.
     */
    private RectF indicatorRectF;

    public interface OnTabClickListener {
        void onClick(int position);
    }

    public MainGTCPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MainGTCPagerSlidingTabStrip(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Defaults are set in a fixed order: theme colors first, then XML attributes override them,
     * then sale-app text sizes, and last the blue theme forces a gradient with its own colors over
     * anything from XML.
     */
    public MainGTCPagerSlidingTabStrip(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Stretches the tab container to the full width when the tabs together are narrower than
        // the strip.
        setFillViewport(true);
        // Needed so onDraw runs and paints the indicator.
        setWillNotDraw(false);
        if (AppVersion.useBlueTheme()) {
            this.indicatorColor = Color.parseColor("#45b7ff");
            this.currentTabTextColor = Color.parseColor("#141414");
            this.currentTabTextStyle = 0;
            this.tabTextColor = -10328986;
            this.tabTextSize = 16;
            this.tabSelectTextSize = 16;
        } else {
            this.indicatorColor = Color.parseColor("#00000000");
            this.currentTabTextColor = Color.parseColor("#2ED1A0");
            this.currentTabTextStyle = 0;
            this.tabTextColor = -15461356;
            this.tabTextSize = 16;
            this.tabSelectTextSize = 16;
        }
        this.indicatorStartColor = Color.parseColor("#1BA5FD");
        this.indicatorEndColor = Color.parseColor("#45CDFF");
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converted to pixels here because these values serve as defaults for
        // getDimensionPixelSize below, which returns pixels.
        this.indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.indicatorHeight, displayMetrics);
        this.tabLeftRightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.tabLeftRightPadding, displayMetrics);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.PagerSlidingTabStrip);
        this.indicatorColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, this.indicatorColor);
        this.indicatorStartColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorStartColor, this.indicatorStartColor);
        this.indicatorEndColor = typedArray.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorEndColor, this.indicatorEndColor);
        this.isGradient = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorisgradient, false);
        this.isScroll = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstsIndicatorScroll, false);
        this.indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, this.indicatorHeight);
        this.indicatorMarTop = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorTop, this.indicatorMarTop);
        this.tabLeftRightPadding = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, this.tabLeftRightPadding);
        this.indicatorLeftRightOffset = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstIndicatorLeftRightOffset, this.indicatorLeftRightOffset);
        // Corner radii for drawRoundRect; 0 gives square corners.
        this.mRoundX = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundX, 0);
        this.mRoundY = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRoundY, 0);
        this.mScaleSelectItem = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_pstsScaleSelectItem, true);
        if (AppVersion.isSaleApp()) {
            this.tabTextSize = typedArray.getInteger(com.syronix.airclass.sale.R.styleable.PagerSlidingTabStrip_titleTextSize, 16);
            this.tabSelectTextSize = typedArray.getInteger(com.syronix.airclass.sale.R.styleable.PagerSlidingTabStrip_titleSelectTextSize, 16);
        }
        // Runs after the XML reads, so the blue theme always gets a gradient with these colors
        // whatever the layout sets.
        if (AppVersion.useBlueTheme()) {
            this.isGradient = true;
            this.indicatorStartColor = Color.parseColor("#0f8fff");
            this.indicatorEndColor = Color.parseColor("#00ddff");
        }
        // Must come after every attribute read; the TypedArray is not used again.
        typedArray.recycle();
        this.mTabContainer = new LinearLayout(context);
        this.mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        this.mTabContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A HorizontalScrollView holds a single child, so all tabs live inside this container.
        addView(this.mTabContainer);
        this.mScroller = new Scroller(context);
        initIndicator();
    }

    /**
     * Builds the paint once. With a gradient, the shader made here spans an empty rectangle;
     * onDraw replaces it with one sized to the indicator on every draw.
     */
    private void initIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42809, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.indicatorPaint = new Paint();
        this.indicatorPaint.setAntiAlias(true);
        this.indicatorPaint.setStyle(Paint.Style.FILL);
        this.indicatorRectF = new RectF();
        if (this.isGradient) {
            this.indicatorPaint.setShader(new LinearGradient(this.indicatorRectF.left, this.indicatorRectF.top, this.indicatorRectF.right, this.indicatorRectF.bottom, new int[]{this.indicatorStartColor, this.indicatorEndColor}, null, Shader.TileMode.CLAMP));
        } else {
            this.indicatorPaint.setColor(this.indicatorColor);
        }
    }

    /**
     * Throws IllegalStateException if the pager has no adapter, so call it after setting the
     * adapter. Tabs are built only here, so it must be called again if the page count or titles
     * change.
     */
    public void setViewPager(MainGTCViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 42810, new Class[]{MainGTCViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPager = pager;
        if (this.mPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        this.mPager.setOnPageChangeListener(this.mPageListener);
        // Clears old tabs so a repeat call does not duplicate them.
        this.mTabContainer.removeAllViews();
        this.tabCount = this.mPager.getAdapter().getCount();
        for (int i = 0; i < this.tabCount; i++) {
            addTextTab(i, this.mPager.getAdapter().getPageTitle(i).toString());
        }
        this.currentPosition = this.mPager.getCurrentItem();
        // The initial page is styled directly here rather than waiting for a page callback.
        updateTabStyles(this.currentPosition);
        // Child positions are not known until layout, so scrolling to the current tab waits for
        // the next global layout; the listener removes itself so this runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42822, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
                // deprecated name.
                if (Build.VERSION.SDK_INT < 16) {
                    MainGTCPagerSlidingTabStrip.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    MainGTCPagerSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                MainGTCPagerSlidingTabStrip.this.scrollToChild(MainGTCPagerSlidingTabStrip.this.currentPosition, false);
            }
        });
    }

    public void setOnPageChangeListener(MainGTCViewPager.OnPageChangeListener onPageChangeListener) {
        this.mDelegatePageListener = onPageChangeListener;
    }

    /**
     * The tab is inserted at index position, so tabs must be added in ascending order, as
     * setViewPager does.
     */
    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), title}, this, changeQuickRedirect, false, 42811, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setFocusable(true);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the width at five ems; longer titles are cut with an ellipsis at the end.
        textView.setMaxEms(5);
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 42823, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click does not restyle tabs itself; styling and scrolling come from
                // PageListener callbacks. Any exception from the pager or the click listener is
                // caught and printed, so the click handler never throws.
                try {
                    MainGTCPagerSlidingTabStrip.this.mPager.setCurrentItem(position);
                    if (MainGTCPagerSlidingTabStrip.this.mOnTabClickListener != null) {
                        MainGTCPagerSlidingTabStrip.this.mOnTabClickListener.onClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        textView.setIncludeFontPadding(false);
        // The same padding on both sides sets the spacing between tabs and widens the area the
        // indicator spans.
        textView.setPadding(this.tabLeftRightPadding, 0, this.tabLeftRightPadding, 0);
        this.mTabContainer.addView(textView, position, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Marks the tab at position as selected and resets every other tab, so at most one tab looks
     * selected; an index outside 0 to tabCount - 1 leaves every tab unselected. Children that are
     * not TextViews are skipped.
     */
    private void updateTabStyles(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 42812, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.tabCount; i++) {
            View child = this.mTabContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (i == position) {
                    textView.setTypeface(null, this.currentTabTextStyle);
                    textView.getPaint().setFakeBoldText(true);
                    textView.setTextColor(this.currentTabTextColor);
                    // With mScaleSelectItem off, the selected tab keeps the normal size and
                    // differs only in typeface, boldness and color.
                    if (this.mScaleSelectItem) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabSelectTextSize);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize);
                    }
                } else {
                    textView.setTypeface(null, 0);
                    textView.getPaint().setFakeBoldText(false);
                    textView.setTextColor(this.tabTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.tabTextSize);
                }
            }
        }
    }

    /**
     * Scrolls so the center of the tab at position sits at the strip's center; smooth picks the
     * slow animated scroll over an instant jump. Nothing happens with no tabs or an index that has no child.
     */
    public void scrollToChild(int position, boolean smooth) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), new Byte(smooth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42813, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || this.tabCount == 0) {
            return;
        }
        if (this.mTabContainer.getChildAt(position) != null) {
            // Example: strip width 360, tab left 400 and tab width 80 give 400 - 180 + 40 = 260. A
            // negative or too large target is clamped by the scroll view's own scrollTo.
            int left = (this.mTabContainer.getChildAt(position).getLeft() - (getMeasuredWidth() / 2)) + (this.mTabContainer.getChildAt(position).getWidth() / 2);
            if (position > 0) {
                // Removes any offset of the first tab from the container's left edge.
                left -= this.mTabContainer.getChildAt(0).getLeft();
            }
            // Because of this check, if the user has scrolled away by hand, a later call for the
            // same target is skipped.
            if (left != this.lastScrollX) {
                this.lastScrollX = left;
                if (!smooth) {
                    scrollTo(left, 0);
                } else {
                    smoothScrollToSlow(left);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 42814, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // No indicator is drawn in the layout editor or before setViewPager has built tabs.
        if (!isInEditMode() && this.tabCount != 0) {
            View currentTab = this.mTabContainer.getChildAt(this.currentPosition);
            if (currentTab != null) {
                this.lineLeft = currentTab.getLeft();
                this.lineRight = currentTab.getRight();
                // Interpolates only while moving toward a next page; on the last tab the indicator
                // stays put.
                if (this.currentPositionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
                    View nextTab = this.mTabContainer.getChildAt(this.currentPosition + 1);
                    if (this.isScroll) {
                        // First phase. Example with 100 px tabs, current tab from 0 to 100: page
                        // offset 0.25 doubles to 0.5, so the right edge stretches to 150 while the
                        // left stays at 0.
                        float offset = this.currentPositionOffset;
                        if (offset < 1.0f) {
                            this.lineRight += offset * nextTab.getWidth();
                            this.aPositionOffset = this.currentPositionOffset;
                        } else {
                            // Second phase. Example: offset 0.75 doubles to 1.5, so the right edge
                            // sits at the next tab's right (200) and the left moves by 0.5 of the
                            // current tab's width, to 50.
                            if (this.aPositionOffset < 1.0f) {
                                this.lineRight = currentTab.getRight() + nextTab.getWidth();
                            }
                            this.lineLeft += (this.currentPositionOffset - 1.0f) * currentTab.getWidth();
                        }
                    } else {
                        // Sliding mode: each edge moves by the offset times its own tab's width.
                        // Example: current tab from 0 to 100, next from 100 to 180, offset 0.5
                        // gives left 50 and right 140.
                        this.lineLeft += this.currentPositionOffset * currentTab.getWidth();
                        this.lineRight += this.currentPositionOffset * nextTab.getWidth();
                    }
                }
                // Inset by indicatorLeftRightOffset on both sides; the bar sits indicatorMarTop
                // above the bottom. Example: height 100, indicatorHeight 6 and indicatorMarTop 12
                // give top 82 and bottom 88.
                this.indicatorRectF.left = this.lineLeft + this.indicatorLeftRightOffset;
                this.indicatorRectF.top = getHeight() - this.indicatorHeight - this.indicatorMarTop;
                this.indicatorRectF.right = this.lineRight - this.indicatorLeftRightOffset;
                this.indicatorRectF.bottom = getHeight() - this.indicatorMarTop;
                // The gradient is rebuilt on every draw so it spans the indicator's current
                // bounds.
                if (this.isGradient) {
                    this.indicatorPaint.setShader(new LinearGradient(this.indicatorRectF.left, this.indicatorRectF.top, this.indicatorRectF.right, this.indicatorRectF.bottom, new int[]{this.indicatorStartColor, this.indicatorEndColor}, null, Shader.TileMode.CLAMP));
                } else {
                    this.indicatorPaint.setColor(this.indicatorColor);
                }
                canvas.drawRoundRect(this.indicatorRectF, this.mRoundX, this.mRoundY, this.indicatorPaint);
            }
        }
    }

    /**
     * Sum of the tab widths; 0 before layout or with no tabs.
     */
    public int getContentWidth() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42815, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int width = 0;
        for (int i = 0; i < this.mTabContainer.getChildCount(); i++) {
            width += this.mTabContainer.getChildAt(i).getWidth();
        }
        return width;
    }

    /**
     * Returns -1 for an index outside the tabs; otherwise the tab's center x inside the container
     * minus this strip's left within its parent.
     */
    public int getXInScreen(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 42816, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (position < 0 || position >= this.mTabContainer.getChildCount()) {
            return -1;
        }
        View tab = this.mTabContainer.getChildAt(position);
        return (((int) tab.getX()) + (tab.getWidth() / 2)) - getLeft();
    }

    public int getTabCount() {
        return this.tabCount;
    }

    /**
     * Advances the animation started by smoothScrollToSlow one frame at a time. While the Scroller
     * runs, it scrolls to its current point and posts another invalidate, which leads to the next
     * computeScroll. super.computeScroll then runs the scroll view's own fling handling.
     */
    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mScroller.computeScrollOffset()) {
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Scroller takes a distance, so the target is turned into a delta from the current scroll. The
     * invalidate call starts the computeScroll loop.
     */
    private void smoothScrollToSlow(int x) {
        if (PatchProxy.proxy(new Object[]{new Integer(x)}, this, changeQuickRedirect, false, 42818, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int dx = x - getScrollX();
        this.mScroller.startScroll(getScrollX(), getScrollY(), dx, 0, MOVE_ANIM_TIME);
        invalidate();
    }

    /**
     * Turns pager callbacks into indicator state and tab styling, then forwards each call with its
     * original arguments to mDelegatePageListener.
     */
    public class PageListener implements MainGTCViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 42824, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            MainGTCPagerSlidingTabStrip.this.currentPosition = position;
            // isScroll mode doubles the offset so onDraw can split one page swipe into two phases;
            // the delegate still gets the raw positionOffset.
            MainGTCPagerSlidingTabStrip.this.currentPositionOffset = MainGTCPagerSlidingTabStrip.this.isScroll ? positionOffset * 2.0f : positionOffset;
            // Redraws so onDraw picks up the new position and offset.
            MainGTCPagerSlidingTabStrip.this.invalidate();
            if (MainGTCPagerSlidingTabStrip.this.mDelegatePageListener != null) {
                MainGTCPagerSlidingTabStrip.this.mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 42825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (MainGTCPagerSlidingTabStrip.this.mDelegatePageListener != null) {
                MainGTCPagerSlidingTabStrip.this.mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 42826, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Smooth-scrolls the strip to the new tab, then restyles the tabs before telling the
            // delegate.
            MainGTCPagerSlidingTabStrip.this.scrollToChild(position, true);
            MainGTCPagerSlidingTabStrip.this.updateTabStyles(position);
            if (MainGTCPagerSlidingTabStrip.this.mDelegatePageListener != null) {
                MainGTCPagerSlidingTabStrip.this.mDelegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Restores only currentPosition; tab styles are not reapplied here, and requestLayout triggers
     * a new layout and draw.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 42819, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.currentPosition = savedState.currentPosition;
        requestLayout();
    }

    /**
     * Saves only currentPosition on top of the scroll view's own state.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42820, new Class[0], Parcelable.class);
        if (proxy.isSupported) {
            return (Parcelable) proxy.result;
        }
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPosition = this.currentPosition;
        return savedState;
    }

    /**
     * Parcel holder for currentPosition; writeToParcel writes it after the super state, and the
     * Parcel constructor reads it back in the same order.
     */
    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 42828, new Class[]{Parcel.class}, SavedState.class);
                if (proxy.isSupported) {
                    return (SavedState) proxy.result;
                }
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 42829, new Class[]{Integer.TYPE}, Object[].class);
                if (proxy.isSupported) {
                    return (SavedState[]) proxy.result;
                }
                return new SavedState[size];
            }
        };
        int currentPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel parcel) {
            super(parcel);
            this.currentPosition = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            if (PatchProxy.proxy(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 42827, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(parcel, flags);
            parcel.writeInt(this.currentPosition);
        }
    }

    /**
     * The listener is called after the pager is told to switch. Only tab clicks call it; swipes do
     * not.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.mOnTabClickListener = onTabClickListener;
    }
}
