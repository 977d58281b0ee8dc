/*
 * Shows a praise popup for one student at a time on top of the activity's content view during a
 * live class. The constructor inflates the popup once, adds it hidden and centered to
 * android.R.id.content, and creates a SinglePraiseFrequencyStrategy. update hands the
 * first student to that strategy. showPraise fills in the avatar, ornament and message, animates
 * the popup in, and posts delayed runnables on the main-thread handler that hide it and report
 * handlePraiseFinish back to the strategy. liveType selects math or generic backgrounds, Lottie
 * files, default avatars and colors throughout, while destroy cancels pending runnables and drops
 * the views and activity.
 */
package com.syronix.airclass.live.plugin.singlepraise;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.widget.LiveCommonHeaderAndJewly;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.airbnb.lottie.LottieAnimationView;
import com.syronix.airclass.lib_teaching_plugin.R;
import com.syronix.airclass.live.plugin.base.PluginType;
import com.syronix.airclass.live.plugin.singlepraise.model.StudentListParser;

public class MathSinglePraiseView extends SinglePraiseBaseView {
    /**
     * Passed into every PatchProxy.proxy call below. When PatchProxy reports a call as supported,
     * the method returns at once, or returns the proxied result, and the rest of its body does not
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewGroup goodLayout;
    /**
     * Holds the praised student's avatar and ornament, not a teacher's; showPraise resets and
     * rebinds it for every student.
     */
    private LiveCommonHeaderAndJewly teacherHeader;
    private TextView studentNameText;
    private RecyclingImageView studentHeadImage, thumbImage;
    private RecyclingImageView festivalDescImage;
    private LinearLayout textCornerLayout;
    /**
     * thumbsUpAnim loads a math or generic Lottie file depending on liveType; playPraiseAnimation
     * starts both views together.
     */
    private LottieAnimationView thumbsUpAnim,thumbBlingAnim;
    private LiveBaseActivity activity;
    private SinglePraiseFrequencyStrategy praiseListener;
    private PluginType liveType;

    private ViewGroup contentView;
    private ViewGroup praiseView;
    /**
     * Created once in initViews and passed as the load callback to every bindHeader call.
     */
    private com.baidu.homework.common.net.RecyclingImageView.CircleBitmapTransformer headerLoadCallback;

    public MathSinglePraiseView(LiveBaseActivity activity, PluginType liveType){
        // Both fields are stored before initViews because it reads the activity to find the
        // content view and reads liveType to choose resources.
        this.activity = activity;
        this.liveType = liveType;
        LiveLog.info("MathSinglePraiseView构造方法初始化");
        initViews();
    }

