/*
 * A horizontally scrolling row of text tabs tied to a StudyViewPager. setViewPager builds one
 * TextView per adapter page inside an inner LinearLayout and installs PageListener on the pager.
 * PageListener turns scroll and selection events into updates of currentPosition and
 * currentPositionOffset, restyles the tabs and centers the selected one. onDraw reads those two
 * fields to place an optional rounded indicator under the current tab, stretching it toward the
 * next tab while the pager moves. Centering is either an immediate scrollTo or a one-second
 * Scroller animation advanced in computeScroll, and the current position is kept across state save
 * and restore by SavedState.
 */
package com.syronix.yike.study.tab.view.course;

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
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;
import com.syronix.airclass.widget.font.FontManager;
import com.syronix.yike.study.tab.util.TextMeasureUtil;

/**
 * 学习tab分类
 */
public class StuSlidingTabStrip extends HorizontalScrollView {


    /**
     * Passed to every PatchProxy.proxy call in this class; whenever that call reports the
     * invocation as supported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One instance is installed on the pager by setViewPager; it updates the strip first and then
     * forwards each event to mDelegatePageListener.
     */
    private PageListener mPageListener = new PageListener();
    /**
     * setViewPager replaces the pager's own listener with mPageListener, so outside code that
     * needs pager events registers here through setOnPageChangeListener.
     */
    private ViewPager.OnPageChangeListener mDelegatePageListener;
    StudyViewPager mPager;
    LinearLayout mTabContainer;
    /**
     * Set from the adapter count in setViewPager; the style loop and bounds checks use it instead
     * of the child count, and zero makes scrollToChild and onDraw return early.
     */
    private int tabCount;

    /**
     * Index of the left page of the current swipe, also restored from SavedState; onDraw anchors
     * the indicator on this tab.
     */
    int currentPosition = 0;
    /**
     * Fraction of the swipe toward the next page, in 0..1, or 0..2 when isScroll doubles it in
     * onPageScrolled.
     */
    float currentPositionOffset = 0f;
    /**
     * Holds only values up to 1.0, the last offset seen in the first half of an isScroll swipe.
     */
    float aPositionOffset = 0f;//记录最后的偏移量用于判断
    private Paint indicatorPaint;
    private RectF indicatorRectF;
    private int indicatorColor;
    private int currentTabTextColor;
    private int tabTextColor;

    /**
     * Sizes are applied in sp (TypedValue.COMPLEX_UNIT_SP); the
     * constructor replaces both with attribute values, defaulting to 14 and 16.
     */
    private int tabTextSize = 16;
    private int tabSelectTextSize = 16;
    /**
     * Added on each side of the measured title width to give the fixed tab width; the constructor
     * default is 20dp.
     */
    private int tabLeftRightPadding = 15;
    /**
     * Given in dp here and turned into pixels in the constructor before the attributes are read,
     * so the attribute fallback is already in pixels.
     */
    private int indicatorHeight = 2;
    /**
     * Used as pixels in onDraw; unlike indicatorHeight this default is not converted from dp.
     */
    private int indicatorMarTop = 12;//指示器距离底部的距离
    /**
     * Inset taken from both ends of the tab span, so the indicator is narrower than the tab by
     * twice this amount.
     */
    private int indicatorLeftRightOffset = ScreenUtil.dp2px(22);
    private boolean isGradient;//是否启用指示器渐变
    private int indicatorStartColor;//指示器起始渐变颜色
    private int indicatorEndColor;//指示器结束渐变颜色
    private boolean isScroll;//指示器始终保持在文字底部 默认为false
    private boolean hideIndicator;//指示器是否可见 默认不可见
    /**
     * Tab span edges, recomputed in every onDraw before the indicator rectangle is derived from
     * them.
     */
    private float lineLeft;
    private float lineRight;
    private Scroller mScroller;
    /**
     * Left margin given to every tab except the first; set to 14dp in initIndicator.
     */
    private int textMarginLeft;

    /**
     * Corner radii handed to drawRoundRect for the indicator.
     */
    private int mRoundX;
    private int mRoundY;
    /**
     * When true, the default, the selected tab uses tabSelectTextSize; otherwise every tab uses
     * tabTextSize.
     */
    private boolean mScaleSelectItem;
    public OnTabClickListener mOnTabClickListener;

    public StuSlidingTabStrip(Context context) {
        this(context, null);
    }

