/*
 * Shows a "reward claimed" overlay for a box reward, which removes itself when a countdown ends,
 * when the close button is tapped, or when remote audio reports progress. initView finds the child
 * views, blocks background clicks and enlarges the card on phones. bindData depends on those
 * views, so initView must run first. bindData stores the UiData, fills in the texts and picks a
 * static image or a Lottie animation based on isNotRecommend. It then posts the reward-image load,
 * starts a 4.2 s countdown and plays audio. hide detaches the view and sets the box area back to
 * ready, which bindData cleared; release stops the animation and the countdown.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;
import com.syronix.widget.SecureLottieAnimationViewV2;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.aibx.AiBxSkinUtil;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 宝箱奖励已领取视图
 */
public final class AiBxBoxClaimView extends AiBxBaseView {
    /**
     * Every method first passes this field to PatchProxy. When proxy.isSupported is true, the
     * method body is skipped, and any proxy.result is returned in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Display settings for one claim. Any field may be null: bindData and
     * adjustViewSizeByParentRatio substitute their own defaults.
     */
    public static final class UiData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String audio;
        private String tipsText;
        private String image;
        private String rewardType;
        /**
         * Used only when it lies in (0, 2]; any other value falls back to a scale of 1.
         */
        private Double widthUIRatio;    //宽度比例
        /**
         * A fraction of the parent width. A positive value adds to the top margin, a negative one
         * to the bottom margin, and zero or null leaves both margins alone.
         */
        private Double yOffsetUIRatio; // 用比例表示的Y轴偏移

        public final String getAudio() {
            return this.audio;
        }

        public final void setAudio(String newAudio) {
            this.audio = newAudio;
        }

        public final String getTipsText() {
            return this.tipsText;
        }

        public final void setTipsText(String newTipsText) {
            this.tipsText = newTipsText;
        }

        public final String getImage() {
            return this.image;
        }

        public final void setImage(String newImage) {
            this.image = newImage;
        }

        public final String getRewardType() {
            return this.rewardType;
        }

        public final void setRewardType(String newRewardType) {
            this.rewardType = newRewardType;
        }
        public final Double getWidthUIRatio() {
            return this.widthUIRatio;
        }

        public final void setWidthUIRatio(Double newWidthRatio) {
            this.widthUIRatio = newWidthRatio;
        }

        public final Double getYOffsetUIRatio() {
            return this.yOffsetUIRatio;
        }