    @Override
    public void update(StudentListParser parser) {
        if (PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 21223, new Class[]{StudentListParser.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null parser is ignored; otherwise only the first entry of students is passed on and
        // the rest of the list is not used here.
        if (parser == null || parser.students.isEmpty()) {
            return;
        }
        StudentListParser.StudentInfo student = parser.students.get(0);
        praiseListener.handlePraise(student);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21224, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The strategy is built with this view, and the hide runnables below report back to it
        // through handlePraiseFinish.
        praiseListener = new SinglePraiseFrequencyStrategy(this);
        contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        // Clipping is turned off so the bounce and drop animations can draw past the bounds of the
        // popup and the content view.
        contentView.setClipChildren(false);
        contentView.setClipToPadding(false);
        headerLoadCallback = new com.baidu.homework.common.net.RecyclingImageView.CircleBitmapTransformer();
        // Every runnable below touches views, so they must run on the main looper; showPraise,
        // playPraiseAnimation and destroy all share this handler.
        handler = new Handler(Looper.getMainLooper());

        // The view is inflated without a parent, so its root layout params are ignored and the
        // centered WRAP_CONTENT params set below apply instead.
        praiseView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.teaching_plugin_math_priase_view, null);
        ((ViewGroup) praiseView).setClipToPadding(false);
        ((ViewGroup) praiseView).setClipChildren(false);

        goodLayout = praiseView.findViewById(R.id.good_layout);
        teacherHeader = (LiveCommonHeaderAndJewly) goodLayout.findViewById(R.id.class_priase_tearcher_im);
        studentNameText = (TextView) goodLayout.findViewById(R.id.class_priase_student_name);
        studentHeadImage = (RecyclingImageView) praiseView.findViewById(R.id.class_priase_student_head);
        thumbImage = (RecyclingImageView) praiseView.findViewById(R.id.imageView);
        festivalDescImage = praiseView.findViewById(R.id.festival_right_description_img);
        textCornerLayout = (LinearLayout) praiseView.findViewById(R.id.text_corner_rl);
        // Math lives get their own popup background; the color of that background is set again in
        // showPraise.
        if (liveType == PluginType.MATH_LIVE) {
            textCornerLayout.setBackgroundResource(R.drawable.teaching_plugin_math_priase_bg);
        } else {
            textCornerLayout.setBackgroundResource(R.drawable.teaching_plugin_praise_bg);
        }
        thumbsUpAnim = (LottieAnimationView) praiseView.findViewById(R.id.anim_math_thumbs_up);
        if (liveType == PluginType.MATH_LIVE) {
            thumbsUpAnim.setAnimation(R.raw.teaching_plugin_math_thumbs_up);
        } else {
            thumbsUpAnim.setAnimation(R.raw.teaching_plugin_thumbs_up);
        }
        thumbBlingAnim = (LottieAnimationView) praiseView.findViewById(R.id.anim_math_thumb_bling);

        LiveLog.info("MathSinglePraiseView.show activity " + this.activity);
        if (praiseView != null && praiseView.getParent() != null) {
            ((ViewGroup) praiseView.getParent()).removeView(praiseView);
        }
        try {
            // Removing first keeps a repeat call from adding a view that already has a parent,
            // which addView rejects with an exception.
            contentView.removeView(praiseView);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            contentView.addView(praiseView, lp);
            LiveLog.info("MathSinglePraiseView.checkview()：addview()");
            // The view starts hidden and showPraise makes it visible. If adding fails, the error
            // is only logged and the view stays detached until showPraise re-adds it.
            praiseView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            LiveLog.errorFormat(e.getMessage(),
                    new Object[]{"MathSinglePraiseView.checkview() addview()失败：" + e});
        }
    }

    @Override
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is removed from the tree rather than set to GONE; showPraise notices this
        // through isPraiseViewAttached and adds it back.
        if (contentView != null && praiseView != null) {
            contentView.removeView(praiseView);
        }
    }

