/*
 * Shows a popup card announcing a score-multiplier reward from a blind box, then takes itself off
 * screen. initView binds the child views, so it must run before bindData. bindData stores the
 * UiData, fills in the times and tip text, and marks the box area not ready. It then shows static
 * art at once when isNotRecommend() holds, or otherwise plays a Lottie clip and reveals the tip
 * and times areas on short delays. It then starts a 4200 ms countdown and the audio; the card
 * leaves through hide(), reached from the close button, the countdown's end or the end of the URL
 * audio, while release() stops the timer and the Lottie clip.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.content.Context;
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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.SecureLottieAnimationViewV2;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.aibx.AiBxSkinUtil;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @description 学分翻倍盲盒
 */
public final class AiBxBoxCurrencyCardView extends AiBxBaseView {
    /**
     * Robust patch hook: most methods pass it to PatchProxy.proxy with their own numeric id and
     * return the proxy's result instead of running their body when that result isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing map for _$_findCachedViewById; created as a LinkedHashMap in the constructor and
     * emptied by _$_clearFindViewByIdCache.
     */
    public Map<Integer, View> _$_findViewCache;
    /**
     * Log tag used for every AiBxLog line written by this card; assigned once in the constructor.
     */
    private final String TAG;

    /**
     * Length of the auto-dismiss countdown in milliseconds, set to 4200 in the constructor and
     * read only by startCountdown.
     */
    private final long defaultMillis;
    /**
     * Null until startCountdown creates a timer, and reset to null by cancelCountdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by bindData; playAudio reads it, so it is only used after bindData has stored a value.
     */
    private UiData uiData;
    private AiBxTitleAnimationView ivCurrencyTitle;
    private ImageView ivCurrencyIp;
    /**
     * Lottie view for the animated path only; release also cancels its animation.
     */
    private SecureLottieAnimationViewV2 lotCurrencyIp;
    private TextView tvBoxCurrencyTip;
    private ImageView ivClose;
    /**
     * Card container that adjustViewScale enlarges on phones.
     */
    private ConstraintLayout clCurrencyCard;
    private LinearLayout llBoxCurrencyTip;
    private LinearLayout llBoxCurrencyTimes;
    private AiBxNumberFontTextView tvBoxCurrencyTimes;
    /**
     * Full-size background made clickable in initView so touches stop here.
     */
    private ConstraintLayout clBg;

    /**
     * Payload passed to bindData: an optional audio URL, optional tip text and the multiplier
     * count shown on the card.
     */
    public static final class UiData {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Remote audio URL; when null, no URL audio is played and no progress callback can hide
         * the card, leaving only the countdown or the close button.
         */
        private String audio;

        /**
         * When null, bindData shows a built-in default tip; an empty string is shown as is.
         */
        private String tipsText;
        /**
         * Shown through String.valueOf, so for example 2 becomes the text "2".
         */
        private int times;

        public final String getAudio() {
            return this.audio;
        }

        public final void setAudio(String audio) {
            this.audio = audio;
        }

        public final String getTipsText() {
            return this.tipsText;
        }

        public final void setTipsText(String tipsText) {
            this.tipsText = tipsText;
        }

        public final int getTimes() {
            return this.times;
        }

        public final void setTimes(int times) {
            this.times = times;
        }
    }

