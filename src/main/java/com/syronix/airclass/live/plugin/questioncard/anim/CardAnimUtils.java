/*
 * Three helpers animate a card container's height for 300 ms and swap the image in a background
 * ImageView. Each reads the container's height once, and on every frame sets it to that height
 * plus a fixed offset scaled by the animated fraction, so the change ends at exactly the offset.
 * isUp true grows the container and false shrinks it. The helpers differ in the offset used and in
 * when and what the image changes: startShrinkAnim starts a frame animation at the end,
 * startShrinkAnimForMode sets a still image at the end, and startBgAnim sets a background image at
 * the start.
 */
package com.syronix.airclass.live.plugin.questioncard.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.common.utils.AnimDrawable;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.log.LiveEventLog;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.lib_teaching_plugin.R;

public class CardAnimUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each offset is computed once, when the class loads; the small one is used by
     * startShrinkAnim, the medium one by startBgAnim and the large one by startShrinkAnimForMode.
     */
    private static final int SHRINK_OFFSET_SMALL = ScreenUtil.dp2px(67f);
    private static final int SHRINK_OFFSET_MEDIUM = ScreenUtil.dp2px(81f);
    private static final int SHRINK_OFFSET_LARGE = ScreenUtil.dp2px(90f);

    /**
     * @param frameLayout 主要执行动画的布局
     * @param isUp        动画是否是向上执行
     * @param ivBg        动画结束时 在ivBg中播放帧动画
     **/
    public static void startShrinkAnim(final FrameLayout frameLayout, final boolean isUp, final ImageView ivBg) {
        if (PatchProxy.proxy(new Object[]{frameLayout, new Byte(isUp ? (byte) 1 : (byte) 0), ivBg}, null, changeQuickRedirect, true, 20930, new Class[]{FrameLayout.class, Boolean.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Captured before start so every frame uses the same base. Reading getHeight inside the
        // listener would add the offset on top of an already changed height each frame. The
        // container must already be laid out, or getHeight returns 0 and the height starts from
        // zero.
        int frameLayoutH = frameLayout.getHeight();
        // The 0 and 1 values are never read; only getAnimatedFraction drives the height, eased by
        // the animator's default interpolator.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.CardAnimUtils.1
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20933, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The sign carries the direction. A grow followed by a shrink within this helper
                // returns the container to its earlier height, because both use the same offset;
                // mixing helpers with different offsets does not.
                int offset = isUp ? SHRINK_OFFSET_SMALL : -SHRINK_OFFSET_SMALL;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                // Example with a start height of 200 and an offset of 134: a fraction of 0.5 gives
                // 200 + 67 = 267. With isUp false and a fraction of 0.3, -134 * 0.3 = -40.2
                // truncates toward zero to -40, giving 160.
                layoutParams.height = frameLayoutH + ((int) (offset * animation.getAnimatedFraction()));
                // Reassigning the params requests a new layout, so the changed height takes effect
                // on this frame.
                frameLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.CardAnimUtils.2
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 20934, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs once the height has reached its final value. It picks the up or down frame
                // animation by isUp, builds a new drawable for each run and starts it only after
                // ivBg holds it.
                if (isUp) {
                    AnimDrawable upDrawable = AnimDrawable.create(frameLayout.getContext(), R.drawable.live_lesson_shrink_up_anim);
                    ivBg.setImageDrawable(upDrawable);
                    upDrawable.start();
                    return;
                }
                AnimDrawable downDrawable = AnimDrawable.create(frameLayout.getContext(), R.drawable.live_lesson_shrink_down_anim);
                ivBg.setImageDrawable(downDrawable);
                downDrawable.start();
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Uses the same height animation as startShrinkAnim but with the large offset, and it ends on
     * a still image instead of a frame animation; type only matters when shrinking.
     */
    public static void startShrinkAnimForMode(final FrameLayout frameLayout, final boolean isUp, final ImageView ivBg, final PluginType type) {
        if (PatchProxy.proxy(new Object[]{frameLayout, new Byte(isUp ? (byte) 1 : (byte) 0), ivBg, type}, null, changeQuickRedirect, true, 20931, new Class[]{FrameLayout.class, Boolean.TYPE, ImageView.class, PluginType.class}, Void.TYPE).isSupported) {
            return;
        }
        // As in startShrinkAnim, the base height is read once and the container must already have
        // a measured height.
        int frameLayoutH = frameLayout.getHeight();
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.CardAnimUtils.3
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20935, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Example: when shrinking, with the large offset at 180 and a start of 300, the
                // container ends at 300 - 180 = 120 when the fraction reaches 1.
                int offset = isUp ? SHRINK_OFFSET_LARGE : -SHRINK_OFFSET_LARGE;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                layoutParams.height = frameLayoutH + ((int) (offset * animation.getAnimatedFraction()));
                frameLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.CardAnimUtils.4
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 20936, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Growing uses one image for every type. Shrinking uses the math image only for
                // MATH_LIVE, so MATH_PLAY_BACK and all other types get the plain one.
                if (isUp) {
                    ivBg.setImageResource(R.drawable.live_lesson_shrink_down_up);
                    LiveEventLog.log("");
                    return;
                }
                if (type == PluginType.MATH_LIVE) {
                    ivBg.setImageResource(R.drawable.live_lesson_shrink_down_math);
                } else {
                    ivBg.setImageResource(R.drawable.live_lesson_shrink_down);
                }
                LiveEventLog.log("");
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }
        });
        valueAnimator.start();
    }

    /**
     * Grows or shrinks by the medium offset. Unlike the two shrink helpers, it swaps the image
     * when the animation starts, so the new background is visible while the height is still
     * changing.
     */
    public static void startBgAnim(final FrameLayout frameLayout, final boolean isUp, final ImageView ivBg) {
        if (PatchProxy.proxy(new Object[]{frameLayout, new Byte(isUp ? (byte) 1 : (byte) 0), ivBg}, null, changeQuickRedirect, true, 20932, new Class[]{FrameLayout.class, Boolean.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        int frameLayoutH = frameLayout.getHeight();
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 1);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.CardAnimUtils.5
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 20937, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The base height and the sign work as in startShrinkAnim; only the size of the
                // offset differs.
                int offset = isUp ? SHRINK_OFFSET_MEDIUM : -SHRINK_OFFSET_MEDIUM;
                ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                layoutParams.height = frameLayoutH + ((int) (offset * animation.getAnimatedFraction()));
                frameLayout.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() { // from class: com.syronix.airclass.live.plugin.questioncard.anim.CardAnimUtils.6
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 20938, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // isUp chooses the up or down background; nothing is changed when the animation
                // ends.
                if (isUp) {
                    ivBg.setImageResource(R.drawable.teaching_plugin_question_card_item_bg_up);
                } else {
                    ivBg.setImageResource(R.drawable.teaching_plugin_question_card_item_bg_down);
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
            }
        });
        valueAnimator.start();
    }
}