    @Override
    public void showPraise(final StudentListParser.StudentInfo student,
                           final boolean isFirst) {
        if (PatchProxy.proxy(new Object[]{student, new Byte(isFirst ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21227, new Class[]{StudentListParser.StudentInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // After destroy clears the activity, every call returns here.
        if (activity == null) {
            return;
        }
        if (student != null && praiseView != null) {
            // The view is re-added without the centered WRAP_CONTENT params that initViews used.
            if(!isPraiseViewAttached()){
                LiveLog.info("MathSinglePraiseView.showSinglePriase表扬视图未添加到父视图中，重新添加");
                //如果在初始化之后，被remove出了视图树
                contentView.addView(praiseView);
            }
            if (liveType == PluginType.MATH_LIVE) {
                // Type 2 falls back to the teacher default avatar; every other type uses the math
                // default avatar.
                if (student.type == 2) {
                    teacherHeader.resetImage(R.drawable.teacher_default_avatar);
                } else {
                    teacherHeader.resetImage(R.drawable.math_praise_defaut_avatar);
                }

                if (!TextUtils.isEmpty(student.ornament)) {
                    String temp = student.ornament;
                    // An ornament that does not start with "http" is turned into a full URL by
                    // StringUtils.toImageUrl; the ornament is bound only when it is non-empty.
                    if (!TextUtils.isEmpty(student.ornament) && !(student.ornament.startsWith("http") || student.ornament.startsWith("https"))) {
                        temp = StringUtils.toImageUrl(student.ornament);
                    }
                    teacherHeader.bindJewly(temp, 0, 0);
                }

                if (student.type == 2) {
                    teacherHeader.bindHeader(StringUtils.toImageUrl(student.avatar), R.drawable.teacher_default_avatar,
                            R.drawable.teacher_default_avatar,
                            headerLoadCallback);
                } else {
                    teacherHeader.bindHeader(StringUtils.toImageUrl(student.avatar), R.drawable.math_praise_defaut_avatar,
                            R.drawable.math_praise_defaut_avatar,
                            headerLoadCallback);
                }
            } else {
                // Outside math lives, every type uses the senior default avatar, and no ornament
                // is bound.
                teacherHeader.resetImage(R.drawable.teacher_senior_default_avatar);
                teacherHeader.bindHeader(StringUtils.toImageUrl(student.avatar), R.drawable.teacher_senior_default_avatar,
                        R.drawable.teacher_senior_default_avatar,
                        headerLoadCallback);
            }
            Drawable drawable = textCornerLayout.getBackground();
            // The tint is applied only when the background is a GradientDrawable; any other
            // drawable keeps its own colors.
            if (drawable instanceof GradientDrawable) {
                if (liveType == PluginType.MATH_LIVE) {
                    ((GradientDrawable) drawable).setColor(activity.getResources().getColor(R.color.math_praise_tips_bg));
                } else {
                    ((GradientDrawable) drawable).setColor(activity.getResources().getColor(R.color.praise_tips_bg));
                }
            }
            setPraiseMessage(studentNameText, student, "#ffffff");
            // Cancels runnables left over from a previous praise, so an old hide cannot close this
            // popup or fire a second handlePraiseFinish.
            handler.removeCallbacksAndMessages(null);
            // The thumbs-up stays invisible until playPraiseAnimation shows it.
            thumbsUpAnim.setVisibility(View.INVISIBLE);
            praiseView.setVisibility(View.VISIBLE);
            // Type 2 grows the popup from zero size around its center with a 3000 ms bounce. After
            // 1000 ms the animation is cleared, which snaps the popup to full size, and
            // playPraiseAnimation runs.
            if (student.type == 2) {
                final ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setInterpolator(new BounceInterpolator());
                scaleAnimation.setDuration(3000);
                praiseView.startAnimation(scaleAnimation);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21234, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        praiseView.clearAnimation();
                        playPraiseAnimation(isFirst, student);
                    }
                }, 1000);
            } else {
                //这部分逻辑就是对view弹出时的动画做处理
                praiseView.setY(-ScreenUtil.dp2px(200f));
                ViewCompat.animate(praiseView).translationY(2f).setDuration(1000).setInterpolator(new BounceInterpolator()).setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(View view) {
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21235, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        view.requestLayout();
                    }
                });
                // 2秒后关闭
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21236, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        praiseView.clearAnimation();
                        try {
                            // Runs 2000 ms after the show, which is 1000 ms after the drop ends;
                            // it hides the popup and tells the strategy that the praise has
                            // finished.
                            praiseView.setVisibility(View.GONE);
                            LiveLog.info("MathSinglePraiseView.showPriase 表扬关闭 "
                                    + (praiseView.getVisibility() == View.VISIBLE) + " student.name " + student.name + " student.studentUid " + student.uid);
                            praiseListener.handlePraiseFinish(isFirst);
                        } catch (Exception e) {
                            LiveLog.error("MathSinglePraiseView.showPriase 表扬关闭出错：" + e.getMessage(), e);
                            // On failure the popup is still forced to GONE, but handlePraiseFinish
                            // is not called on this path.
                            if (praiseView != null && praiseView.getVisibility() != View.GONE) {
                                praiseView.setVisibility(View.GONE);
                            }
                        }
                    }
                }, 2000);
            }
            // Set as soon as the show starts, not when an animation ends.
            this.praising = true;
            LiveLog.info("MathSinglePraiseView.showSinglePriase student.name " + student.name + " student.studentUid " + student.uid);
        }
    }

    private boolean isPraiseViewAttached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21228, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Compares each direct child by identity, so the result is false after hide, after a
        // failed add in initViews, or after some other code detaches the view.
        int childCount = contentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = contentView.getChildAt(i);
            if (child == praiseView) {
                return true;
            }
        }
        return false;
    }

    private void playPraiseAnimation(final boolean isFirst,
                                     final StudentListParser.StudentInfo student) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFirst ? (byte) 1 : (byte) 0), student}, this, changeQuickRedirect, false, 21229, new Class[]{Boolean.TYPE, StudentListParser.StudentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts the bling and thumbs-up Lottie animations together at the moment the popup
        // finishes its scale-in.
        thumbsUpAnim.setVisibility(View.VISIBLE);
        thumbBlingAnim.playAnimation();
        thumbsUpAnim.playAnimation();
        // A hide is scheduled only for the first praise. For type 2 the delay is 500 ms plus the
        // thumbs-up duration, so a 1500 ms animation closes the popup after 2000 ms; other types
        // wait only 500 ms.
        if (isFirst) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21237, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        thumbBlingAnim.pauseAnimation();
                        thumbsUpAnim.pauseAnimation();
                        praiseView.setVisibility(View.GONE);
                        LiveLog.info("MathSinglePraiseView.showPriase 飘心表扬关闭 "
                                + (praiseView.getVisibility() == View.VISIBLE) + "student.name " + student.name + " student.studentUid " + student.uid);
                        praiseListener.handlePraiseFinish(isFirst);
                    } catch (Exception e) {
                        LiveLog.error("MathSinglePraiseView.showPriase 飘心表扬关闭出错" + e.getMessage(), e);
                        if (praiseView != null && praiseView.getVisibility() != View.GONE) {
                            praiseView.setVisibility(View.GONE);
                        }
                    }
                }
            }, (student.type == 2) ? (500 + thumbsUpAnim.getDuration()) : 500);
        }
    }

    /**
     * @description 拼表扬文字，如果content内容为空的话那么拼成“姓名同学 你真棒!”并加粗“你真棒”
     */
    private void setPraiseMessage(TextView text,
                                  StudentListParser.StudentInfo student, String color) {
        if (PatchProxy.proxy(new Object[]{text, student, color}, this, changeQuickRedirect, false, 21230, new Class[]{TextView.class, StudentListParser.StudentInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A non-empty content is shown unchanged. Otherwise the text is built from the name,
            // shortened to at most 10 characters by truncateName, followed by the fixed suffix.
            if (TextUtils.isEmpty(student.content)) {
                String reMarkName = truncateName(student.name, 10);
                int index = 0;
                if (!StringUtils.isEmpty(reMarkName)) {
                    //                实际显示名时的名字结束下标
                    index = reMarkName.length();
                }
                SpannableStringBuilder builder = new SpannableStringBuilder(reMarkName + "同学 你真棒!");
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The bold span starts after the name plus "同学 " and stops before "!". For the
                // name "Tom", index is 3 and the text has 10 characters, so the span covers
                // positions 6 to 8, "你真棒". An empty name gives index 0 and a span of 3 to 6.
                builder.setSpan(styleSpan, index + 3, builder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体style效果，比如加粗，Italic等等
                text.setText(builder);
            } else {
                text.setText(student.content);
            }
        } catch (Exception e) {
            // A failure is only logged, and the TextView keeps whatever text it showed before.
            LiveLog.error("set praise msg color error" , e);
        }
    }

    /**
     * @description 如果name大于给定的长度那么截断并加"..."
     */
    private String truncateName(String name, int maxLength) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name, new Integer(maxLength)}, this, changeQuickRedirect, false, 21231, new Class[]{String.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(name)) {
            return "";
        } else if (name.length() <= maxLength) {
            return name;
        } else {
            return name.substring(0, maxLength - 1) + "...";
        }
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21232, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pending hide and animation runnables are cancelled before the handler is dropped, so
        // none can run against the views cleared below.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (contentView != null && praiseView != null){
            // The Lottie views are cleared before the popup is removed; afterwards praiseView and
            // contentView are null, so hide does nothing and showPraise stops at its activity
            // check.
            thumbsUpAnim.clearAnimation();
            thumbBlingAnim.clearAnimation();
            contentView.removeView(praiseView);
            praiseView = null;
            contentView = null;
        }
        if (activity != null) {
            activity = null;
        }

    }
}
