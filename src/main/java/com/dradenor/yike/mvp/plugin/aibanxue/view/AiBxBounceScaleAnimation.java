/*
 * Drives a bounce scale-in of one View: start sets the pivot, then runs a ValueAnimator from 0 to
 * totalDuration milliseconds. Each update turns the elapsed time into a fractional frame index,
 * interpolates a scale from the keyframe table and applies it to both axes while the view is still
 * attached. Instances come from Companion.with, which fills in a 66 ms frame duration and 16
 * frames, so one run lasts 1056 ms. The table grows the view from 0 to 1 over frames 0 to 4,
 * overshoots to 1.15 at frame 6, dips to 0.98 at frame 11 and settles at 1 on frame 16.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;
import java.util.Map;

/**
 * 回弹缩放动效：按关键帧对目标视图做缩放
 */
public final class AiBxBounceScaleAnimation {
    /**
     * Every PatchProxy.proxy call below reads this field; when a call reports isSupported, the
     * method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);

    private final View targetView;
    private final long frameDuration;
    /**
     * Number of frames the run spans; together with frameDuration it fixes totalDuration.
     */
    private final int totalFrameCount;
    /**
     * A value of -1 in either pivot means no pivot was given, and initPivot then leaves the view's
     * pivot as it is.
     */
    private final int pivotX;
    private final int pivotY;
    /**
     * Computed once in the constructor as totalFrameCount * frameDuration, e.g. 16 * 66 = 1056 ms.
     */
    private final long totalDuration;
    private final Map<Integer, Float> keyFrameScaleMap;

    private AiBxBounceScaleAnimation(View targetView, long frameDuration, int totalFrameCount, int pivotX, int pivotY) {
        this.targetView = targetView;
        this.frameDuration = frameDuration;
        this.totalFrameCount = totalFrameCount;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.totalDuration = totalFrameCount * frameDuration;
        // Maps a frame index to a scale, and calculateScaleByFrame interpolates linearly between
        // entries; the last key, 16, equals the default frame count, so a default run ends at
        // scale 1.0.
        this.keyFrameScaleMap = MapsKt.mapOf(new Pair<Integer, Float>(0, 0.0f), new Pair<Integer, Float>(4, 1.0f), new Pair<Integer, Float>(5, 1.13f), new Pair<Integer, Float>(6, 1.15f), new Pair<Integer, Float>(9, 1.02f), new Pair<Integer, Float>(11, 0.98f), new Pair<Integer, Float>(16, 1.0f));
    }

    // 按 mask 中的位决定使用默认参数
    AiBxBounceScaleAnimation(View targetView, long frameDuration, int totalFrameCount, int pivotX, int pivotY, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces one argument after the view; mask 30 sets bits 2, 4, 8 and 16,
        // giving 66 ms, 16 frames and -1 for both pivots, which Companion.with(View) relies on.
        this(targetView,
                (mask & 2) != 0 ? 66L : frameDuration,
                (mask & 4) != 0 ? 16 : totalFrameCount,
                (mask & 8) != 0 ? -1 : pivotX,
                (mask & 16) != 0 ? -1 : pivotY);
    }

