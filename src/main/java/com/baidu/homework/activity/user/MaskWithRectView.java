/*
 * Dims the whole view with a translucent black layer and punches a rounded-rectangle hole through
 * it, so that one region of the screen behind stays clear. The hole comes from one of three
 * setHoleArea overloads: raw edges, a ready RectF, or a target view measured against an ancestor
 * on its first pre-draw pass. onDraw draws nothing until a hole has been set. It then paints the
 * mask and erases the hole from it with the second paint. initHolePath also rebuilds circlePath
 * from holeArea every time the hole changes.
 */
package com.baidu.homework.activity.user;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MaskWithRectView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint maskPaint;
    private Paint holePaint;
    private RectF holeArea;
    private Path circlePath;

    public MaskWithRectView(Context context) {
        super(context);
        init();
    }

    public MaskWithRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.maskPaint = new Paint();
        // Alpha 127 out of 255 makes the mask roughly half opaque, so the content behind stays
        // visible but dimmed.
        this.maskPaint.setColor(Color.argb(127, 0, 0, 0));
        this.maskPaint.setStyle(Paint.Style.FILL);
        this.holePaint = new Paint();
        this.holePaint.setColor(-16777216);
        // DST_OUT clears the mask where the hole is drawn
        this.holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Anti-aliasing softens the curved edges of the cut-out so the rounded corners do not look
        // jagged against the mask.
        this.holePaint.setAntiAlias(true);
    }

    /**
     * Replaces any earlier hole with a new RectF built from the int edges and rebuilds the path.
     * Unlike the view-based overload it does not call invalidate, so the caller must trigger a
     * redraw for the hole to appear or move.
     */
    public void setHoleArea(int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 3657, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.holeArea = new RectF((float) left, (float) top, (float) right, (float) bottom);
        initHolePath();
    }

    /**
     * Keeps the caller's RectF instance itself, so later changes to that object move the hole on
     * the next draw without rebuilding circlePath. The argument must be non-null because
     * initHolePath reads its fields at once.
     */
    public void setHoleArea(RectF holeArea) {
        if (PatchProxy.proxy(new Object[]{holeArea}, this, changeQuickRedirect, false, 3658, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        this.holeArea = holeArea;
        initHolePath();
    }

    /**
     * Called once the view-based setHoleArea has stored the padded hole, just before it requests a
     * redraw, so a caller can use getHoleArea at that point.
     */
    public interface OnHoleReadyListener {
        void onHoleReady();
    }

    /**
     * Places the hole around the given view, measured relative to the ancestor, once the view is about to be drawn.
     */
    public void setHoleArea(final View view, final View ancestor, final OnHoleReadyListener onHoleReadyListener) {
        if (PatchProxy.proxy(new Object[]{view, ancestor, onHoleReadyListener}, this, changeQuickRedirect, false, 3659, new Class[]{View.class, View.class, OnHoleReadyListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The view's position and size are only reliable once layout is done, so the measurement
        // waits for the first pre-draw callback instead of running now. The ancestor must lie on
        // the view's parent chain for the offset walks to end.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onPreDraw() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3666, new Class[0], Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                // The listener removes itself first so it runs only once. Later layout changes to
                // the target view will not move the hole.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                // The hole is padded beyond the view's bounds on every side. For example, if the
                // view sits at relative (20, 30), measures 100 by 40, and the paddings come to 30
                // and 15 pixels, the hole spans (-10, 15) to (150, 85).
                int horizontalPadding = ScreenUtil.dp2px(10.0f);
                int verticalPadding = ScreenUtil.dp2px(5.0f);
                int relativeLeft = MaskWithRectView.this.getRelativeLeft(view, ancestor);
                int relativeTop = MaskWithRectView.this.getRelativeTop(view, ancestor);
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();
                MaskWithRectView.this.setHoleArea(relativeLeft - horizontalPadding, relativeTop - verticalPadding, relativeLeft + measuredWidth + horizontalPadding, relativeTop + measuredHeight + verticalPadding);
                onHoleReadyListener.onHoleReady();
                MaskWithRectView.this.invalidate();
                // Returning false cancels drawing for this frame. The invalidate above queues a
                // new frame that already shows the hole.
                return false;
            }
        });
    }

    /**
     * Returns the stored RectF itself, so a caller that changes it also moves the hole drawn on
     * screen. It is null until some setHoleArea has run.
     */
    public RectF getHoleArea() {
        return this.holeArea;
    }

    // Sums the left offsets up the parent chain until the ancestor is reached
    private int getRelativeLeft(View view, View ancestor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, ancestor}, this, changeQuickRedirect, false, 3660, new Class[]{View.class, View.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Each step adds the view's left within its direct parent and then recurses on that
        // parent. Only getLeft is summed, so scroll offsets and translations are not counted.
        // Example: a view at left 12 inside a parent at left 40, whose parent is the ancestor,
        // gives 52.
        if (view.getParent() == ancestor) {
            return view.getLeft();
        }
        return getRelativeLeft((View) view.getParent(), ancestor) + view.getLeft();
    }

    // Sums the top offsets up the parent chain until the ancestor is reached
    private int getRelativeTop(View view, View ancestor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, ancestor}, this, changeQuickRedirect, false, 3661, new Class[]{View.class, View.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Same walk as getRelativeLeft, summing getTop instead. Example: top 8 inside a parent at
        // top 100 under the ancestor gives 108.
        if (view.getParent() == ancestor) {
            return view.getTop();
        }
        return getRelativeTop((View) view.getParent(), ancestor) + view.getTop();
    }

    private void initHolePath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Path is created once and reused, and reset drops the previous circle so only the
        // current hole's circle remains.
        if (this.circlePath == null) {
            this.circlePath = new Path();
        }
        this.circlePath.reset();
        // The circle is centred on the hole and its radius is half the hole's height. For a hole
        // from (0, 0) to (100, 40) the centre is (50, 20) and the radius is 20, whatever the
        // width.
        this.circlePath.addCircle((this.holeArea.right + this.holeArea.left) / 2.0f, (this.holeArea.bottom + this.holeArea.top) / 2.0f, (this.holeArea.bottom - this.holeArea.top) / 2.0f, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3663, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // With no hole set the view draws nothing and stays fully transparent, rather than dimming
        // the screen with no cut-out.
        if (this.holeArea != null) {
            // Mask and hole go to a layer of their own, so the hole erases only the mask and not
            // the screen drawn beneath this view.
            int layer = canvas.saveLayer(null, null);
            // The mask must be drawn before the hole. The hole paint only removes pixels already
            // on the canvas, so reversing the order would leave the mask uncut.
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), this.maskPaint);
            // Both corner radii are fixed at 100 pixels whatever the hole's size.
            canvas.drawRoundRect(this.holeArea, 100.0f, 100.0f, this.holePaint);
            canvas.restoreToCount(layer);
        }
    }
}