        public final void setYOffsetUIRatio(Double newYOffsetUIRatio) {
            this.yOffsetUIRatio = newYOffsetUIRatio;
        }
    }


    /**
     * Takes only a Context. defaultMillis is final and set here, so the countdown length cannot
     * change after construction.
     */
    public AiBxBoxClaimView(Context context) {
        super(context, null, 0, 6, null);
        this._$_findViewCache = new LinkedHashMap<>();
        this.TAG = "AiBxBoxClaimView";
        /** 默认倒计时时间为4.2秒 */
        this.defaultMillis = 4200L;
    }
    /**
     * Lookup cache for _$_findCachedViewById, keyed by view id. Only non-null results are stored.
     */
    public Map<Integer, View> _$_findViewCache;
    private AiBxTitleAnimationView ivClaimTitle;
    private ConstraintLayout clBg;
    private ConstraintLayout clClaim;
    private ImageView ivClaimIp;
    private SecureLottieAnimationViewV2 lotClaimIp;
    private TextView tvBoxClaimTip;
    private ImageView ivClose;
    private TextView ivBoxClaimName;
    private ImageView ivBoxClaimRewardInfo;
    private LinearLayout llBoxClaimTip;
    private LinearLayout llBoxClaimRewardRect;
    /**
     * Set by bindData. playAudio, loadRewardImg and adjustViewSizeByParentRatio read it without a
     * null check, so they rely on bindData having run first.
     */
    private UiData uiData;
    private final String TAG;
    /**
     * Holds the running timer. It is nulled by cancelCountdown, so a later cancel does nothing.
     */
    private CountDownTimer countDownTimer;
    private final long defaultMillis;

    /**
     * Fills the overlay from data and starts the whole display sequence: texts, IP image or
     * animation, reward image, countdown, then audio. If the page is already finishing, nothing
     * changes, including uiData.
     */
    public final void bindData(UiData data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48907, new Class[]{UiData.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (pageIsFinish()) {
            return;
        }
        this.uiData = data;

        ivClaimTitle.setImageResource(R.drawable.aibx_title_claim);
        // Marked not ready for the time the overlay is shown; only hide sets it back to true.
        setBoxAreaReady(false);
        String tipsText = data.getTipsText();
        // A null tips text or reward type is replaced by a built-in string, so the text views
        // never show an empty value from missing data.
        if (tipsText == null) {
            tipsText = "接下来再坚持上课10分钟可以获得奖励哦～";
        }
        tvBoxClaimTip.setText(tipsText);
        String strRewardType = data.getRewardType();
        if (strRewardType == null) {
            strRewardType = "奖励";
        }
        ivBoxClaimName.setText(strRewardType);

        // In the isNotRecommend mode, the IP image, title and tip appear immediately with no tip
        // bounce. Otherwise playViewAnim plays the Lottie IP and bounces the tip in.
        if (isNotRecommend()) {
            InClassSkin.AiBxSource aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource;
            String rewardImageUrl = aiBxSource != null ? aiBxSource.aiBlindBoxTaskRewardImg : null;
            // changeAiBxImageView returning false means no skin image was applied, so the bundled
            // drawable is used instead.
            if (!AiBxSkinUtil.changeAiBxImageView(ivClaimIp, rewardImageUrl)) {
                ivClaimIp.setImageResource(R.drawable.ai_blind_box_task_reward_ip);
            }
            ivClaimIp.setVisibility(0);
            ivClaimTitle.setVisibility(0);
            ivClaimTitle.startAnimation();
            llBoxClaimTip.setVisibility(0);
        } else {
            playViewAnim();
        }
        // Deferred with post so that loading the reward image, and the resizing it triggers, runs
        // after this binding pass instead of inside it.
        llBoxClaimRewardRect.post(() -> bindData$lambda$2(this));
        // The countdown is started before the audio, so the audio progress callback always has a
        // timer it can cancel.
        startCountdown();
        playAudio();
    }

    /**
     * The animated mode: a skin Lottie if the skin supplies one, otherwise the bundled asset. The
     * title animation starts, then the tip box bounce is posted.
     */
    private final void playViewAnim() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48908, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        InClassSkin.AiBxSource aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource;
        String rewardLottieUrl = aiBxSource != null ? aiBxSource.aiBlindBoxTaskRewardLot : null;
        // The fallback asset uses a repeat count of 0, so it plays once and stops.
        if (!AiBxSkinUtil.changeAiBxLottie(lotClaimIp, rewardLottieUrl)) {
            lotClaimIp.setImageAssetsFolder("ai_blind_box_task_reward_ip");
            lotClaimIp.setAnimation("ai_blind_box_task_reward_ip.json");
            lotClaimIp.setRepeatCount(0);
        }
        ivClaimTitle.setVisibility(0);
        ivClaimTitle.startAnimation();
        lotClaimIp.playAnimation();
        // Posted so the bounce starts on a later main-thread turn, after the tip box has been made
        // visible in the queue order.
        llBoxClaimTip.post(() -> playViewAnim$lambda$7(this));
    }

    /**
     * Always plays the bundled claim clip. If uiData carries an audio URL and the service is
     * registered, that URL also plays, with progress reported to playAudio$lambda$10.
     */
    private final void playAudio() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48909, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        playAudioByPath("ai_bx_mix_audio/abx_box_claim_audio.mp3");
        Logger logger = AiBxLog.L_BOX_LOGIC;
        String tag = this.TAG;
        StringBuilder append = new StringBuilder().append("已领取 音频播放");
        logger.i(tag, append.append(this.uiData.getAudio()).toString());
        // With no URL or no service, only the countdown can end the overlay on its own.
        if (this.uiData.getAudio() != null) {
            IAiBxService iAiBxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
            if (iAiBxService != null) {
                String audio = this.uiData.getAudio();
                iAiBxService.playAudioByUrl(audio, (duration, position) -> playAudio$lambda$10(this, duration, position));
            }
        }
    }

    /**
     * Schedules hide after defaultMillis (4200 ms). The 1000 ms ticks do nothing. Cancelling the
     * timer through cancelCountdown or release stops this automatic hide.
     */
    private final void startCountdown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48910, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        countDownTimer = new CountDownTimer(AiBxBoxClaimView.this.defaultMillis, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48928, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                hide();
            }
        }.start();
    }

    /**
     * Detaches the overlay from its parent, if any, and marks the box area ready again. It can be
     * reached from the countdown, the close button and the audio callback.
     */
    public final void hide() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48911, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        try {
            AiBxLog.L_BOX_UI.i(this.TAG, "已领取 UI展示状态:消失");
            ViewParent parent = getParent();
            ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (group != null) {
                group.removeView(this);
            }
            // Runs even when the view has no ViewGroup parent, so the ready flag is restored in
            // every case.
            setBoxAreaReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the Lottie animation and the countdown. It does not detach the view or reset the
     * box-area flag; only hide does that.
     */
    @Override
    public void release() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48912, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        lotClaimIp.cancelAnimation();
        cancelCountdown();
    }

    /**
     * Cancels the timer if there is one and clears the field.
     */
    private final void cancelCountdown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48913, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        CountDownTimer timer = countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        countDownTimer = null;
    }

    /**
     * Tablets get a separate layout. initView looks up the same ids in both, so both layouts must
     * define them.
     */
    @Override
    public int getLayoutId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48905, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return ScreenUtil.isPad(getContext()) ? R.layout.ai_bx_box_claim_layout_pad : R.layout.ai_bx_box_claim_layout;
    }

    /**
     * Looks up every child view and casts it to the type the rest of the class uses. A missing id
     * or a different view type would fail here.
     */
    @Override
    public void initView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48906, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ivClaimTitle = (AiBxTitleAnimationView) findViewById(R.id.iv_box_claim_title);
        ivClaimIp = (ImageView) findViewById(R.id.iv_box_claim_ip);
        lotClaimIp = (SecureLottieAnimationViewV2) findViewById(R.id.lot_box_claim_ip);
        tvBoxClaimTip = (TextView) findViewById(R.id.tv_box_claim_tip);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        clClaim = (ConstraintLayout) findViewById(R.id.cl_claim);
        ivBoxClaimName = (TextView) findViewById(R.id.iv_box_claim_name);
        ivBoxClaimRewardInfo = (ImageView) findViewById(R.id.iv_box_claim_reward_info);
        llBoxClaimTip = (LinearLayout) findViewById(R.id.ll_box_claim_tip);
        llBoxClaimRewardRect = (LinearLayout) findViewById(R.id.ll_box_claim_reward_rect);
        this.clBg = (ConstraintLayout) findViewById(R.id.cl_ai_bx_box_claim_bg);
        clBg.setClickable(true);
        // Consume clicks on the background so they do not reach the views below
        clBg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View it) {
            }
        });
        // Tapping close runs the same hide that the countdown uses.
        ivClose.setOnClickListener(view -> initView$lambda$0(this, view));
        // This must come after clClaim and ivClose are assigned, because adjustViewScale uses
        // both.
        adjustViewScale();
    }

    /**
     * Sizes and shifts the reward image relative to a fixed parent width of 90 dp, or 104 dp on
     * tablets. Example at 2 px per dp on a phone: parentWidth is 180; widthRatio 1.2 gives
     * targetSize 216 and scale 1.2; yOffsetRatio -0.1 gives yOffset -18, so bottomMargin grows by
     * 18.
     */
    private final void adjustViewSizeByParentRatio() {
        double appliedWidthRatio;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48915, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Nothing is adjusted unless at least one ratio is set. When only one is set, the other
        // takes its neutral default: width 1.0, offset 0.0.
        if (this.uiData.getWidthUIRatio() == null) {
            if (this.uiData.getYOffsetUIRatio() == null) {
                return;
            }
        }
        Double widthUIRatio = this.uiData.getWidthUIRatio();
        double widthRatio = widthUIRatio != null ? widthUIRatio.doubleValue() : 1.0d;
        Double yOffsetUIRatio = this.uiData.getYOffsetUIRatio();
        double yOffsetRatio = yOffsetUIRatio != null ? yOffsetUIRatio.doubleValue() : 0.0d;
        int parentWidth = ScreenUtil.dp2px(ScreenUtil.isPad(getContext()) ? 104.0f : 90.0f);
        // Example: a widthRatio of 2.5 or 0 is logged and replaced by 1.0, so targetSize equals
        // parentWidth and the scale stays 1.
        if (parentWidth <= 0 || widthRatio > 2.0d || widthRatio <= 0.0d) {
            AiBxLog.L.w(this.TAG, "scale=" + widthRatio + " ,跳过尺寸调整");
            appliedWidthRatio = 1.0d;
        } else {
            appliedWidthRatio = widthRatio;
        }
        int targetSize = (int) (parentWidth * appliedWidthRatio);
        // The ratio is applied twice: as the layout width and height, and as a view scale.
        float scale = (float) appliedWidthRatio;
        ivBoxClaimRewardInfo.setScaleX(scale);
        ivBoxClaimRewardInfo.setScaleY(scale);
        int yOffset = (int) (parentWidth * yOffsetRatio);
        ViewGroup.LayoutParams layoutParams = ivBoxClaimRewardInfo.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.width = targetSize;
            marginLayoutParams.height = targetSize;
            if (yOffset > 0) {
                marginLayoutParams.topMargin += yOffset;
            } else if (yOffset < 0) {
                marginLayoutParams.bottomMargin += -yOffset;
            }
        }
        ivBoxClaimRewardInfo.setLayoutParams(marginLayoutParams);
        AiBxLog.L.d(this.TAG, new StringBuilder().append("调整尺寸完成：父布局宽度=").append(parentWidth).append(" px，目标宽度=").append(targetSize).append(" px（比例=").append(this.uiData.getWidthUIRatio()).append('）').toString());
    }

    /**
     * Phones only. If the in-class scale is above 1, the whole card is enlarged by that factor and
     * the close button is adjusted after layout. Tablets and scales of 1 or less are left
     * untouched.
     */
    private final void adjustViewScale() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48916, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (!ScreenUtil.isPad(getContext())) {
            float fInClassScale = ScaleUtil.INSTANCE.getInClassScale(getContext());
            if (fInClassScale <= 1.0f) {
                return;
            }
            clClaim.setScaleX(fInClassScale);
            clClaim.setScaleY(fInClassScale);
            // Posted because the close-button adjustment needs the button's measured width and
            // height, which are only known after layout.
            ivClose.post(() -> adjustViewScale$lambda$16(this, fInClassScale));
        }
    }

    /**
     * The posted step from bindData, which starts the reward image load.
     */
    private static final void bindData$lambda$2(AiBxBoxClaimView this$0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{this$0}, null, changeQuickRedirect, true, 48920, new Class[]{AiBxBoxClaimView.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        this$0.loadRewardImg();
    }

    /**
     * Loads uiData.image as a bitmap. On success it shows that bitmap; on failure it shows the
     * default reward drawable. Either way it then resizes the image and, outside the
     * isNotRecommend mode, bounces it in.
     */
    private final void loadRewardImg() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48914, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        ((RequestBuilder<Bitmap>) Glide.with(getContext()).asBitmap().load(this.uiData.getImage()).dontAnimate()).into(new CustomTarget<Bitmap>(){
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 48925, new Class[]{Bitmap.class, Transition.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                // The load finishes asynchronously. If the context is gone, or the Activity is
                // finishing or destroyed, the result is dropped without touching the views.
                WeakReference<Context> contextRef = AiBxBoxClaimView.this.getContextRef();
                if (contextRef != null) {
                    AiBxBoxClaimView aiBxBoxClaimView = AiBxBoxClaimView.this;
                    Context context = contextRef.get();
                    if (context != null) {
                        if ((context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                            return;
                        }
                        aiBxBoxClaimView.ivBoxClaimRewardInfo.setImageBitmap(resource);
                        aiBxBoxClaimView.ivBoxClaimRewardInfo.setVisibility(0);
                        aiBxBoxClaimView.adjustViewSizeByParentRatio();
                        // The bounce plays only in the animated mode, matching the tip bounce in
                        // playViewAnim.
                        if (!aiBxBoxClaimView.isNotRecommend()) {
                            AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
                            companion.with(aiBxBoxClaimView.ivBoxClaimRewardInfo).start();
                        }
                    }
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 48926, new Class[]{Drawable.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                WeakReference<Context> contextRef = AiBxBoxClaimView.this.getContextRef();
                if (contextRef != null) {
                    AiBxBoxClaimView aiBxBoxClaimView = AiBxBoxClaimView.this;
                    Context context = contextRef.get();
                    if (context != null) {
                        if ((context instanceof Activity) && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                            return;
                        }
                        // A failed or absent image URL still leaves a visible reward image, with
                        // the same sizing and animation as a successful load.
                        aiBxBoxClaimView.ivBoxClaimRewardInfo.setImageResource(R.drawable.ai_bx_reward_defaults);
                        aiBxBoxClaimView.ivBoxClaimRewardInfo.setVisibility(0);
                        aiBxBoxClaimView.adjustViewSizeByParentRatio();
                        if (!aiBxBoxClaimView.isNotRecommend()) {
                            AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
                            companion.with(aiBxBoxClaimView.ivBoxClaimRewardInfo).start();
                        }
                    }
                }
            }
        });
    }

    /**
     * The close-button click handler installed in initView.
     */
    private static final void initView$lambda$0(AiBxBoxClaimView this$0, View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{this$0, view}, null, changeQuickRedirect, true, 48919, new Class[]{AiBxBoxClaimView.class, View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        this$0.hide();
    }

    /**
     * Makes the tip box visible, then starts its bounce with two dp-converted values passed to
     * AiBxBounceScaleAnimation.
     */
    private static final void playViewAnim$lambda$7(AiBxBoxClaimView this$0) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{this$0}, null, changeQuickRedirect, true, 48921, new Class[]{AiBxBoxClaimView.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        this$0.llBoxClaimTip.setVisibility(0);
        AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
        companion.with(this$0.llBoxClaimTip, ScreenUtil.dp2px(125.0f), ScreenUtil.dp2px(0.0f)).start();
    }

    /**
     * Progress callback for the remote audio.
     */
    private static final void playAudio$lambda$10(AiBxBoxClaimView this$0, int duration, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{this$0, new Integer(duration), new Integer(position)}, null, changeQuickRedirect, true, 48922, new Class[]{AiBxBoxClaimView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // While the reset flag is set, the first callback cancels the countdown, so the 4.2 s
        // timer no longer hides the overlay. Clearing the flag makes this happen once per reset.
        if (this$0.isReset()) {
            this$0.cancelCountdown();
            this$0.setReset(false);
            AiBxLog.L_BOX_LOGIC.i(this$0.TAG, "已领取 播放成功");
        }
        if (position >= duration) {
            AiBxLog.L_BOX_LOGIC.i(this$0.TAG, "已领取 播放完成");
            this$0.hide();
        }
    }

    /**
     * Scales the close button by the same factor as the card, and moves it to match. Example
     * with scale = 1.2, a 60 px button and topMargin 20: the height term is 60 * 0.2 / 2 = 6, and the
     * new topMargin is 6 + 24 = 30.
     */
    private static final void adjustViewScale$lambda$16(AiBxBoxClaimView this$0, float scale) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{this$0, new Float(scale)}, null, changeQuickRedirect, true, 48923, new Class[]{AiBxBoxClaimView.class, Float.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        this$0.ivClose.setScaleX(scale);
        this$0.ivClose.setScaleY(scale);
        // Half of the size growth, so the scaled button keeps its visual offset from the corner
        float width = this$0.ivClose.getWidth() * (scale - 1) / 2;
        float height = this$0.ivClose.getHeight() * (scale - 1) / 2;
        ViewGroup.LayoutParams layoutParams = this$0.ivClose.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams == null) {
            return;
        }
        // The existing margins are also multiplied by the scale, so the gap to the corner grows
        // with the card. The half-growth term covers the part of the button that scaling pushes outward.
        marginLayoutParams.topMargin = ((int) height) + ((int) (marginLayoutParams.topMargin * scale));
        marginLayoutParams.rightMargin = ((int) width) + ((int) (scale * marginLayoutParams.rightMargin));
        this$0.ivClose.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48917, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        _$_findViewCache.clear();
    }

    /**
     * Returns a view by id, calling findViewById only on a cache miss. Ids that resolve to null
     * are never cached, so they are looked up again on every call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 48918, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        Map<Integer, View> cache = _$_findViewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