    @Override
    public int getLayoutId() {
        // Returns the patch result when a patch handles this call; otherwise picks the layout by
        // device type.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48929, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Both layouts must contain every id that initView looks up, or binding fails on the first
        // missing one.
        return ScreenUtil.isPad(getContext()) ? R.layout.ai_bx_box_currency_card_layout_pad : R.layout.ai_bx_box_currency_card_layout;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each lookup is checked for null right away, so a layout missing an id fails here rather
        // than on first use.
        View findViewById = findViewById(R.id.iv_box_currency_title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.iv_box_currency_title)");
        this.ivCurrencyTitle = (AiBxTitleAnimationView) findViewById;
        View findViewById2 = findViewById(R.id.iv_box_currency_ip);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.iv_box_currency_ip)");
        this.ivCurrencyIp = (ImageView) findViewById2;
        View findViewById3 = findViewById(R.id.lot_box_currency_ip);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.lot_box_currency_ip)");
        this.lotCurrencyIp = (SecureLottieAnimationViewV2) findViewById3;
        View findViewById4 = findViewById(R.id.tv_box_currency_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.tv_box_currency_tip)");
        this.tvBoxCurrencyTip = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.iv_close);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.iv_close)");
        this.ivClose = (ImageView) findViewById5;
        View findViewById6 = findViewById(R.id.cl_currency_card);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.cl_currency_card)");
        this.clCurrencyCard = (ConstraintLayout) findViewById6;
        View findViewById7 = findViewById(R.id.ll_box_currency_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.ll_box_currency_tip)");
        this.llBoxCurrencyTip = (LinearLayout) findViewById7;
        View findViewById8 = findViewById(R.id.ll_box_currency_times);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.ll_box_currency_times)");
        this.llBoxCurrencyTimes = (LinearLayout) findViewById8;
        View findViewById9 = findViewById(R.id.tv_box_currency_times);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.tv_box_currency_times)");
        this.tvBoxCurrencyTimes = (AiBxNumberFontTextView) findViewById9;
        View findViewById10 = findViewById(R.id.cl_ai_bx_box_currency_card_bg);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.cl_ai_bx_box_currency_card_bg)");
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById10;
        this.clBg = constraintLayout;
        ImageView imageView = null;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clBg");
            constraintLayout = null;
        }
        // Made clickable with a no-op listener so the card's background consumes touches.
        constraintLayout.setClickable(true);
        ConstraintLayout constraintLayout2 = this.clBg;
        if (constraintLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clBg");
            constraintLayout2 = null;
        }
        constraintLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AiBxBoxCurrencyCardView.onBackgroundClick(view);
            }
        });
        ImageView imageView2 = this.ivClose;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
        } else {
            imageView = imageView2;
        }
        // Close button dismisses the card at once through hide.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AiBxBoxCurrencyCardView.onCloseClick(AiBxBoxCurrencyCardView.this, view);
            }
        });
        // Runs last because it reads clCurrencyCard and ivClose, both assigned above.
        adjustViewScale();
    }

    // Swallows clicks on the background so they do not reach the views below.
    private static final void onBackgroundClick(View view) {
    }

    /**
     * Removes the card at once; it does not cancel the countdown, so a later countdown finish
     * calls hide again, which then finds no parent and only sets the box area ready again.
     */
    private static final void onCloseClick(AiBxBoxCurrencyCardView aiBxBoxCurrencyCardView, View view) {
        if (PatchProxy.proxy(new Object[]{aiBxBoxCurrencyCardView, view}, null, changeQuickRedirect, true, 48941, new Class[]{AiBxBoxCurrencyCardView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(aiBxBoxCurrencyCardView, "this$0");
        aiBxBoxCurrencyCardView.hide();
    }

    /**
     * Requires initView to have run, since every view field is read here. Returns early without
     * storing anything when the page is finishing.
     */
    public final void bindData(UiData uiData) {
        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 48931, new Class[]{UiData.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(uiData, "uiData");
        // Stops a finished page from getting a timer, animations and audio.
        if (pageIsFinish()) {
            return;
        }
        // Stored before any view work so playAudio can read the audio URL later in this call.
        this.uiData = uiData;
        AiBxNumberFontTextView aiBxNumberFontTextView = this.tvBoxCurrencyTimes;
        LinearLayout timesLayout = null;
        if (aiBxNumberFontTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBoxCurrencyTimes");
            aiBxNumberFontTextView = null;
        }
        aiBxNumberFontTextView.setText(String.valueOf(uiData.getTimes()));
        AiBxTitleAnimationView aiBxTitleAnimationView = this.ivCurrencyTitle;
        if (aiBxTitleAnimationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyTitle");
            aiBxTitleAnimationView = null;
        }
        // The same claim title image is set before either branch, so both paths show it.
        aiBxTitleAnimationView.setImageResource(R.drawable.aibx_title_claim_currency);
        // Box area is marked not ready while the card is up; hide sets it back to true.
        setBoxAreaReady(false);
        TextView textView = this.tvBoxCurrencyTip;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvBoxCurrencyTip");
            textView = null;
        }
        // A null tip falls back to the default line below; any non-null text, empty included, is
        // shown unchanged.
        String tipsText = uiData.getTipsText();
        if (tipsText == null) {
            tipsText = "接下来答对互动题即可学分翻倍哦～";
        }
        textView.setText(tipsText);
        // Static path: shows the skinned or bundled IP image and makes the title, tip area, image
        // and times area visible at once, with no bounce animation or delays.
        if (isNotRecommend()) {
            // aiBxSource may be null, in which case a null image name goes to changeAiBxImageView;
            // the bundled drawable is used whenever that call returns false.
            InClassSkin.AiBxSource aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource;
            String skinImage = aiBxSource != null ? aiBxSource.aiBlindBoxScoreMultIpImg : null;
            ImageView imageView2 = this.ivCurrencyIp;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyIp");
                imageView2 = null;
            }
            if (!AiBxSkinUtil.changeAiBxImageView(imageView2, skinImage)) {
                ImageView imageView3 = this.ivCurrencyIp;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyIp");
                    imageView3 = null;
                }
                imageView3.setImageResource(R.drawable.ai_blind_box_score_mult_ip);
            }
            AiBxTitleAnimationView aiBxTitleAnimationView2 = this.ivCurrencyTitle;
            if (aiBxTitleAnimationView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyTitle");
                aiBxTitleAnimationView2 = null;
            }
            aiBxTitleAnimationView2.setVisibility(0);
            AiBxTitleAnimationView aiBxTitleAnimationView3 = this.ivCurrencyTitle;
            if (aiBxTitleAnimationView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyTitle");
                aiBxTitleAnimationView3 = null;
            }
            aiBxTitleAnimationView3.startAnimation();
            LinearLayout linearLayout = this.llBoxCurrencyTip;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llBoxCurrencyTip");
                linearLayout = null;
            }
            linearLayout.setVisibility(0);
            ImageView imageView4 = this.ivCurrencyIp;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyIp");
                imageView4 = null;
            }
            imageView4.setVisibility(0);
            LinearLayout linearLayout2 = this.llBoxCurrencyTimes;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llBoxCurrencyTimes");
            } else {
                timesLayout = linearLayout2;
            }
            timesLayout.setVisibility(0);
        } else {
            // Animated path: Lottie clip plus delayed reveal of the tip and times areas.
            playViewAnim();
        }
        // Both paths start the countdown and audio when the data is bound, not when the animation
        // ends.
        startCountdown();
        playAudio();
    }

    /**
     * Loads the skinned Lottie if changeAiBxLottie accepts it, otherwise the bundled asset folder
     * and JSON, then plays it. The tip area appears 462 ms later and the times area 66 ms after
     * that, at 528 ms.
     */
    private final void playViewAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InClassSkin.AiBxSource aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource;
        String skinLottie = aiBxSource != null ? aiBxSource.aiBlindBoxScoreMultIpLot : null;
        SecureLottieAnimationViewV2 secureLottieAnimationViewV2 = this.lotCurrencyIp;
        if (secureLottieAnimationViewV2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lotCurrencyIp");
            secureLottieAnimationViewV2 = null;
        }
        // On the fallback, images are read from the bundled asset folder, and a repeat count of 0
        // plays the clip once.
        if (!AiBxSkinUtil.changeAiBxLottie(secureLottieAnimationViewV2, skinLottie)) {
            SecureLottieAnimationViewV2 secureLottieAnimationViewV22 = this.lotCurrencyIp;
            if (secureLottieAnimationViewV22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lotCurrencyIp");
                secureLottieAnimationViewV22 = null;
            }
            secureLottieAnimationViewV22.setImageAssetsFolder("ai_blind_box_score_mult_ip");
            secureLottieAnimationViewV22.setAnimation("ai_blind_box_score_mult_ip.json");
            secureLottieAnimationViewV22.setRepeatCount(0);
        }
        SecureLottieAnimationViewV2 secureLottieAnimationViewV23 = this.lotCurrencyIp;
        if (secureLottieAnimationViewV23 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lotCurrencyIp");
            secureLottieAnimationViewV23 = null;
        }
        // Played in both cases, whether the skin or the bundled clip was loaded.
        secureLottieAnimationViewV23.playAnimation();
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                AiBxBoxCurrencyCardView.showTipArea(AiBxBoxCurrencyCardView.this);
            }
        }, 462L);
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                AiBxBoxCurrencyCardView.showTimesArea(AiBxBoxCurrencyCardView.this);
            }
        }, 528L);
    }

    /**
     * Reveal step posted by playViewAnim. Shows and animates the title, then makes the tip area
     * visible before starting its bounce-scale animation, so the first animated frame is on
     * screen.
     */
    private static final void showTipArea(AiBxBoxCurrencyCardView aiBxBoxCurrencyCardView) {
        if (PatchProxy.proxy(new Object[]{aiBxBoxCurrencyCardView}, null, changeQuickRedirect, true, 48942, new Class[]{AiBxBoxCurrencyCardView.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(aiBxBoxCurrencyCardView, "this$0");
        AiBxTitleAnimationView aiBxTitleAnimationView = aiBxBoxCurrencyCardView.ivCurrencyTitle;
        LinearLayout linearLayout = null;
        if (aiBxTitleAnimationView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyTitle");
            aiBxTitleAnimationView = null;
        }
        aiBxTitleAnimationView.setVisibility(0);
        AiBxTitleAnimationView aiBxTitleAnimationView2 = aiBxBoxCurrencyCardView.ivCurrencyTitle;
        if (aiBxTitleAnimationView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivCurrencyTitle");
            aiBxTitleAnimationView2 = null;
        }
        aiBxTitleAnimationView2.startAnimation();
        LinearLayout linearLayout2 = aiBxBoxCurrencyCardView.llBoxCurrencyTip;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llBoxCurrencyTip");
            linearLayout2 = null;
        }
        linearLayout2.setVisibility(0);
        AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
        LinearLayout linearLayout3 = aiBxBoxCurrencyCardView.llBoxCurrencyTip;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llBoxCurrencyTip");
        } else {
            linearLayout = linearLayout3;
        }
        // The dp values are converted to pixels with ScreenUtil before being passed to the
        // animation.
        companion.with(linearLayout, ScreenUtil.dp2px(125.0f), ScreenUtil.dp2px(0.0f)).start();
    }

    /**
     * Second reveal step, posted 66 ms after the tip area. Makes the times area visible and then
     * starts its bounce-scale animation with its own dp values, converted to pixels.
     */
    private static final void showTimesArea(AiBxBoxCurrencyCardView aiBxBoxCurrencyCardView) {
        if (PatchProxy.proxy(new Object[]{aiBxBoxCurrencyCardView}, null, changeQuickRedirect, true, 48943, new Class[]{AiBxBoxCurrencyCardView.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(aiBxBoxCurrencyCardView, "this$0");
        LinearLayout linearLayout = aiBxBoxCurrencyCardView.llBoxCurrencyTimes;
        LinearLayout linearLayout2 = null;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llBoxCurrencyTimes");
            linearLayout = null;
        }
        linearLayout.setVisibility(0);
        AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
        LinearLayout linearLayout3 = aiBxBoxCurrencyCardView.llBoxCurrencyTimes;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llBoxCurrencyTimes");
        } else {
            linearLayout2 = linearLayout3;
        }
        companion.with(linearLayout2, ScreenUtil.dp2px(15.0f), ScreenUtil.dp2px(30.0f)).start();
    }

    /**
     * Plays the bundled card sound, logs the URL, then plays the URL audio through IAiBxService
     * when both the URL and the service exist. The URL playback's progress callback decides when
     * the card closes.
     */
    private final void playAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        playAudioByPath("ai_bx_mix_audio/aibx_box_currency_card_audio.mp3");
        StringBuilder sb = new StringBuilder();
        // StringBuilder appends a null audio URL as the text "null", so the log line is written
        // either way.
        sb.append("金币翻倍卡 音频播放");
        UiData uiData = this.uiData;
        UiData uiData2 = null;
        if (uiData == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiData");
            uiData = null;
        }
        sb.append(uiData.getAudio());
        AiBxLog.L_BOX_LOGIC.i(this.TAG, sb.toString());
        UiData uiData3 = this.uiData;
        if (uiData3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uiData");
            uiData3 = null;
        }
        // No URL means no progress callback; the card then depends on the countdown or the close
        // button.
        if (uiData3.getAudio() != null) {
            // A missing service is skipped silently, with the same result as a null URL.
            IAiBxService iAiBxService = (IAiBxService) ComponentServiceManager.getInstance().getService(IAiBxService.class);
            if (iAiBxService != null) {
                UiData uiData4 = this.uiData;
                if (uiData4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiData");
                } else {
                    uiData2 = uiData4;
                }
                String audio = uiData2.getAudio();
                Intrinsics.checkNotNull(audio);
                iAiBxService.playAudioByUrl(audio, (total, current) -> AiBxBoxCurrencyCardView.onAudioProgress(this, total, current));
            }
        }
    }

    /**
     * Progress callback for the URL audio. While the base class's reset flag is set, the first
     * call cancels the countdown so the audio, not the 4200 ms timer, controls dismissal. It then
     * clears the flag so this runs once. The card hides when current reaches total; for example
     * total 3000 and current 3000 hides it, and total 0 with current 0 hides it on the first call.
     */
    private static final void onAudioProgress(AiBxBoxCurrencyCardView aiBxBoxCurrencyCardView, int total, int current) {
        if (PatchProxy.proxy(new Object[]{aiBxBoxCurrencyCardView, new Integer(total), new Integer(current)}, null, changeQuickRedirect, true, 48944, new Class[]{AiBxBoxCurrencyCardView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(aiBxBoxCurrencyCardView, "this$0");
        if (aiBxBoxCurrencyCardView.isReset()) {
            aiBxBoxCurrencyCardView.cancelCountdown();
            aiBxBoxCurrencyCardView.setReset(false);
            AiBxLog.L_BOX_LOGIC.i(aiBxBoxCurrencyCardView.TAG, "金币翻倍 播放成功");
        }
        // Uses >= so a final report that goes past total still closes the card.
        if (current >= total) {
            aiBxBoxCurrencyCardView.hide();
            AiBxLog.L_BOX_LOGIC.i(aiBxBoxCurrencyCardView.TAG, "金币翻倍 播放完成");
        }
    }

    /**
     * Starts a 4200 ms timer whose finish calls hide. The reference is kept so cancelCountdown and
     * release can stop it.
     */
    private final void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long millis = this.defaultMillis;
        // The interval only paces onTick, which does nothing, so it has no effect on when onFinish
        // fires.
        final long countDownInterval = 1000;
        this.countDownTimer = new CountDownTimer(millis, countDownInterval) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48946, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AiBxBoxCurrencyCardView.this.hide();
            }
        }.start();
    }

    /**
     * Removes the card from its parent, if that parent is a ViewGroup, and marks the box area
     * ready again. Any exception is swallowed, so calls from the timer, the audio callback or the
     * close button cannot crash. The timer and the Lottie clip are stopped only by release.
     */
    public final void hide() {
        ViewGroup viewGroup;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            AiBxLog.L_BOX_UI.i(this.TAG, "金币翻倍 UI展示状态:消失");
            ViewParent parent = getParent();
            // After the first removal the parent is null, so later calls skip removeView and only
            // set the ready flag again.
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            } else {
                viewGroup = null;
            }
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
            // Runs after removal inside the try, so an exception thrown by removeView skips it.
            setBoxAreaReady(true);
        } catch (Exception unused) {
        }
    }

    /**
     * Stops the countdown first so its onFinish cannot call hide afterwards, then cancels the
     * Lottie clip. Needs initView to have bound lotCurrencyIp.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48936, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelCountdown();
        SecureLottieAnimationViewV2 secureLottieAnimationViewV2 = this.lotCurrencyIp;
        if (secureLottieAnimationViewV2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lotCurrencyIp");
            secureLottieAnimationViewV2 = null;
        }
        secureLottieAnimationViewV2.cancelAnimation();
    }

    /**
     * Does nothing when no timer exists. Nulling the field lets repeated calls from release and
     * the audio callback do nothing further.
     */
    private final void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countDownTimer = null;
    }

    /**
     * Phones only: enlarges the card by the in-class scale from ScaleUtil and never shrinks it. A
     * scale of 1.0 or below, for example 0.9, returns with nothing changed; 1.25 scales the card
     * by 1.25 in both directions.
     */
    private final void adjustViewScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48938, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (ScreenUtil.isPad(getContext())) {
            return;
        }
        ScaleUtil scaleUtil = ScaleUtil.INSTANCE;
        Context context = getContext();
        final float inClassScale = scaleUtil.getInClassScale(context);
        if (inClassScale <= 1.0f) {
            return;
        }
        // setScaleX and setScaleY scale about the view's pivot and leave its layout size
        // unchanged.
        ConstraintLayout constraintLayout = this.clCurrencyCard;
        ImageView imageView = null;
        if (constraintLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clCurrencyCard");
            constraintLayout = null;
        }
        constraintLayout.setScaleX(inClassScale);
        ConstraintLayout constraintLayout2 = this.clCurrencyCard;
        if (constraintLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clCurrencyCard");
            constraintLayout2 = null;
        }
        constraintLayout2.setScaleY(inClassScale);
        ImageView imageView2 = this.ivClose;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
        } else {
            imageView = imageView2;
        }
        // Posted so the close button has been laid out; before layout its width and height read as
        // 0 and the margin growth would come out as 0.
        imageView.post(new Runnable() {
            @Override
            public final void run() {
                AiBxBoxCurrencyCardView.scaleCloseButton(AiBxBoxCurrencyCardView.this, inClassScale);
            }
        });
    }

    /**
     * Scales the close button by scale and moves its margins outward. Scaling about its centre grows
     * it by size × (scale − 1) / 2 on each side. Each margin becomes margin × scale plus that half-growth.
     * Example: width 40 px, scale 1.25, right margin 20 px gives 25 + 5 = 30 px. Both terms are
     * truncated to int separately.
     */
    private static final void scaleCloseButton(AiBxBoxCurrencyCardView aiBxBoxCurrencyCardView, float scale) {
        if (PatchProxy.proxy(new Object[]{aiBxBoxCurrencyCardView, new Float(scale)}, null, changeQuickRedirect, true, 48945, new Class[]{AiBxBoxCurrencyCardView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(aiBxBoxCurrencyCardView, "this$0");
        ImageView imageView = aiBxBoxCurrencyCardView.ivClose;
        ImageView imageView2 = null;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            imageView = null;
        }
        imageView.setScaleX(scale);
        ImageView imageView3 = aiBxBoxCurrencyCardView.ivClose;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            imageView3 = null;
        }
        imageView3.setScaleY(scale);
        ImageView imageView4 = aiBxBoxCurrencyCardView.ivClose;
        if (imageView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            imageView4 = null;
        }
        // Growth on each side for a centred scale, for example 40 px wide at scale 1.25 gives 5
        // px.
        float halfWidthGrowth = (imageView4.getWidth() * (scale - 1)) / 2.0f;
        ImageView imageView5 = aiBxBoxCurrencyCardView.ivClose;
        if (imageView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            imageView5 = null;
        }
        float halfHeightGrowth = (imageView5.getHeight() * (scale - 1)) / 2.0f;
        ImageView imageView6 = aiBxBoxCurrencyCardView.ivClose;
        if (imageView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            imageView6 = null;
        }
        ViewGroup.LayoutParams layoutParams = imageView6.getLayoutParams();
        // If the layout params carry no margins, only the visual scale stays applied and the
        // method returns here.
        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams == null) {
            return;
        }
        // Top margin pairs with the height growth, for example a 16 px margin, 40 px height and
        // scale 1.25 give 20 + 5 = 25 px.
        marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin * scale) + (int) halfHeightGrowth;
        marginLayoutParams.rightMargin = (int) (marginLayoutParams.rightMargin * scale) + (int) halfWidthGrowth;
        ImageView imageView7 = aiBxBoxCurrencyCardView.ivClose;
        if (imageView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
        } else {
            imageView2 = imageView7;
        }
        // Setting the params again makes the view apply the new margins in the next layout pass.
        imageView2.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48939, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 48940, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            cache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * The card is created from a Context alone. Setting the tag, the cache and the 4200 ms
     * countdown length here means they exist before initView or bindData run.
     */
    public AiBxBoxCurrencyCardView(Context context) {
        super(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
        this._$_findViewCache = new LinkedHashMap<>();
        this.TAG = "AiBxBoxCurrencyCardView";
        this.defaultMillis = 4200L;
    }
}
