/*
 * Shows a tap-count progress bar with small box icons placed along it at the model's key points,
 * plus a countdown digit image. init must run after inflation: it sets the bar's max, lays out one
 * closed-box icon per key point and loads the digit animation. setProgressNumber then moves the
 * bar, and when the count equals a key point's tap count it reports that point's score to the
 * listener and swaps the icon to the open image. setTime shows digits 0 to 5, and release stops
 * animations and drops the listener and context.
 */
package com.dradenor.yike.mvp.plugin.plugin.redbag.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.plugin.redbag.input.OnProgressListener;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;

import java.util.ArrayList;

public class SpeedRedProgressBar extends LinearLayout{
    /**
     * Patch redirect hook; each method below returns at once, without running its body, when the
     * proxy reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ProgressBar mProgressBar;
    private FrameLayout mContainer;
    private ImageView mTimeImage;
    private Context mContext;

    Animation animation;
    /**
     * One icon per key point, in the same order as progressKeyPoint, so index i in both lists
     * refers to the same point.
     */
    private ArrayList<ImageView> images = new ArrayList<ImageView>();

    /**
     * Countdown digit images indexed by the value passed to setTime, so 3 shows
     * mvp_speed_box_time_3.
     */
    private int[] mCountDownRes = new int[] {R.drawable.mvp_speed_box_time_0,R.drawable.mvp_speed_box_time_1,R.drawable.mvp_speed_box_time_2,
                                             R.drawable.mvp_speed_box_time_3,R.drawable.mvp_speed_box_time_4,R.drawable.mvp_speed_box_time_5};

    private SpeedRedBagModel mData;

    private OnProgressListener listener;

    private boolean flag1 = false;

    public SpeedRedProgressBar(Context context) {
        this(context, null);
    }

    public SpeedRedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedRedProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        // Inflates into this view itself with attach set to true, so the child views exist by the
        // time onFinishInflate looks them up.
        LayoutInflater.from(context).inflate(
                R.layout.live_lesson_speed_bag_progress_layout, this, true);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mProgressBar = (ProgressBar) findViewById(R.id.mvp_speed_box_progressbar);
        mContainer = (FrameLayout) findViewById(R.id.box_container);
        mTimeImage = (ImageView) findViewById(R.id.mvp_speed_box_times);
    }

    public void setProgressNumber(int number){
        if (PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 52592, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The bar moves before the range check, so an out-of-range count still updates the bar but
        // opens no box.
        mProgressBar.setProgress(number);
        if(number > mData.speedPacketInfo.progressMaxCount || number < 0){
            return;
        }
        // Every key point whose tapCount equals number fires boxOpen and turns its icon open;
        // sending the same number again fires boxOpen again.
        for(int i = 0; i < images.size(); i++){
            if(mData.speedPacketInfo.progressKeyPoint.get(i).tapCount == number){
                if(listener != null){
                    listener.boxOpen(mData.speedPacketInfo.progressKeyPoint.get(i).pointScore);
                }
                images.get(i).setImageResource(R.drawable.live_speed_box_progress_box_1);
            }
        }
    }

    public void init(SpeedRedBagModel speedRedBagModel) {
        if (PatchProxy.proxy(new Object[]{speedRedBagModel}, this, changeQuickRedirect, false, 52593, new Class[]{SpeedRedBagModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mData = speedRedBagModel;

        // progressMaxCount is both the bar's max and the divisor for the icon positions below.
        mProgressBar.setMax(mData.speedPacketInfo.progressMaxCount);

        images.clear();
        for(int i = 0; i < mData.speedPacketInfo.progressKeyPoint.size(); i++){
            ImageView imageView = new ImageView(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.dp2px(16.0F), ScreenUtil.dp2px(16.0F));

            // k is the key point's fraction of the full count. For tapCount 30 and max 60, k is
            // 0.5 and the left margin becomes dp2px(2 + 70) = dp2px(72), treating the track as
            // about 140dp wide and starting 2dp in.
            float k = (float)mData.speedPacketInfo.progressKeyPoint.get(i).tapCount / (float)mData.speedPacketInfo.progressMaxCount;

            params.setMargins(ScreenUtil.dp2px(2 + k * 140), 0, 0, 0);
            imageView.setImageResource(R.drawable.live_speed_box_progress_box_0);

            mContainer.addView(imageView, params);
            images.add(imageView);
        }

        // The digit animation is loaded only here, so setTime depends on init having run first.
        animation = AnimationUtils.loadAnimation( mContext, R.anim.speed_box_times);
    }

    public void setTime(int time){
        if (PatchProxy.proxy(new Object[]{new Integer(time)}, this, changeQuickRedirect, false, 52594, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 时间不在[0~5]之间，不显示
        if(time > 5 || time < 0){
            return;
        } else {
            // time indexes mCountDownRes directly; the range check keeps it within the six
            // entries.
            mTimeImage.setImageResource(mCountDownRes[time]);
            mTimeImage.startAnimation(animation);
        }
    }

    public void setOnProgressListener(OnProgressListener listener){
        this.listener = listener;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(mTimeImage != null){
            mTimeImage.clearAnimation();
        }
        clearAnimation();
        setOnProgressListener(null);
        // The context is dropped here, so init must not be called after release.
        mContext = null;
    }
}
