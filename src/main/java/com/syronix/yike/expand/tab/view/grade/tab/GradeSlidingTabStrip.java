/*
 * Renders a horizontally scrolling row of text tabs with one tab highlighted and an optional
 * rounded indicator bar beneath it. setData rebuilds the tab views from a list of titles, picks
 * the selected one by title, restyles every tab and, after the next layout pass, scrolls the
 * selected tab to the center. A tab click updates currentPosition, starts a slow Scroller
 * animation driven by computeScroll, restyles the tabs, redraws and then notifies
 * OnTabClickListener. onDraw reads currentPosition and currentPositionOffset to place the
 * indicator, and the selected position survives state save and restore through SavedState.
 */
package com.syronix.yike.expand.tab.view.grade.tab;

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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.expand.R;
import com.syronix.airclass.widget.font.FontManager;

import java.util.List;

public class GradeSlidingTabStrip extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Duration in milliseconds of the Scroller animation that smoothScrollToSlow starts.
     */
    public static final int MOVE_ANIM_TIME = 1000;
    private Paint indicatorPaint;
    private RectF indicatorRectF;
    /**
     * Horizontal edges of the indicator in container coordinates, recomputed on every onDraw
     * before the inset is applied.
     */
    private float lineLeft;
    private float lineRight;
    public OnTabClickListener mOnTabClickListener;
    LinearLayout mTabContainer;
    private Scroller mScroller;
    private int tabCount;
    private int textMarginLeft;
    /**
     * Index of the selected tab; it is shared by the click handler, scrollToChild callers, onDraw
     * and saved state.
     */
    int currentPosition = 0;
    /**
     * Fractional progress from currentPosition toward the next tab, used only by onDraw to stretch
     * or slide the indicator; 0 draws it exactly under the current tab.
     */
    float currentPositionOffset = 0.0f;
    /**
     * Remembers the last offset of at most 1 seen in isScroll mode, so that once the offset passes
     * 1 the right edge stays pinned at the end of the next tab.
     */
    float aPositionOffset = 0.0f;
    private int tabTextSize = 16;
    private int tabSelectTextSize = 14;
    private int tabLeftRightPadding = 15;
    private int indicatorHeight = 2;
    private int indicatorMarTop = 12;
    private int indicatorLeftRightOffset = ScreenUtil.dpToPx(22.0f);
    private int indicatorColor;
    private int currentTabTextColor;
    private int tabTextColor;
    private boolean isScroll;
    private boolean hideIndicator;
    private int indicatorStartColor;
    private int indicatorEndColor;
    private boolean isGradient;
    private int mRoundX;
    private int mRoundY;
    private boolean mScaleSelectItem;

    public GradeSlidingTabStrip(Context context) {
        this(context, null);
    }

    public GradeSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Defaults are assigned first and then used as fallbacks for the styled attributes, so an
     * attribute missing from XML keeps the value set here.
     */
    public GradeSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the tab container to at least the view's width when the tabs are
        // narrower than the view.
        setFillViewport(true);
        // A scroll view normally skips its own drawing, and clearing that flag is what lets onDraw
        // paint the indicator.
        setWillNotDraw(false);
        indicatorColor = Color.parseColor("#00000000");
        currentTabTextColor = Color.parseColor("#33373D");
        tabTextColor = Color.parseColor("#5D697A");
        tabSelectTextSize = 14;
        indicatorStartColor = Color.parseColor("#1BA5FD");
        indicatorEndColor = Color.parseColor("#45CDFF");
        // Converts the 2dp default to pixels so that it matches the pixel value
        // getDimensionPixelSize returns for the attribute.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, getResources().getDisplayMetrics());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradeSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.GradeSlidingTabStrip_stuIndicatorColor, indicatorColor);
        indicatorStartColor = a.getColor(R.styleable.GradeSlidingTabStrip_stuIndicatorStartColor, indicatorStartColor);
        indicatorEndColor = a.getColor(R.styleable.GradeSlidingTabStrip_stuIndicatorEndColor, indicatorEndColor);
        isGradient = a.getBoolean(R.styleable.GradeSlidingTabStrip_stuIndicatorisgradient, false);
        isScroll = a.getBoolean(R.styleable.GradeSlidingTabStrip_stuIndicatorScroll, false);
        // The indicator is hidden unless the layout explicitly sets this attribute to false.
        hideIndicator = a.getBoolean(R.styleable.GradeSlidingTabStrip_stuHideIndicator, true);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.GradeSlidingTabStrip_stuIndicatorHeight, indicatorHeight);
        indicatorMarTop = a.getDimensionPixelSize(R.styleable.GradeSlidingTabStrip_stuIndicatorTop, indicatorMarTop);
        tabLeftRightPadding = a.getDimensionPixelSize(R.styleable.GradeSlidingTabStrip_stuTabPaddingLeftRight, ScreenUtil.dpToPx(29f));
        indicatorLeftRightOffset = a.getDimensionPixelSize(R.styleable.GradeSlidingTabStrip_stuIndicatorLeftRightOffset, indicatorLeftRightOffset);
        // Text sizes are read as plain integers and later applied in sp units, so the field's
        // initial 16 is always replaced by the attribute or 14.
        tabTextSize = a.getInteger(R.styleable.GradeSlidingTabStrip_stuTitleTextSize, 14);
        tabSelectTextSize = a.getInteger(R.styleable.GradeSlidingTabStrip_stuTitleSelectTextSize, 14);
        mRoundX = a.getDimensionPixelSize(R.styleable.GradeSlidingTabStrip_stuTabPaddingRoundX, 0);
        mRoundY = a.getDimensionPixelSize(R.styleable.GradeSlidingTabStrip_stuTabPaddingRoundY, 0);
        mScaleSelectItem = a.getBoolean(R.styleable.GradeSlidingTabStrip_stuScaleSelectItem, true);
        a.recycle();
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mTabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabContainer);
        mScroller = new Scroller(context);
        initIndicator();
    }

    /**
     * Sets the 2dp side padding and prepares the shared paint and rect that onDraw reuses each
     * frame.
     */
    private void initIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.textMarginLeft = ScreenUtil.dpToPx(2.0F);
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorRectF = new RectF();
        if (isGradient) {
            // The rect is still all zeros here, so this gradient has no real extent; onDraw builds
            // a new one from the actual bounds before drawing.
            LinearGradient linearGradient = new LinearGradient(indicatorRectF.left,
                    indicatorRectF.top,
                    indicatorRectF.right,
                    indicatorRectF.bottom,
                    new int[]{indicatorStartColor, indicatorEndColor},
                    null,
                    Shader.TileMode.CLAMP);
            indicatorPaint.setShader(linearGradient);
        } else {
            indicatorPaint.setColor(indicatorColor);
        }
        setPadding(this.textMarginLeft, 0, this.textMarginLeft, 0);
    }

    /**
     * Null tabs return before anything is cleared, so the previous tabs stay. Otherwise the loop
     * keeps the last index whose title equals selectedTagName, so with duplicate titles the later
     * one wins, and with no match tab 0 is selected.
     */
    public void setData(String selectedTagName,List<String> tabs) {
        if (PatchProxy.proxy(new Object[]{selectedTagName,tabs}, this, changeQuickRedirect, false, 30628, new Class[]{String.class ,List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tabs == null) {
            return;
        }
        mTabContainer.removeAllViews();
        this.tabCount = tabs.size();
        currentPosition = 0;
        for (int i = 0; i < this.tabCount; i++) {
            this.addTextTab(i, tabs.get(i));
            if (TextUtils.equals(selectedTagName, tabs.get(i))) {
                currentPosition = i;
            }
        }
        updateTabStyles(currentPosition);
        // Before layout every child's left and width are 0, so centering has to wait; the listener
        // removes itself on its first call, so it scrolls once per setData.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onGlobalLayout() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30638, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Older platform levels only offer the deprecated removal method; both branches
                // unregister the same listener.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    GradeSlidingTabStrip.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    GradeSlidingTabStrip.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                scrollToChild(currentPosition, false);
            }
        });
    }

    /**
     * Builds one tab whose fixed width is the measured text width plus tabLeftRightPadding on each
     * side, at a height of 36dp. For example, text measuring 40px with 58px padding gives 40 + 2 *
     * 58 = 156px.
     */
    private void addTextTab(final int position, String title) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position), title}, this, changeQuickRedirect, false, 30629, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        textView.setGravity(Gravity.CENTER);
        textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_code_grade_type));
        textView.setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(getContext()));
        textView.setSingleLine(true);
        textView.setFocusable(true);
        // Measured after the size and typeface are set, because TabTextMeasurer reads this view's
        // paint; the selected style may change size or weight, but the width stays as measured
        // here.
        int textWidth = TabTextMeasurer.INSTANCE.getTextWidth(textView, title);
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30639, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // State is updated before the scroll and restyle so that invalidate redraws the
                // indicator at the new position; any exception is printed rather than passed on to
                // the click dispatch.
                try {
                    currentPosition = position;
                    scrollToChild(position, true);
                    updateTabStyles(position);
                    invalidate();
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onClick(position);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        textView.setIncludeFontPadding(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textWidth + tabLeftRightPadding * 2, ScreenUtil.dpToPx(36.0f));
        mTabContainer.addView(textView, position, params);
    }

    /**
     * Every tab is restyled, not only the new selection, so the previously selected tab loses its
     * highlight drawable, color and size.
     */
    private void updateTabStyles(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectedPosition)}, this, changeQuickRedirect, false, 30630, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < this.tabCount; i++) {
            View view = this.mTabContainer.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (i == selectedPosition) {
                    textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_code_grade_type_h));
                    textView.setTextColor(currentTabTextColor);
                    // When scaling is on the selected tab uses tabSelectTextSize in bold;
                    // otherwise it keeps the normal size and typeface and differs only in
                    // background and color.
                    if (mScaleSelectItem) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabSelectTextSize);
                        textView.setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(getContext()), Typeface.BOLD);
                    } else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                        textView.setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(getContext()));
                    }
                } else {
                    textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_code_grade_type));
                    textView.setTypeface(FontManager.INSTANCE.loadFzlantyTypeface(getContext()));
                    textView.setTextColor(tabTextColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                }
            }
        }
    }

    /**
     * Centers the given tab in the visible width. An index with no child view and an empty strip
     * do nothing.
     */
    public void scrollToChild(int position, boolean smoothScroll) {
        if (PatchProxy.proxy(new Object[]{position, smoothScroll ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 30631, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.tabCount == 0) {
            return;
        }
        if (mTabContainer.getChildAt(position) != null) {
            // Tab left minus half the view width plus half the tab width. For example, left 300,
            // view 600 and tab 150 give 300 - 300 + 75 = 75; scrollTo in HorizontalScrollView
            // clamps results outside the scroll range.
            int newScrollX = mTabContainer.getChildAt(position).getLeft() - getMeasuredWidth() / 2 + mTabContainer.getChildAt(position).getWidth() / 2;
            if (position > 0) {
                // Removes any offset of the first tab inside the container; when the first tab
                // starts at 0 this changes nothing.
                newScrollX -= mTabContainer.getChildAt(0).getLeft();
            }
            // A target equal to the current scroll position issues no scroll.
            if (newScrollX != getScrollX()) {
                if (!smoothScroll) {
                    scrollTo(newScrollX, 0);
                } else {
                    smoothScrollToSlow(newScrollX);
                }
            }
        }
    }

    /**
     * Computes the indicator edges from the selected tab and the fractional offset, then draws a
     * rounded rect inset by indicatorLeftRightOffset on each side and raised indicatorMarTop above
     * the bottom edge.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 30632, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (!isInEditMode() && this.tabCount != 0) {
            View currentTab = mTabContainer.getChildAt(this.currentPosition);
            if (currentTab != null) {
                lineLeft = currentTab.getLeft();
                lineRight = currentTab.getRight();
                View nextTab;
                // Interpolation only happens while an offset is set and a next tab exists; the
                // last tab always draws at its own bounds.
                if (this.currentPositionOffset > 0.0F && this.currentPosition < this.tabCount - 1) {
                    nextTab = this.mTabContainer.getChildAt(this.currentPosition + 1);
                    if (isScroll) {
                        // In scroll mode the right edge grows first. For example, with the current
                        // tab at [0,100], a next tab 120 wide and an offset of 0.5, right = 100 +
                        // 0.5 * 120 = 160 while left stays 0.
                        if (this.currentPositionOffset <= 1) {
                            lineRight = lineRight + (currentPositionOffset * (float) nextTab.getWidth());
                            aPositionOffset = currentPositionOffset;
                        } else {
                            if (aPositionOffset < 1) {
                                lineRight = currentTab.getRight() + nextTab.getWidth();
                            }
                            // Past an offset of 1 the left edge catches up by (offset - 1) times
                            // the current tab's width, so the bar shrinks toward the next tab.
                            lineLeft = lineLeft + (currentPositionOffset - 1) * (float) currentTab.getWidth();
                        }
                    } else {
                        // In the default mode both edges slide together. With the same numbers,
                        // left = 0 + 0.5 * 100 = 50 and right = 100 + 0.5 * 120 = 160.
                        lineLeft = lineLeft + currentPositionOffset * (float) currentTab.getWidth();
                        lineRight = lineRight + currentPositionOffset * (float) nextTab.getWidth();
                    }
                }
                if (!hideIndicator) {
                    // Draw the indicator as a rounded rect
                    indicatorRectF.left = lineLeft + indicatorLeftRightOffset;
                    indicatorRectF.top = getHeight() - indicatorHeight - indicatorMarTop;
                    indicatorRectF.right = lineRight - indicatorLeftRightOffset;
                    indicatorRectF.bottom = getHeight() - indicatorMarTop;
                    // The gradient is rebuilt on every draw because its start and end points must
                    // follow the indicator's current bounds.
                    if (isGradient) {
                        LinearGradient linearGradient = new LinearGradient(indicatorRectF.left,
                                indicatorRectF.top,
                                indicatorRectF.right,
                                indicatorRectF.bottom,
                                new int[]{indicatorStartColor, indicatorEndColor},
                                null,
                                Shader.TileMode.CLAMP);
                        indicatorPaint.setShader(linearGradient);
                    } else {
                        indicatorPaint.setColor(indicatorColor);
                    }
                    canvas.drawRoundRect(indicatorRectF, mRoundX, mRoundY, indicatorPaint);
                }
            }
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }

        super.computeScroll();
    }

    /**
     * Starts a MOVE_ANIM_TIME animation from the current scroll position by the distance to destX,
     * and the invalidate triggers the first computeScroll.
     */
    private void smoothScrollToSlow(int destX) {
        if (PatchProxy.proxy(new Object[]{destX}, this, changeQuickRedirect, false, 30634, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        mScroller.startScroll(getScrollX(), getScrollY(), delta, 0, MOVE_ANIM_TIME);
        invalidate();
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 30635, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the state came from onSaveInstanceState; the restored index takes
        // effect on the next layout and draw.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPosition = savedState.savedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30636, new Class[0], Parcelable.class);
        if (proxyResult.isSupported) {
            return (Parcelable) proxyResult.result;
        }
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.savedPosition = currentPosition;
        return savedState;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public interface OnTabClickListener {
        void onClick(int position);
    }

    /**
     * Parcels the superclass state followed by the selected tab index, and the Parcel constructor
     * reads them back in that same order.
     */
    public static class SavedState extends BaseSavedState {
        public static ChangeQuickRedirect changeQuickRedirect;
        int savedPosition;
        /**
         * Framework entry point for rebuilding SavedState from a Parcel; createFromParcel and
         * newArray delegate to the helper methods below.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public SavedState createFromParcel(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 30643, new Class[]{Parcel.class}, Object.class);
                if (proxyResult.isSupported) {
                    return (SavedState) proxyResult.result;
                }
                return createSavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(size)}, this, changeQuickRedirect, false, 30642, new Class[]{Integer.TYPE}, Object[].class);
                if (proxyResult.isSupported) {
                    return (SavedState[]) proxyResult.result;
                }
                return newSavedStateArray(size);
            }

            public SavedState createSavedState(Parcel in) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{in}, this, changeQuickRedirect, false, 30641, new Class[]{Parcel.class}, SavedState.class);
                if (proxyResult.isSupported) {
                    return (SavedState) proxyResult.result;
                }
                return new SavedState(in);
            }

            public SavedState[] newSavedStateArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the superclass fields before the int, which mirrors the order writeToParcel writes
         * them in.
         */
        SavedState(Parcel in) {
            super(in);
            this.savedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 30640, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.writeToParcel(dest, flags);
            // Written after the superclass data so the Parcel constructor finds it at the matching
            // position.
            dest.writeInt(this.savedPosition);
        }
    }
}
