/*
 * Draws pageSize sliders in a row, then paints the checked slider over the one at currentPosition
 * modulo pageSize, moved by slideProgress of one step. The position comes from a listener that
 * setViewPager attaches, or from the caller invoking onPageSelected and onPageScrolled.
 * setupWithViewPager stores only the count and start position and never reads the ViewPager2.
 * Changes to size request a new layout, while changes to colour, style or position only redraw.
 */
package com.syronix.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Page indicator: one slider per page in a row, the current page's slider in the checked colour.
 * The page that it marks is given by onPageSelected / onPageScrolled.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * The number of sliders. At zero or below, the view measures to its padding alone and draws
     * nothing.
     */
    private int pageSize;
    private int currentPosition;
    /**
     * The fraction of a step toward the next slider. It is only nonzero while slideMode is not 0
     * and a scroll is under way.
     */
    private float slideProgress;
    /**
     * Slider size and gap are in raw pixels; no density conversion is applied.
     */
    private int sliderWidth = 24;
    private int sliderHeight = 8;
    private int sliderGap = 8;
    private int normalColor = 0xFFD8D8D8;
    private int checkedColor = 0xFF2F7BF0;
    private int slideMode;
    private int indicatorStyle;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows pageSize sliders; the activity reports the page position itself. */
    public void setupWithViewPager(ViewPager2 viewPager, int startPosition, int pageSize) {
        this.pageSize = pageSize;
        // A looping adapter can start beyond the count. With 5 pages, a start of 12 marks slider
        // 2.
        this.currentPosition = pageSize > 0 ? startPosition % pageSize : 0;
        requestLayout();
        invalidate();
    }

    /** Follows a ViewPager's pages; the number of sliders is given by setCount. */
    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorView.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorView.this.onPageSelected(position);
            }
        });
    }

    public void setCount(int count) {
        this.pageSize = count;
        requestLayout();
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // In mode 0, scroll events are ignored, and the checked slider moves only on
        // onPageSelected.
        if (slideMode != 0) {
            currentPosition = position;
            slideProgress = positionOffset;
            invalidate();
        }
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        // Resets the offset so that a selected page lands exactly on its slider.
        slideProgress = 0;
        invalidate();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    public void setSliderWidth(int sliderWidth) {
        this.sliderWidth = sliderWidth;
        requestLayout();
    }

    public void setSliderHeight(int sliderHeight) {
        this.sliderHeight = sliderHeight;
        requestLayout();
    }

    public void setSliderGap(int sliderGap) {
        this.sliderGap = sliderGap;
        requestLayout();
    }

    /** 0 moves the checked slider page by page; any other mode follows the scroll offset. */
    public void setSlideMode(int slideMode) {
        // No redraw is requested here, so the new mode shows with the next page event.
        this.slideMode = slideMode;
    }

    /** 0 draws circles; the other styles draw rounded bars. */
    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three sliders of 24 with gaps of 8 give 3*24 + 2*8 = 88 px, plus the horizontal padding.
        // resolveSize then fits this to the parent's constraint.
        int width = pageSize <= 0 ? 0 : pageSize * sliderWidth + (pageSize - 1) * sliderGap;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(sliderHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With the default 24 by 8 slider, style 0 gives min(24, 8)/2 = 4 and the other styles
        // give 8/2 = 4. The two differ only when the width is smaller than the height.
        float radius = indicatorStyle == 0 ? Math.min(sliderWidth, sliderHeight) / 2f : sliderHeight / 2f;
        float top = getPaddingTop();
        for (int i = 0; i < pageSize; i++) {
            float left = getPaddingLeft() + i * (sliderWidth + sliderGap);
            rect.set(left, top, left + sliderWidth, top + sliderHeight);
            paint.setColor(normalColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        if (pageSize > 0) {
            // The modulo keeps a looping position on a slider. With 4 pages, position 6 and offset
            // 0.5 place the checked slider 2.5 steps in, halfway between sliders 2 and 3.
            float left = getPaddingLeft() + (currentPosition % pageSize + slideProgress) * (sliderWidth + sliderGap);
            rect.set(left, top, left + sliderWidth, top + sliderHeight);
            paint.setColor(checkedColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
