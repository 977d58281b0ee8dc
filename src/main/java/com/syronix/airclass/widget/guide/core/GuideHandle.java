/*
 * Turns a GuideBuilder's settings into a live overlay whose state lives in three fields. The
 * overlay field being non-null means showing, pageIndex points into builder.pages, and pageView
 * holds the current layout. show adds the overlay once, dismiss advances through the pages, and
 * remove tears everything down. The overlay view draws the dim with cleared highlight holes and
 * routes taps that land in a highlight to its listener.
 */
package com.syronix.airclass.widget.guide.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.syronix.airclass.widget.guide.lifecycle.LifecycleListenerAdapter;
import com.syronix.airclass.widget.guide.lifecycle.V4ListenerFragment;
import com.syronix.airclass.widget.guide.log.GuideLogger;
import com.syronix.airclass.widget.guide.model.GuidePage;
import com.syronix.airclass.widget.guide.model.HighLight;
import com.syronix.airclass.widget.guide.store.GuideShownStore;

/**
 * A guide on screen: a dimmed layer over the activity with its page's areas left clear and the
 * page's layout on top. dismiss moves on to the next page, and after the last one removes the
 * layer, records the label as shown and tells the listener. A guide built from a fragment goes
 * away with that fragment's view.
 */
public class GuideHandle {
    /**
     * A fixed tag, so each supportFragment gets at most one headless listener fragment, which is
     * found again on later shows.
     */
    private static final String LISTENER_FRAGMENT_TAG = "guide_listener_fragment";

    private final GuideBuilder builder;
    private GuideOverlayView overlay;
    private View pageView;
    /**
     * Starts at -1 before any page is shown; showPage sets it, and dismiss compares pageIndex + 1
     * with the page count.
     */
    private int pageIndex = -1;

    GuideHandle(GuideBuilder builder) {
        this.builder = builder;
    }

    /** The layout of the page on screen, or null when nothing is shown. */
    public View getView() {
        return pageView;
    }

    public boolean isShowing() {
        return overlay != null;
    }

    public void show() {
        Activity activity = builder.activity;
        // Showing twice, having no activity, a finishing activity or an empty page list all return
        // quietly, and onShow is not called.
        if (overlay != null || activity == null || activity.isFinishing() || builder.pages.isEmpty()) {
            return;
        }
        // alwaysShow skips the shown-store check, so the guide appears again even after markShown.
        if (!builder.alwaysShow && GuideShownStore.isShown(builder.label)) {
            GuideLogger.log("skip shown guide " + builder.label);
            return;
        }
        overlay = new GuideOverlayView(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Hooks the fragment's view lifecycle before the first page, so if the view is destroyed
        // the overlay is removed with it.
        watchFragment();
        showPage(0);
        // onShow runs after page 0 is in place, so getView already returns that page's layout.
        if (builder.listener != null) {
            builder.listener.onShow(this);
        }
    }

    public void dismiss() {
        // Before show or after removal this does nothing, so a second dismiss neither marks the
        // label again nor calls onHide again.
        if (overlay == null) {
            return;
        }
        // With 3 pages, showing page 1 leads to 2 < 3 and page 2 is shown; on page 2, 3 < 3 fails
        // and the guide is removed.
        if (pageIndex + 1 < builder.pages.size()) {
            showPage(pageIndex + 1);
            return;
        }
        remove();
    }

    private void showPage(int index) {
        pageIndex = index;
        GuidePage page = builder.pages.get(index);
        // Clears the previous page's layout; for a page whose layout res is 0, pageView stays
        // null.
        overlay.removeAllViews();
        overlay.page = page;
        pageView = null;
        if (page.getLayoutRes() != 0) {
            pageView = LayoutInflater.from(overlay.getContext()).inflate(page.getLayoutRes(), overlay, false);
            overlay.addView(pageView);
        }
        // The overlay must redraw so the new page's highlight holes appear.
        overlay.invalidate();
        if (builder.overlayStyle != null) {
            builder.overlayStyle.onPageChanged(index);
        }
    }

    private void remove() {
        // A parent can be missing if the overlay was already detached; the fields are reset
        // anyway.
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        overlay = null;
        pageView = null;
        // Also reached from the fragment hook, so a guide cut short by its fragment's view still
        // counts as shown.
        GuideShownStore.markShown(builder.label);
        if (builder.listener != null) {
            builder.listener.onHide(this);
        }
    }

    private void watchFragment() {
        // Without an added support fragment no hook is made, and the guide stays until it is
        // dismissed.
        if (builder.supportFragment == null || !builder.supportFragment.isAdded()) {
            return;
        }
        FragmentManager manager = builder.supportFragment.getChildFragmentManager();
        V4ListenerFragment listenerFragment = (V4ListenerFragment) manager.findFragmentByTag(LISTENER_FRAGMENT_TAG);
        if (listenerFragment == null) {
            listenerFragment = new V4ListenerFragment();
            // commitAllowingStateLoss does not throw if the fragment's state has already been
            // saved.
            manager.beginTransaction().add(listenerFragment, LISTENER_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        listenerFragment.setListener(new LifecycleListenerAdapter() {
            @Override
            public void onDestroyView() {
                // The guide may already have been dismissed; this check stops remove running on a
                // null overlay.
                if (overlay != null) {
                    remove();
                }
            }
        });
    }

    /** Dims the screen except the page's highlights, and takes every touch. */
    private static class GuideOverlayView extends FrameLayout {
        /**
         * Translucent black drawn over the whole overlay before the holes are cut.
         */
        private static final int DIM_COLOR = Color.parseColor("#B3000000");
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        GuidePage page;

        GuideOverlayView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this the dim and the holes would never
            // be drawn.
            setWillNotDraw(false);
            // Being clickable makes super.onTouchEvent take every touch, so taps outside the
            // highlights never reach the views below.
            setClickable(true);
            // CLEAR erases pixels, which is what cuts transparent holes in the dim.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        private RectF boundsInView(HighLight highLight) {
            // Window bounds are shifted by the overlay's own window position to get local
            // coordinates; an overlay at (0, 50) maps (10, 100) to (10, 50).
            RectF bounds = highLight.getBoundsInWindow();
            if (bounds != null) {
                getLocationInWindow(location);
                bounds.offset(-location[0], -location[1]);
            }
            return bounds;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Drawing into an offscreen layer lets CLEAR erase only the dim, so the content below
            // shows through once the layer is composited.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(DIM_COLOR);
            if (page != null) {
                for (HighLight highLight : page.getHighLights()) {
                    RectF bounds = boundsInView(highLight);
                    if (bounds != null) {
                        // The highlight's round value is used as both the x and the y corner
                        // radius.
                        canvas.drawRoundRect(bounds, highLight.getRound(), highLight.getRound(), clearPaint);
                    }
                }
            }
            canvas.restoreToCount(layer);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_UP is checked; the first highlight, in list order, that has a listener
            // and contains the point takes the tap.
            if (event.getAction() == MotionEvent.ACTION_UP && page != null) {
                for (HighLight highLight : page.getHighLights()) {
                    RectF bounds = boundsInView(highLight);
                    if (highLight.getOnClickListener() != null && bounds != null && bounds.contains(event.getX(), event.getY())) {
                        highLight.getOnClickListener().onClick(this);
                        return true;
                    }
                }
            }
            // Taps on no highlight still fall to the clickable FrameLayout, which consumes them.
            return super.onTouchEvent(event);
        }
    }
}