    public StuSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StuSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Fill-viewport stretches the container to the strip's width when the tabs are narrower
        // than it, and setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw,
        // where the indicator is painted.
        setFillViewport(true);
        setWillNotDraw(false);

        indicatorColor = Color.parseColor("#00000000");
        currentTabTextColor = Color.parseColor("#FE861E");
        tabTextColor = Color.parseColor("#A3A096");
        tabSelectTextSize = 16;
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, getResources().getDisplayMetrics());

        // The defaults above must be set before this point, because each attribute falls back to
        // the value already in its field.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StuSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.StuSlidingTabStrip_stuIndicatorColor, indicatorColor);
        indicatorStartColor = a.getColor(R.styleable.StuSlidingTabStrip_stuIndicatorStartColor, indicatorStartColor);
        indicatorEndColor = a.getColor(R.styleable.StuSlidingTabStrip_stuIndicatorEndColor, indicatorEndColor);
        isGradient = a.getBoolean(R.styleable.StuSlidingTabStrip_stuIndicatorisgradient, false);
        isScroll = a.getBoolean(R.styleable.StuSlidingTabStrip_stuIndicatorScroll, false);
        // Defaults to true, so the indicator is drawn only when the layout sets this attribute to
        // false.
        hideIndicator = a.getBoolean(R.styleable.StuSlidingTabStrip_stuHideIndicator, true);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.StuSlidingTabStrip_stuIndicatorHeight, indicatorHeight);
        indicatorMarTop = a.getDimensionPixelSize(R.styleable.StuSlidingTabStrip_stuIndicatorTop, indicatorMarTop);
        tabLeftRightPadding = a.getDimensionPixelSize(R.styleable.StuSlidingTabStrip_stuTabPaddingLeftRight, ScreenUtil.dp2px(20));
        indicatorLeftRightOffset = a.getDimensionPixelSize(R.styleable.StuSlidingTabStrip_stuIndicatorLeftRightOffset, indicatorLeftRightOffset);
        tabTextSize = a.getInteger(R.styleable.StuSlidingTabStrip_stuTitleTextSize, 14);
        tabSelectTextSize = a.getInteger(R.styleable.StuSlidingTabStrip_stuTitleSelectTextSize, 16);
        mRoundX = a.getDimensionPixelSize(R.styleable.StuSlidingTabStrip_stuTabPaddingRoundX, 0);
        mRoundY = a.getDimensionPixelSize(R.styleable.StuSlidingTabStrip_stuTabPaddingRoundY, 0);
        mScaleSelectItem = a.getBoolean(R.styleable.StuSlidingTabStrip_stuScaleSelectItem, true);
        a.recycle();

        // The container holds the tabs in adapter order; scrollToChild and onDraw look tabs up by
        // index in it.
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabContainer);

        mScroller = new Scroller(context);
        // Must run after the attributes are read, since it reads isGradient and the colors.
        initIndicator();
    }

    private void initIndicator() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31918, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        textMarginLeft = ScreenUtil.dp2px(14);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();
        // The rectangle is still empty here, so onDraw builds a new shader over the real bounds on
        // each draw.
        if (isGradient) {
            LinearGradient shader = new LinearGradient(indicatorRectF.left, indicatorRectF.top, indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
            indicatorPaint.setShader(shader);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
    }

    public void setViewPager(StudyViewPager pager) {
        if (PatchProxy.proxy(new Object[]{pager}, this, changeQuickRedirect, false, 31919, new Class[]{StudyViewPager.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPager = pager;
        // Without an adapter the strip is only cleared; no listener is installed and tabCount
        // keeps its old value.
        if (pager.getAdapter() == null) {
            mTabContainer.removeAllViews();
            return;
        }
        // Replaces any listener already on the pager, so events reach other code only through
        // mDelegatePageListener.
        pager.setOnPageChangeListener(mPageListener);
        mTabContainer.removeAllViews();
        tabCount = mPager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // Every page title must be non-null, since toString is called on it.
            addTextTab(i, mPager.getAdapter().getPageTitle(i).toString());
        }
        currentPosition = mPager.getCurrentItem();
        updateTabStyles(currentPosition);
        // Child positions are unknown until layout, so centering the first tab waits for the next
        // layout pass; the listener removes itself so it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31929, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                // Before API 16 only the older method name exists.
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
        mDelegatePageListener = listener;
    }

    /**
     * Tab width is the measured title width plus padding on both sides, for example 40px of text
     * with 40px padding gives 120px, and the height is fixed at 32dp.
     */
    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{position, title}, this, changeQuickRedirect, false, 31920, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvTab = new TextView(getContext());
        tvTab.setText(title);
        tvTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        tvTab.setGravity(Gravity.CENTER);
        tvTab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_study_r_16_tab_gray));
        Typeface fzlantyTypeface = FontManager.INSTANCE.loadFzlantyTypeface(getContext());
        tvTab.setTypeface(fzlantyTypeface);
        tvTab.setSingleLine(true);
        tvTab.setFocusable(true);
        // Measured with the text size and typeface already set, since the width is fixed in the
        // layout params below.
        int measureTextWidth = TextMeasureUtil.INSTANCE.measureTextWidth(tvTab, title);
        tvTab.setOnClickListener(new OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 31930, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Anything thrown by the pager or the click listener is caught and printed, so a
                // tap never passes an exception up.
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
        tvTab.setIncludeFontPadding(false);
        LinearLayout.LayoutParams lp;
        lp = new LinearLayout.LayoutParams(measureTextWidth + tabLeftRightPadding * 2, ScreenUtil.dp2px(32));
        // Only the gaps between tabs get a margin, so the first tab starts at the container's left
        // edge.
        if (position != 0) {
            lp.leftMargin = textMarginLeft;
        }
        mTabContainer.addView(tvTab, position, lp);
    }


    /**
     * Fetches new background drawables on each call; the selected tab gets the yellow shape and
     * currentTabTextColor, all others the gray shape and tabTextColor.
     */
    private void updateTabStyles(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{selectedPosition}, this, changeQuickRedirect, false, 31921, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            View v = mTabContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                if (i == selectedPosition) {
                    tab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_study_r_16_tab_yellow));
                    tab.setTextColor(currentTabTextColor);
                    if (mScaleSelectItem) {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabSelectTextSize);
                    } else {
                        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                    }
                } else {
                    tab.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_study_r_16_tab_gray));
                    tab.setTextColor(tabTextColor);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                }
            }
        }
    }


    /**
     * Centers the tab: for a tab at left 300 with width 100 in a 400px strip, the target is 300 -
     * 200 + 50 = 150; HorizontalScrollView clamps out-of-range targets when they are applied.
     */
    public void scrollToChild(int position, boolean smooth) {
        if (PatchProxy.proxy(new Object[]{position, Byte.valueOf(smooth ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 31922, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tabCount == 0) {
            return;
        }

        // An index past the built tabs is ignored rather than causing a null dereference.
        if (mTabContainer.getChildAt(position) == null) {
            return;
        }
        int newScrollX = mTabContainer.getChildAt(position).getLeft() - getMeasuredWidth() / 2 + mTabContainer.getChildAt(position).getWidth() / 2;
        // For tabs after the first, the first tab's left offset is removed from the target.
        if (position > 0) {
            newScrollX = newScrollX - mTabContainer.getChildAt(0).getLeft();
        }
        if (newScrollX != getScrollX()) {
            if (!smooth) {
                scrollTo(newScrollX, 0);
            } else {
                smoothScrollToSlow(newScrollX);
            }
        }
    }

    /**
     * Positions the indicator from currentPosition and currentPositionOffset, which PageListener
     * updates before calling invalidate.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 31923, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        View currentTab = mTabContainer.getChildAt(currentPosition);
        if (null == currentTab) {
            return;
        }
        lineLeft = currentTab.getLeft();
        lineRight = currentTab.getRight();
        // Movement applies only when a next tab exists; on the last tab the indicator stays on it.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = mTabContainer.getChildAt(currentPosition + 1);
            // Example with isScroll: pager offset 0.3 doubles to 0.6, so the right edge grows by
            // 0.6 of the next tab's width; offset 0.75 doubles to 1.5, the right edge sits at the
            // next tab's far end and the left edge moves by half the current width.
            if (isScroll) {
                //判断滑动的距离
                if (currentPositionOffset <= 1.0f) {
                    lineRight += (currentPositionOffset * nextTab.getWidth());
                    aPositionOffset = currentPositionOffset;//偏移量小于1.0的时候，将偏移值赋值给中间变量。
                } else if (currentPositionOffset > 1.0f) {
                    //首先增加最后一个宽度
                    if (aPositionOffset < 1.0f) {
                        lineRight = currentTab.getRight() + nextTab.getWidth();
                    }
                    lineLeft += ((currentPositionOffset - 1.0f) * currentTab.getWidth());
                }
            } else {
                // Example: current width 100, next width 120, offset 0.5 moves the left edge by 50
                // and the right edge by 60.
                lineLeft += (currentPositionOffset * currentTab.getWidth());
                lineRight += (currentPositionOffset * nextTab.getWidth());
            }
        }

        // The rectangle runs from indicatorHeight + indicatorMarTop above the bottom to
        // indicatorMarTop above it, inset horizontally by indicatorLeftRightOffset.
        if (!hideIndicator) {
            indicatorRectF.left = lineLeft + indicatorLeftRightOffset;
            indicatorRectF.top = getHeight() - indicatorHeight - indicatorMarTop;
            indicatorRectF.right = lineRight - indicatorLeftRightOffset;
            indicatorRectF.bottom = getHeight() - indicatorMarTop;

            // The gradient is rebuilt on every draw because its end points follow the moving
            // rectangle.
            if (isGradient) {
                LinearGradient shader = new LinearGradient(indicatorRectF.left, indicatorRectF.top, indicatorRectF.right, indicatorRectF.bottom, new int[]{indicatorStartColor, indicatorEndColor}, null, Shader.TileMode.CLAMP);
                indicatorPaint.setShader(shader);
            } else {
                indicatorPaint.setColor(indicatorColor);
            }
            canvas.drawRoundRect(indicatorRectF, mRoundX, mRoundY, indicatorPaint);
        }
    }

    /**
     * Duration in milliseconds passed to Scroller.startScroll.
     */
    public static final int MOVE_ANIM_TIME = 1000;  //移动动画的时间

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31924, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While the Scroller runs, each frame applies its position and requests another draw, and
        // the framework calls this method again on that draw.
        if (mScroller.computeScrollOffset()) { //判断是否已经完成动画
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());//更新view位置
            postInvalidate();
        }
        // The parent call still runs so HorizontalScrollView's own fling scrolling keeps working.
        super.computeScroll();
    }

    /**
     * 平滑移动到x位置
     */
    private void smoothScrollToSlow(int x) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(x)}, this, changeQuickRedirect, false, 31925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Scroller takes a distance, not a target, so the offset from the current scroll position
        // is passed with the fixed duration.
        int offX = x - getScrollX();
        mScroller.startScroll(getScrollX(), getScrollY(), offX, 0, MOVE_ANIM_TIME);
        // Triggers the draw that first calls computeScroll and starts the animation.
        invalidate();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 31926, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.savedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31927, new Class[0], Parcelable.class);
        if (result.isSupported) {
            return (Parcelable) result.result;
        }
        // The selected position is stored next to the scroll view's own state.
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = currentPosition;
        return savedState;
    }

    /**
     * Keeps the indicator, tab styles and scroll position in step with the pager, then forwards
     * every callback unchanged.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PageListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{position, Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels)}, this, changeQuickRedirect, false, 31931, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // During a swipe the pager reports the left page and the fraction toward the next;
            // these drive onDraw.
            currentPosition = position;
            if (isScroll) {
                // Doubling lets onDraw split the swipe into two halves, first stretching the right
                // edge, then pulling the left edge.
                currentPositionOffset = positionOffset * 2;
            } else {
                currentPositionOffset = positionOffset;
            }
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 31932, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }


        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 31933, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Scroll target and styles follow the new selection before outside listeners are told
            // about it.
            scrollToChild(position, true);
            updateTabStyles(position);
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }

    }

    /**
     * Holds only the selected position; writeToParcel appends it after the parent's data, and the
     * Parcel constructor reads it back in that same order.
     */
    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        int savedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in) {
            super(in);
            savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 31934, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            dest.writeInt(savedPosition);
        }

        /**
         * Parcelable requires this static creator; the untyped methods delegate to the typed
         * helpers below.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object createFromParcel(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 31937, new Class[]{Parcel.class}, Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                return createSavedState(in);
            }

            @Override
            public Object[] newArray(int size) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 31936, new Class[]{Integer.TYPE}, Object[].class);
                if (result.isSupported) {
                    return (Object[]) result.result;
                }
                return newSavedStateArray(size);
            }

            public SavedState createSavedState(Parcel in) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 31935, new Class[]{Parcel.class}, SavedState.class);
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

    /**
     * Called from a tab click after the pager has been moved to that tab.
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.mOnTabClickListener = onTabClickListener;
    }

    /**
     * Receives the index of the clicked tab, the same index the pager was just moved to.
     */
    public interface OnTabClickListener {
        void onClick(int position);
    }
}
