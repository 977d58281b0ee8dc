/*
 * Static helpers that run the animations of a QuestionPickUpView. showScaleAnimator and
 * showPickUpAnimator both show the view, hand the web view to QuestionAnimator, and turn off touch
 * on the PickUpView when the animation starts. Only the pick-up animation turns touch back on at
 * its end, because the scale listener's end callback is empty. Both write the shared static
 * showPickUpAnim flag, log ordinary exceptions, and release the PickUpView on OutOfMemoryError.
 * showTranslationXAnimator slides the small PickUpView horizontally and does nothing when a view
 * is missing.
 */
package com.dradenor.yike.mvp.plugin.plugin.floatingbutton;

import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.event.EventKeys;
import com.baidu.homework.livecommon.util.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.animator.QuestionAnimator;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl.H5ViewControl;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.uitl.LogUtil;
import com.dradenor.yike.mvp.plugin.plugin.floatingbutton.view.PickUpView;

public class AnimatorStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A single global flag for all views: true once showPickUpAnimator passes its null check and
     * false once showScaleAnimator does. It is set before the animation runs, so it keeps its
     * value even if the animator throws.
     */
    public static boolean showPickUpAnim = false;

    /**
     * 缩小动画
     */
    public static void showScaleAnimator(View webView, QuestionPickUpView questionPickUpView) {
        if (PatchProxy.proxy(new Object[]{webView, questionPickUpView}, null, changeQuickRedirect, true, 51750, new Class[]{View.class, QuestionPickUpView.class}, Void.TYPE).isSupported) {
            return;
        }

        if (webView == null) {
            LogUtil.e(" showScaleAnimator error webView is null ");
            return;
        }
        // questionPickUpView must not be null, because its info is read here. The long ids are
        // appended to "" to turn them into the string values of the event.
        EventBus.report(EventKeys.SCALE_ANIMATOR_SHOW, new String[]{"lessonid", questionPickUpView.info.mLessonId + "", "courseid", questionPickUpView.info.mCourseId + ""});
        showPickUpAnim = false;
        final PickUpView pickUpView = questionPickUpView.getPickUpView();
        final H5ViewControl h5ViewControl = questionPickUpView.h5ViewControl;
        // The view is shown before the animation starts, so it stays visible even if the animator
        // throws.
        questionPickUpView.show();

        try {
            QuestionAnimator.scaleAnimator(questionPickUpView.activity, webView, questionPickUpView,
                    new QuestionAnimator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51753, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Touch is disabled and the web view refreshed at the start, and
                            // nothing in this listener turns touch back on.
                            pickUpView.setCanTouch(false);
                            h5ViewControl.refreshWebView();
                        }

                        @Override
                        public void onAnimationEnd() {
                        }
                    });
        } catch (Exception err) {
            LogUtil.e(" showScaleAnimator error [ " + Log.getStackTraceString(err) + " ]  ");
        } catch (OutOfMemoryError err) {
            // On OutOfMemoryError the pick-up view is released and the error is logged instead of
            // rethrown; other exceptions are only logged and leave the view intact.
            if (pickUpView != null) {
                pickUpView.release();
            }
            LogUtil.e(" showScaleAnimator OutOfMemoryError [ " + Log.getStackTraceString(err) + " ]  ");
        }
    }

    /**
     * 拾取动画
     */
    public static void showPickUpAnimator(View webView, QuestionPickUpView questionPickUpView) {
        if (PatchProxy.proxy(new Object[]{webView, questionPickUpView}, null, changeQuickRedirect, true, 51751, new Class[]{View.class, QuestionPickUpView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webView == null) {
            LogUtil.e(" showPickUpAnimator error webView is null ");
            return;
        }

        // Marks the pick-up animation as the latest one before it runs; showScaleAnimator clears
        // it.
        showPickUpAnim = true;
        final PickUpView pickUpView = questionPickUpView.getPickUpView();
        final H5ViewControl h5ViewControl = questionPickUpView.h5ViewControl;
        questionPickUpView.show();

        try {
            QuestionAnimator.pickUpAnimator(questionPickUpView.activity, webView, questionPickUpView,
                    new QuestionAnimator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationEnd() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51754, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Touch comes back only when the pick-up animation ends, so the view
                            // cannot be touched while it moves.
                            pickUpView.setCanTouch(true);
                        }

                        @Override
                        public void onAnimationStart() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51755, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            pickUpView.setCanTouch(false);
                        }
                    });
        } catch (Exception err) {
            LogUtil.e(" showPickUpAnimator error [ " + Log.getStackTraceString(err) + " ] ");
        } catch (OutOfMemoryError err) {
            // Same out-of-memory handling as the scale animation: release the view, log, and do
            // not rethrow.
            if (pickUpView != null) {
                pickUpView.release();
            }
            LogUtil.e(" showPickUpAnimator OutOfMemoryError [ " + Log.getStackTraceString(err) + " ] ");
        }
    }

    /*
     *  小图横向平移动画
     * */
    public static void showTranslationXAnimator(final int buttonType, QuestionPickUpView questionPickUpView, float from, float to, long duration) {
        if (PatchProxy.proxy(new Object[]{new Integer(buttonType), questionPickUpView, new Float(from), new Float(to), new Long(duration)}, null, changeQuickRedirect, true, 51752, new Class[]{Integer.TYPE, QuestionPickUpView.class, Float.TYPE, Float.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the other two helpers, a null view or PickUpView here is a silent no-op with no
        // log.
        if (questionPickUpView == null)
            return;
        PickUpView pickUpView = questionPickUpView.getPickUpView();
        if (pickUpView == null)
            return;
        // The start is the negated from value in pixels and the end is the positive to value. For
        // example, from=10 and to=0 moves the view from -10dp to 0, sliding it in from the left.
        pickUpView.setTranslationX(-DensityUtil.dp2px(from));
        // With a single value, ObjectAnimator animates from the current translationX, which was
        // set on the line above, to that value.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(pickUpView, "translationX", DensityUtil.dp2px(to));
        // duration is in milliseconds and is passed through unchanged.
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }
}
