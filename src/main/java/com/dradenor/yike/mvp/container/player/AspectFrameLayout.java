package com.dradenor.yike.mvp.container.player;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.player.render.UnionPlayerView;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 画面比例自适应容器
 *
 * - fit
 * The view's width or height is reduced so that it matches the aspect ratio.
 * - fixed width
 * The view has a fixed width and its height will be adjusted to match the aspect ratio.
 * - fixed height
 * The view has a fixed height and its width will be adjusted to match the aspect ratio.
 * - fill
 * The measured size is kept as it is.
 * - zoom
 * The view's width or height is enlarged so that it matches the aspect ratio.
 */
public class AspectFrameLayout extends UnionPlayerView {
    /**
     * When PatchProxy reports a call as supported, its handler's result replaces the method body
     * entirely. The same guard opens each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are the only values onMeasure handles. Any other int set through setResizeMode falls
     * into the default branch and behaves like RESIZE_MODE_FILL.
     */
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
    public static final int RESIZE_MODE_FIXED_HEIGHT = 2;
    public static final int RESIZE_MODE_FILL = 3;
    public static final int RESIZE_MODE_ZOOM = 4;

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResizeMode {
    }

    /**
     * A deformation of the aspect ratio up to this fraction is tolerated without resizing the view.
     */
    private static final float MAX_ASPECT_RATIO_DEFORMATION_FRACTION = 0.01f;

    private AspectRatioListener aspectRatioListener;
    private final AspectRatioUpdateDispatcher aspectRatioUpdateDispatcher;

    private int resizeMode;

    private float videoAspectRatio;

    @SuppressWarnings("nullness")
    public AspectFrameLayout(Context context) {
        this(context, null);
    }

    @SuppressWarnings("nullness")
    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With FIT as the default, a view that only has a ratio set shrinks one side to match it.
        this.resizeMode = RESIZE_MODE_FIT;
        // One dispatcher is reused for the view's lifetime, so repeated measure passes share a
        // single pending post.
        aspectRatioUpdateDispatcher = new AspectRatioUpdateDispatcher();
    }

    /**
     * Set video reference ratio
     */
    public void setViewAspectRatio(float videoAspectRatio) {
        if (PatchProxy.proxy(new Object[]{videoAspectRatio}, this, changeQuickRedirect, false, 45190, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting an equal value skips the relayout.
        if (this.videoAspectRatio != videoAspectRatio) {
            this.videoAspectRatio = videoAspectRatio;
            requestLayout();
        }
    }

    /**
     * Set listener for aspect ratio of view
     */
    public void setAspectRatioListener(AspectRatioListener listener) {
        this.aspectRatioListener = listener;
    }

    /**
     * Returns the resize mode.
     */
    public int getResizeMode() {
        return resizeMode;
    }

    /**
     * Sets the resize mode.
     *
     * @param resizeMode The resize mode.
     */
    public void setResizeMode(int resizeMode) {
        if (PatchProxy.proxy(new Object[]{resizeMode}, this, changeQuickRedirect, false, 45191, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No range check is made here. Unknown modes are kept and measured as FILL.
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 45192, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The default of 0 means no ratio is set. The view keeps its measured size, and no
        // listener update is scheduled.
        if (videoAspectRatio <= 0) {
            // Aspect ratio not set.
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Worked example: a 1000x500 view gives 2.0. A 16:9 target of about 1.778 gives a
        // deformation of about 1.778/2 - 1 = -0.11. A negative value means the target is narrower
        // than the view.
        float viewAspectRatio = (float) width / height;
        float aspectDeformation = videoAspectRatio / viewAspectRatio - 1;
        // Worked example: a target of 1.778 against a view ratio of 1.77 deforms by about 0.0045.
        // That is within 0.01, so the size is kept, but the listener still hears false.
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, false);
            return;
        }
        // For the 1000x500 view with a 1.778 target: FIT gives 888x500, ZOOM gives 1000x562,
        // FIXED_WIDTH gives 1000x562, and FIXED_HEIGHT gives 888x500. The int casts truncate
        // toward zero.
        switch (resizeMode) {
            case RESIZE_MODE_FIXED_WIDTH:
                height = (int) (width / videoAspectRatio);
                break;
            case RESIZE_MODE_FIXED_HEIGHT:
                width = (int) (height * videoAspectRatio);
                break;
            case RESIZE_MODE_ZOOM:
                if (aspectDeformation > 0) {
                    width = (int) (height * videoAspectRatio);
                } else {
                    height = (int) (width / videoAspectRatio);
                }
                break;
            case RESIZE_MODE_FIT:
                if (aspectDeformation > 0) {
                    height = (int) (width / videoAspectRatio);
                } else {
                    width = (int) (height * videoAspectRatio);
                }
                break;
            case RESIZE_MODE_FILL:
            default:
                break;
        }
        aspectRatioUpdateDispatcher.scheduleUpdate(videoAspectRatio, viewAspectRatio, true);
        // A second measure with EXACTLY specs makes the corrected size final and lays out the
        // children at that size. The first pass only supplied the natural size.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * A listener to be notified when the aspect ratio of this {@code AspectFrameLayout}
     * is measured.
     */
    public interface AspectRatioListener {

        /**
         * Called after the view has been measured against the target aspect ratio.
         *
         * @param targetAspectRatio   The aspect ratio set by {@link #setViewAspectRatio(float)}.
         * @param naturalAspectRatio  The aspect ratio of the view as first measured.
         * @param aspectRatioMismatch True if the view was resized to match the target aspect ratio.
         *                            False if the deformation was within the tolerance.
         */
        void onAspectRatioUpdated(
                float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch);

    }

    /**
     * Posts aspect ratio updates to the registered {@link AspectRatioListener}.
     * One instance is reused across measure passes.
     */
    public final class AspectRatioUpdateDispatcher implements Runnable {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * While true, a post is pending. Later measure passes only overwrite the values, so the
         * listener sees the last ones.
         */
        private boolean isScheduled;
        private float targetAspectRatio;
        private float naturalAspectRatio;
        private boolean aspectRatioMismatch;

        private AspectRatioUpdateDispatcher() {
        }

        public void scheduleUpdate(
                float targetAspectRatio, float naturalAspectRatio, boolean aspectRatioMismatch) {
            if (PatchProxy.proxy(new Object[]{targetAspectRatio, naturalAspectRatio, new Byte(aspectRatioMismatch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45193, new Class[]{Float.TYPE, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.targetAspectRatio = targetAspectRatio;
            this.naturalAspectRatio = naturalAspectRatio;
            this.aspectRatioMismatch = aspectRatioMismatch;
            if (!isScheduled) {
                isScheduled = true;
                // The listener runs on a later message-loop turn, not inside onMeasure. This keeps
                // it from touching layout mid-measure.
                AspectFrameLayout.this.post(this);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45194, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // This is cleared before calling the listener, so a layout that the listener triggers
            // can schedule a new update. With no listener set, the values are dropped.
            isScheduled = false;
            if (aspectRatioListener == null) {
                return;
            }
            aspectRatioListener.onAspectRatioUpdated(
                    targetAspectRatio, naturalAspectRatio, aspectRatioMismatch);
        }
    }

}
