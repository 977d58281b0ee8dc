/*
 * Shows one praised student at a time as a banner that drops in from above with a bounce, carrying
 * the student's avatar, ornament and a coloured name. Incoming lists go to
 * SinglePraiseFrequencyStrategy, which shows the student at once or queues them while praising is
 * true. showPraise sets praising, and its delayed runnable hides the banner and calls
 * handlePraiseFinish so the strategy can show the next student or detach the view. The inherited
 * handler carries both the hide timer and the queued show, and release clears it and drops the
 * view references.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.widget.LiveCommonHeaderAndJewly;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.plugin.singlepraise.model.StudentListParser;

public class SinglePraiseView extends SinglePraiseBaseView {

    private LiveCommonHeaderAndJewly headerView;
    private LiveBaseActivity activity;
    private RelativeLayout rootLayout;
    private ViewGroup parentView;
    private TextView praiseText;
    /**
     * Banner that showPraise attaches to parentView when missing and that hide and
     * release detach again.
     */
    private ViewGroup praiseView;

    private com.baidu.homework.common.net.RecyclingImageView.CircleBitmapTransformer headerListener;
    /**
     * Decides whether a praise is shown now or queued, sharing this view's praising flag and
     * handler.
     */
    private SinglePraiseFrequencyStrategy frequencyStrategy;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void update(StudentListParser studentListParser) {
        // When PatchProxy reports the call as supported, the redirected code has run and this body
        // is skipped; every method here opens the same way.
        if (PatchProxy.proxy(new Object[]{studentListParser}, this, changeQuickRedirect, false, 21245, new Class[]{StudentListParser.class}, Void.TYPE).isSupported) {
            return;
        }
        if (studentListParser == null || studentListParser.students.isEmpty()) {
            return;
        }
        // Only the first student of the list is taken and any others in it are dropped; the
        // strategy then decides whether that one is shown now or queued.
        StudentListParser.StudentInfo studentInfo = studentListParser.students.get(0);
        frequencyStrategy.handlePraise(studentInfo);
    }

    @Override
    public void hide() {
        // Detaches the banner only while both views are still set, so a call after release does
        // nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21247, new Class[0], Void.TYPE).isSupported && this.parentView != null && this.praiseView != null) {
            this.parentView.removeView(this.praiseView);
        }
    }

    @Override
    public void showPraise(final StudentListParser.StudentInfo student, final boolean autoRemove) {
        if (!PatchProxy.proxy(new Object[]{student, new Byte(autoRemove ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21249, new Class[]{StudentListParser.StudentInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // Nothing is shown after release has cleared the activity or banner, or for a null
            // student, and praising is left unchanged.
            if (this.activity == null || student == null || this.praiseView == null) {
                return;
            }
            // The banner may have been detached by hide when the queue ran empty, so
            // it is re-attached before use.
            if (!isPraiseViewAttached()) {
                LiveLog.d("SinglePraiseView.showSinglePriase表扬视图未添加到父视图中，重新添加");
                this.parentView.addView(this.praiseView);
            }
            // Resets the header to the same drawable that is passed below as the avatar's
            // placeholder and error image.
            this.headerView.resetImage(R.drawable.live_lesson_fudao_reading_reminder_girl_bg);
            if (!TextUtils.isEmpty(student.ornament)) {
                // Full URLs are used as they are, anything else is turned into a URL first
                this.headerView.bindJewly((TextUtils.isEmpty(student.ornament) || !student.ornament.startsWith("http")) && !student.ornament.startsWith("https") ? StringUtils.format(student.ornament) : student.ornament, 0, 0);
            }
            this.headerView.bindHeader(StringUtils.format(student.avatar), R.drawable.live_lesson_fudao_reading_reminder_girl_bg, R.drawable.live_lesson_fudao_reading_reminder_girl_bg, this.headerListener);
            Drawable background = this.rootLayout.getBackground();
            // Only a GradientDrawable can be recoloured with setColor; any other background keeps
            // its colour.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(this.activity.getResources().getColor(R.color.live_common_blue_normal));
            }
            setPraiseText(this.praiseText, student, "#fffacd");
            // Cancels every pending runnable on the shared handler, including an earlier hide or a
            // queued show, so the timer posted below is the only one that ends this praise.
            this.handler.removeCallbacksAndMessages(null);
            // Without autoRemove no timer is posted, so the banner stays and praising stays true.
            if (autoRemove) {
                // Hide the praise after two seconds and let the strategy show the next one
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21254, new Class[0], Void.TYPE).isSupported) {
                            try {
                                SinglePraiseView.this.praiseView.clearAnimation();
                                SinglePraiseView.this.praiseView.setVisibility(View.GONE);
                                LiveLog.d("SinglePraiseView.showPriase 表扬关闭 " + (SinglePraiseView.this.praiseView.getVisibility() == View.VISIBLE) + "student.name " + student.name + " student.studentUid " + student.uid);
                                // Hands control back to the strategy, which clears praising and
                                // shows the next queued student or detaches the banner.
                                SinglePraiseView.this.frequencyStrategy.handlePraiseFinish(autoRemove);
                            } catch (Exception e) {
                                LiveLog.e("SinglePraiseView.showPriase " + e.getMessage(), e);
                                // If anything above throws, the banner is still hidden so it does
                                // not stay on screen.
                                if (SinglePraiseView.this.praiseView != null && SinglePraiseView.this.praiseView.getVisibility() != View.GONE) {
                                    SinglePraiseView.this.praiseView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }, 2000L);
            }
            // The banner is placed 200dp above the top and bounces down to a
            // translationY of 2 over one second, e.g. with a top of 0 it moves from -200dp to 2px.
            this.praiseView.setVisibility(View.VISIBLE);
            this.praiseView.setY(-ScreenUtil.dp(200.0f));
            ViewCompat.animate(this.praiseView).translationY(2.0f).setDuration(1000L).setInterpolator(new BounceInterpolator()).setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21255, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Asks for a new layout on every frame of the drop-in.
                        view.requestLayout();
                    }
                }
            });
            // While this is true the strategy queues new praises instead of showing them.
            this.praising = true;
            LiveLog.d("SinglePraiseView.showSinglePriase student.name " + student.name + " student.studentUid " + student.uid);
        }
    }

    /**
     * Compares parentView's direct children with the banner by identity, so a banner attached to
     * another or deeper parent counts as not attached.
     */
    private boolean isPraiseViewAttached() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21250, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int childCount = this.parentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (this.parentView.getChildAt(i) == this.praiseView) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the fixed prefix followed by the name, colours the name with nameColor and makes the
     * whole text bold; an empty or unparsable colour leaves the name uncoloured but still bold.
     * Example: a three-character name gives length 8, so the colour span covers 5 to 8.
     */
    private void setPraiseText(TextView textView, StudentListParser.StudentInfo studentInfo, String nameColor) {
        if (!PatchProxy.proxy(new Object[]{textView, studentInfo, nameColor}, this, changeQuickRedirect, false, 21251, new Class[]{TextView.class, StudentListParser.StudentInfo.class, String.class}, Void.TYPE).isSupported) {
            try {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("老师表扬了" + studentInfo.name);
                if (!TextUtils.isEmpty(nameColor)) {
                    try {
                        // Colour only the name that follows the five-character prefix
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(nameColor)), 5, spannableStringBuilder.length(), 33);
                    } catch (Exception e) {
                        LiveLog.e("praise", e);
                    }
                }
                // 1 is Typeface.BOLD and 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
                // either end would not take the style.
                spannableStringBuilder.setSpan(new StyleSpan(1), 0, spannableStringBuilder.length(), 33);
                textView.setText(spannableStringBuilder);
            } catch (Exception e2) {
                LiveLog.e("set praise msg color error", e2);
            }
        }
    }

    @Override
    public void destroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21253, new Class[0], Void.TYPE).isSupported) {
            // Removes pending hide and queued-show runnables so none of them fires after release.
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
                this.handler = null;
            }
            // Nulling both views makes later showPraise and hide calls return without
            // touching any view.
            if (this.parentView != null && this.praiseView != null) {
                this.parentView.removeView(this.praiseView);
                this.praiseView = null;
                this.parentView = null;
            }
            if (this.activity != null) {
                this.activity = null;
            }
        }
    }
}