    public final void start() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 48868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.initPivot();
        // The animated value is elapsed milliseconds rather than a 0..1 fraction, so
        // onAnimationUpdate can divide it by frameDuration to get a frame index.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, (float) this.totalDuration);
        animator.setDuration(this.totalDuration);
        // A null interpolator makes ValueAnimator interpolate linearly, so the value tracks
        // wall-clock time and all easing comes from the keyframe table.
        animator.setInterpolator(null);
        animator.addUpdateListener(updatedAnimator -> onAnimationUpdate(this, updatedAnimator));
        animator.start();
    }

    private static void onAnimationUpdate(AiBxBounceScaleAnimation animation, ValueAnimator animator) {
        if (PatchProxy.proxy(new Object[]{animation, animator}, null, changeQuickRedirect, true, 48872,
                new Class[]{AiBxBounceScaleAnimation.class, ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        Object animatedValue = animator.getAnimatedValue();
        Float currentTime = animatedValue instanceof Float ? (Float) animatedValue : null;
        if (currentTime != null) {
            // Example: at 363 ms the frame is 363 / 66 = 5.5, which lies between key 5 (1.13) and
            // key 6 (1.15) and gives 1.14.
            float scale = animation.calculateScaleByFrame(currentTime / animation.frameDuration);
            // Updates are skipped while the view is detached, and an exception from setting the
            // scale drops only that frame; the animator keeps running.
            try {
                if (animation.isViewValidForUpdate(animation.targetView)) {
                    animation.targetView.setScaleX(scale);
                    animation.targetView.setScaleY(scale);
                }
            } catch (Exception e) {
                // 视图状态异常时忽略本帧
            }
        }
    }

    private final boolean isViewValidForUpdate(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48869, new Class[]{View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // isAttachedToWindow exists from API 19; on older devices having a parent is used as the
        // test instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return view.isAttachedToWindow();
        }
        return view.getParent() != null;
    }

    private final void initPivot() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 48870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both pivots must be given; with the -1 defaults the view keeps the pivot it already has.
        if (this.pivotX != -1 && this.pivotY != -1) {
            View view = this.targetView;
            view.setPivotX(this.pivotX <= 1.0F ? (float) view.getWidth() * this.pivotX : (float) this.pivotX);
            view.setPivotY(this.pivotY <= 1.0F ? (float) view.getHeight() * this.pivotY : (float) this.pivotY);
        }

    }

    // 在相邻关键帧之间线性插值，不在任何区间内时返回 1
    private final float calculateScaleByFrame(float frame) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 48871, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // Keys come from CollectionsKt.sorted over the map's key set and are walked as neighbouring
        // pairs, so the interpolation depends on this list being in ascending frame order.
        List<Integer> keyFrames = CollectionsKt.sorted(keyFrameScaleMap.keySet());
        int lastIndex = keyFrames.size() - 1;
        for (int index = 0; index < lastIndex; index++) {
            float startFrame = keyFrames.get(index);
            float endFrame = keyFrames.get(index + 1);
            Float startValue = keyFrameScaleMap.get(keyFrames.get(index));
            // A missing value falls back to 1.0, the resting scale; the same applies to endScale.
            float startScale = startValue != null ? startValue : 1.0F;
            Float endValue = keyFrameScaleMap.get(keyFrames.get(index + 1));
            float endScale = endValue != null ? endValue : 1.0F;
            // Both bounds are inclusive, so a frame equal to a key, such as 6, matches the pair
            // that ends there and returns that key's exact scale. Example: frame 2 lies in 0..4
            // and gives 0 + (1 - 0) * (2 / 4) = 0.5.
            if (startFrame <= frame && frame <= endFrame) {
                return startScale + (endScale - startScale) * ((frame - startFrame) / (endFrame - startFrame));
            }
        }
        // Reached for frames below 0 or above 16, so any overrun past the last key keeps the view
        // at full size.
        return 1.0F;
    }

    /**
     * Public entry used by Companion.with(View, int, int); the marker argument only keeps its
     * signature apart from the private constructor.
     */
    public AiBxBounceScaleAnimation(View targetView, long frameDuration, int totalFrameCount, int pivotX, int pivotY, DefaultConstructorMarker marker) {
        this(targetView, frameDuration, totalFrameCount, pivotX, pivotY);
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Passes mask 30, so all the zeros given here are replaced by defaults and no pivot is
         * set.
         */
        public final AiBxBounceScaleAnimation with(View view) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 48873, new Class[]{View.class}, AiBxBounceScaleAnimation.class);
            if (result.isSupported) {
                return (AiBxBounceScaleAnimation) result.result;
            }
            return new AiBxBounceScaleAnimation(view, 0L, 0, 0, 0, 30, null);
        }

        public final AiBxBounceScaleAnimation with(View view, int pivotX, int pivotY) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{view, pivotX, pivotY}, this, changeQuickRedirect, false, 48874,
                    new Class[]{View.class, Integer.TYPE, Integer.TYPE}, AiBxBounceScaleAnimation.class);
            if (result.isSupported) {
                return (AiBxBounceScaleAnimation) result.result;
            }
            // Passes 66 ms and 16 frames explicitly; a pivot of -1 here still leaves the pivot
            // untouched.
            return new AiBxBounceScaleAnimation(view, 66L, 16, pivotX, pivotY, null);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
