/*
 * Shows a reward popup with a title, a reward image, a subtitle bubble and light and star effects,
 * then removes itself. bindData drives everything. It stores UiData and starts the title and
 * background animations. It posts the two Glide image loads after 66 ms, picks static images or
 * Lottie effects from isNotRecommend(), plays a local sound plus optional remote audio, and starts
 * a 4.2 s countdown. The popup leaves through hide(), reached from the close button, the countdown
 * finishing or the remote audio callback. The posted loads, the audio callback and the resizing
 * all read the shared uiData field, so it must be set before they run.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.SecureLottieAnimationViewV2;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Overrides getLayoutId, initView and release from AiBxBaseView and uses its helpers pageIsFinish,
 * isNotRecommend, isReset/setReset, getContextRef and playAudioByPath.
 */
public final class AiBxBoxGetRewardView extends AiBxBaseView {
    /**
     * Patch redirect handed to every PatchProxy.proxy call in this class and its anonymous
     * listeners. When a call reports isSupported, the method returns without running its own body,
     * and uses the patched result where it has a return value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache for _$_findCachedViewById, keyed by view id; it holds entries only for ids whose
     * lookup found a view.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    private final String TAG = "AiBxBoxGetRewardView";
    /**
     * Lifetime of the fallback dismissal timer in milliseconds. The popup hides after 4.2 s unless
     * the audio callback cancels the timer first.
     */
    private final long defaultMillis = 4200L;
    /**
     * Root background container, found under the id iv_box_get_bg. initView makes it clickable so
     * taps on it are swallowed.
     */
    private ConstraintLayout clBg;
    private ImageView ivBoxGetBackBg;
    private ImageView ivBoxGetBackLight;
    /**
     * Lottie light effect, played only when isNotRecommend() is false.
     */
    private SecureLottieAnimationViewV2 lotBoxGetBackLight;
    private ImageView ivBoxGetStar;
    private SecureLottieAnimationViewV2 lotBoxGetStar;
    private ImageView ivBoxGetSubTitle;
    /**
     * Reward image, filled by loadRewardImage and resized and moved by
     * adjustViewSizeByParentRatio.
     */
    private ImageView ivBoxGetInfo;
    private AiBxTitleAnimationView ivBoxGetTitle;
    private ImageView ivClose;
    /**
     * Main content container; on phones adjustViewScale may enlarge it as a whole.
     */
    private ConstraintLayout clMain;
    /**
     * Running dismissal timer or null. startCountdown sets it and cancelCountdown clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Data from the latest bindData call. The posted image loads, playAudio and
     * adjustViewSizeByParentRatio dereference it later, so they depend on bindData having stored
     * it.
     */
    private UiData uiData;

    /**
     * Input for bindData. audio goes to IAiBxService.playAudioByUrl, image and bubbleImage are the
     * Glide sources for the reward image and the subtitle bubble, and only uiType 0 turns on the
     * faded-in back background.
     */
    public static final class UiData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String audio;
        private String image;
        private String bubbleImage;
        private int uiType;

        /**
         * If this and yOffsetUIRatio are both null, the reward image keeps its layout size. A null
         * here alone counts as 1.0, values outside (0, 2] are logged and treated as 1.0, and a
         * failed image load overwrites it with 0.76.
         */
        private Double widthUIRatio;     // UI缩放比例，以主容器宽度为基准
        /**
         * Null counts as 0.0. A positive value adds to the top margin and a negative one to the
         * bottom margin, measured in units of the base size. A failed image load overwrites it
         * with 0.04.
         */
        private Double yOffsetUIRatio;   // UI垂直偏移量，以主容器宽度为基准

        public final String getAudio() {
            return this.audio;
        }

        public final void setAudio(String audio) {
            this.audio = audio;
        }

        public final String getImage() {
            return this.image;
        }

        public final void setImage(String image) {
            this.image = image;
        }

        public final String getBubbleImage() {
            return this.bubbleImage;
        }

        public final void setBubbleImage(String bubbleImage) {
            this.bubbleImage = bubbleImage;
        }

        public final int getUiType() {
            return this.uiType;
        }

        public final void setUiType(int uiType) {
            this.uiType = uiType;
        }

        public final Double getWidthUIRatio() {
            return this.widthUIRatio;
        }

        public final void setWidthUIRatio(Double widthUIRatio) {
            this.widthUIRatio = widthUIRatio;
        }

        public final Double getYOffsetUIRatio() {
            return this.yOffsetUIRatio;
        }

        public final void setYOffsetUIRatio(Double yOffsetUIRatio) {
            this.yOffsetUIRatio = yOffsetUIRatio;
        }
    }

    public AiBxBoxGetRewardView(Context context) {
        // Only the context varies here; the other arguments are fixed values passed on to
        // AiBxBaseView.
        super(context, null, 0, 6, null);
    }

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48947, new Class[0],
                Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Tablets, as reported by ScreenUtil.isPad, get their own layout, which adjustViewScale
        // later leaves unscaled.
        return ScreenUtil.isPad(getContext())
                ? R.layout.ai_bx_box_get_reward_layout_pad
                : R.layout.ai_bx_box_get_reward_layout;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48948, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // These lookups must come before the listeners and adjustViewScale below, since those
        // dereference the fields.
        this.clBg = (ConstraintLayout) findViewById(R.id.iv_box_get_bg);
        this.ivBoxGetBackLight = (ImageView) findViewById(R.id.iv_box_get_light);
        this.lotBoxGetBackLight = (SecureLottieAnimationViewV2) findViewById(R.id.lot_box_get_light);
        this.ivBoxGetBackBg = (ImageView) findViewById(R.id.iv_box_get_back_bg);
        this.ivBoxGetInfo = (ImageView) findViewById(R.id.iv_box_get_info);
        this.ivBoxGetSubTitle = (ImageView) findViewById(R.id.iv_box_get_sub_title);
        this.ivBoxGetTitle = (AiBxTitleAnimationView) findViewById(R.id.iv_box_get_title);
        this.ivBoxGetStar = (ImageView) findViewById(R.id.iv_box_get_star);
        this.lotBoxGetStar = (SecureLottieAnimationViewV2) findViewById(R.id.lot_box_get_star);
        this.ivClose = (ImageView) findViewById(R.id.iv_close);
        this.clMain = (ConstraintLayout) findViewById(R.id.cl_main);
        // The empty click listener on the clickable background swallows taps so they do not fall
        // through to views behind the popup.
        this.clBg.setClickable(true);
        this.clBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Consumes clicks on the background so they do not reach views below
            }
        });
        this.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{AiBxBoxGetRewardView.this, v}, null, changeQuickRedirect, true,
                        48961, new Class[]{AiBxBoxGetRewardView.class, View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Closing by hand goes through the same hide() as the timer and the audio, so the
                // popup is removed and the course summary service is called.
                AiBxBoxGetRewardView.this.hide();
            }
        });
        // Runs after clMain has been found, so the scale is applied once the view hierarchy is
        // bound.
        adjustViewScale();
    }

    private final void adjustViewScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48949, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Pads use their own layout and keep their laid-out size.
        if (ScreenUtil.isPad(getContext())) {
            return;
        }

        float inClassScale = ScaleUtil.INSTANCE.getInClassScale(getContext());
        // Only enlarges. For example, an inClassScale of 1.25 sets both axes of clMain to 1.25,
        // while 0.9 or exactly 1 changes nothing.
        if (inClassScale <= 1) {
            return;
        }

        this.clMain.setScaleX(inClassScale);
        this.clMain.setScaleY(inClassScale);
    }

    public final void bindData(UiData uiData) {
        if (PatchProxy.proxy(new Object[]{uiData}, this,
                changeQuickRedirect, false, 48950,
                new Class[]{UiData.class},
                Void.TYPE).isSupported) {
            return;
        }
        // When the page is finishing, nothing is stored or started, so none of the posted loads,
        // audio or timer run.
        if (pageIsFinish()) {
            return;
        }
        // Stored first because the posted loads and playAudio read uiData when they run.
        this.uiData = uiData;

        // Only uiType 0 shows the back background, fading alpha from 0 to 1 over 264 ms; other
        // values leave it as the layout sets it.
        if (uiData.getUiType() == 0) {
            this.ivBoxGetBackBg.setVisibility(VISIBLE);
            this.ivBoxGetBackBg.setAlpha(0f);
            this.ivBoxGetBackBg.animate().alpha(1f).setDuration(264).start();
        }

        this.ivBoxGetTitle.setVisibility(VISIBLE);
        this.ivBoxGetTitle.setImageResource(R.drawable.aibx_title_get_reward);
        this.ivBoxGetTitle.startAnimation();

        // Both image loads are posted on the view with the same 66 ms delay, so they start just
        // after the title animation begins. Each reads uiData at the moment it runs.
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[]{AiBxBoxGetRewardView.this}, null, changeQuickRedirect, true,
                        48962, new Class[]{AiBxBoxGetRewardView.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                AiBxBoxGetRewardView.this.loadRewardImage();
            }
        }, 66L);
        postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (PatchProxy.proxy(new Object[]{AiBxBoxGetRewardView.this}, null, changeQuickRedirect, true,
                        48963, new Class[]{AiBxBoxGetRewardView.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                AiBxBoxGetRewardView.this.loadSubTitleImage();
            }
        }, 66L);

        // In not-recommend mode the light and star show static drawables and no Lottie file is
        // loaded. Otherwise both Lottie views load their JSON and image folders from assets and
        // play.
        if (isNotRecommend()) {
            this.ivBoxGetBackLight.setVisibility(VISIBLE);
            this.ivBoxGetBackLight.setImageResource(R.drawable.aibx_box_get_light);

            this.ivBoxGetStar.setVisibility(VISIBLE);
            this.ivBoxGetStar.setImageResource(R.drawable.aibx_box_get_star);
        } else {
            SecureLottieAnimationViewV2 backLightView = this.lotBoxGetBackLight;
            backLightView.setImageAssetsFolder("ai_blind_box_get_light");
            backLightView.setAnimation("ai_blind_box_get_light.json");
            // A repeat count of 0 plays each effect once and then leaves it on its last frame.
            backLightView.setRepeatCount(0);
            backLightView.playAnimation();
            SecureLottieAnimationViewV2 starView = this.lotBoxGetStar;
            starView.setImageAssetsFolder("ai_blind_box_get_star");
            starView.setAnimation("ai_blind_box_get_star.json");
            starView.setRepeatCount(0);
            starView.playAnimation();
        }

        // The countdown starts even when remote audio plays, so the popup always has a dismissal
        // path if the service never reports completion.
        playAudio();
        startCountdown();
    }

    private final void playAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48951, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The bundled sound always plays, whether or not uiData carries a remote audio.
        playAudioByPath("ai_bx_mix_audio/abx_box_get_reward_audio.mp3");
        AiBxLog.L_BOX_LOGIC.i(this.TAG, "完成任务 音频播放" + uiData.getAudio());

        // Remote audio needs both a non-null audio value and a registered IAiBxService. Without
        // them only the countdown or the close button dismiss the popup.
        if (uiData.getAudio() != null) {
            IAiBxService iAiBxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
            if (iAiBxService != null) {
                String audio = uiData.getAudio();
                iAiBxService.playAudioByUrl(audio, (duration, position) -> {
                    if (PatchProxy.proxy(new Object[]{AiBxBoxGetRewardView.this, Integer.valueOf(duration),
                            Integer.valueOf(position)}, null, changeQuickRedirect,
                            true, 48964,
                            new Class[]{AiBxBoxGetRewardView.class, Integer.TYPE, Integer.TYPE},
                            Void.TYPE).isSupported) {
                        return;
                    }

                    // When the base-class reset flag is set, the first callback cancels the
                    // fallback timer and clears the flag. From then on the audio alone decides
                    // when the popup hides, and later callbacks skip this block.
                    if (AiBxBoxGetRewardView.this.isReset()) {
                        AiBxBoxGetRewardView.this.cancelCountdown();
                        AiBxBoxGetRewardView.this.setReset(false);
                        AiBxLog.L_BOX_LOGIC.i(AiBxBoxGetRewardView.this.TAG,
                                "完成任务 播放成功");
                    }
                    // Hides once the position reaches or passes the duration. For example, (3000,
                    // 3000) hides the popup while (3000, 1200) does not.
                    if (position >= duration) {
                        AiBxLog.L_BOX_LOGIC.i(AiBxBoxGetRewardView.this.TAG,
                                "完成任务 播放完成");
                        AiBxBoxGetRewardView.this.hide();
                    }
                });
            }
        }
    }

    private final void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48952, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        final long millis = this.defaultMillis;
        // The 1000 ms tick interval is irrelevant because onTick does nothing. Only onFinish
        // matters: 4200 ms after start it calls hide().
        this.countDownTimer = new CountDownTimer(millis, 1000L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        48972, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                AiBxBoxGetRewardView.this.hide();
            }
        }.start();
    }

    private final void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48953, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Null-safe, and the field is cleared afterwards, so a second call or a call before
        // startCountdown does nothing.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countDownTimer = null;
    }

    private final void loadRewardImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48954, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Loads uiData.getImage() as a Bitmap into a CustomTarget bound to this view's context.
        // Glide delivers the callbacks on the main thread, so the view updates inside them need no
        // posting.
        Glide.with(getContext()).asBitmap()
                .load(uiData.getImage())
                .error(R.drawable.ai_bx_reward_defaults)
                .into(new CustomTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Left empty, so the bitmap already set on ivBoxGetInfo stays when Glide
                    // clears the target.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        if (PatchProxy.proxy(new Object[]{resource, transition}, this,
                                changeQuickRedirect, false, 48966,
                                new Class[]{Bitmap.class, Transition.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        // Every UI update first checks the weakly held context. When the reference
                        // or its context is gone, or the Activity is finishing or destroyed, the
                        // callback returns without touching the views.
                        WeakReference<Context> weakReference = AiBxBoxGetRewardView.this.getContextRef();
                        if (weakReference != null) {
                            Context context = weakReference.get();
                            if (context != null) {
                                if (context instanceof Activity) {
                                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                        return;
                                    }
                                }
                                ImageView infoView = AiBxBoxGetRewardView.this.ivBoxGetInfo;
                                infoView.setVisibility(VISIBLE);
                                infoView.setImageBitmap(resource);

                                // Resizing runs after the bitmap is set, using the ratios from
                                // uiData; if both ratios are null the image keeps its layout size.
                                AiBxBoxGetRewardView.this.adjustViewSizeByParentRatio();
                                // Recommend mode adds a 264 ms fade-in and a bounce scale. In
                                // not-recommend mode the image simply appears.
                                if (!AiBxBoxGetRewardView.this.isNotRecommend()) {
                                    infoView.setAlpha(0f);
                                    infoView.animate().alpha(1f).setDuration(264).start();
                                    AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
                                    companion.with(infoView).start();
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{errorDrawable}, this,
                                changeQuickRedirect, false, 48967,
                                new Class[]{Drawable.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        WeakReference<Context> weakReference = AiBxBoxGetRewardView.this.getContextRef();
                        if (weakReference != null) {
                            Context context = weakReference.get();
                            if (context != null) {
                                if (context instanceof Activity) {
                                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                        return;
                                    }
                                }
                                // A failure forces the ratios to 0.76 and 0.04 before resizing, so
                                // the default drawable is always resized. For example, on a phone
                                // with px 390 it becomes 296 px square, is scaled 0.76 and gets 15
                                // px more top margin.
                                uiData.setWidthUIRatio(Double.valueOf(0.76d));
                                uiData.setYOffsetUIRatio(Double.valueOf(0.04d));
                                ImageView infoView = AiBxBoxGetRewardView.this.ivBoxGetInfo;
                                infoView.setVisibility(VISIBLE);
                                infoView.setImageResource(R.drawable.ai_bx_reward_defaults);

                                AiBxBoxGetRewardView.this.adjustViewSizeByParentRatio();
                                if (!AiBxBoxGetRewardView.this.isNotRecommend()) {
                                    infoView.setAlpha(0f);
                                    infoView.animate().alpha(1f).setDuration(264).start();
                                    AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
                                    companion.with(infoView).start();
                                }
                            }
                        }
                    }
                });
    }

    private final void loadSubTitleImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48955, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }

        // Same flow as loadRewardImage, but for the subtitle bubble from uiData.getBubbleImage(),
        // and without any resizing.
        Glide.with(getContext()).asBitmap()
                .load(uiData.getBubbleImage())
                .error(R.drawable.ai_blind_box_subtitle_def)
                .into(new CustomTarget<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        if (PatchProxy.proxy(new Object[]{resource, transition}, this,
                                changeQuickRedirect, false, 48969,
                                new Class[]{Bitmap.class, Transition.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        WeakReference<Context> weakReference = AiBxBoxGetRewardView.this.getContextRef();
                        if (weakReference != null) {
                            Context context = weakReference.get();
                            if (context != null) {
                                if (context instanceof Activity) {
                                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                        return;
                                    }
                                }
                                ImageView subTitleView = AiBxBoxGetRewardView.this.ivBoxGetSubTitle;
                                subTitleView.setVisibility(VISIBLE);
                                subTitleView.setImageBitmap(resource);

                                // Only recommend mode bounces the bubble, passing dp2px(69f) and
                                // dp2px(0f) to AiBxBounceScaleAnimation.
                                if (!AiBxBoxGetRewardView.this.isNotRecommend()) {
                                    AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
                                    companion.with(subTitleView,
                                            ScreenUtil.dp2px(69f), ScreenUtil.dp2px(0f)).start();
                                }
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{errorDrawable}, this,
                                changeQuickRedirect, false, 48970,
                                new Class[]{Drawable.class},
                                Void.TYPE).isSupported) {
                            return;
                        }

                        WeakReference<Context> weakReference = AiBxBoxGetRewardView.this.getContextRef();
                        if (weakReference != null) {
                            Context context = weakReference.get();
                            if (context != null) {
                                if (context instanceof Activity) {
                                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                                        return;
                                    }
                                }
                                ImageView subTitleView = AiBxBoxGetRewardView.this.ivBoxGetSubTitle;
                                // On failure the default drawable is always set, but visibility is
                                // switched on only in recommend mode. In not-recommend mode the
                                // view keeps the visibility its layout gave it.
                                subTitleView.setImageResource(R.drawable.ai_blind_box_subtitle_def);

                                if (!AiBxBoxGetRewardView.this.isNotRecommend()) {
                                    subTitleView.setVisibility(VISIBLE);
                                    AiBxBounceScaleAnimation.Companion companion = AiBxBounceScaleAnimation.Companion;
                                    companion.with(subTitleView,
                                            ScreenUtil.dp2px(69f), ScreenUtil.dp2px(0f)).start();
                                }
                            }
                        }
                    }
                });
    }

    private final void adjustViewSizeByParentRatio() {
        if (PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false,
                48956, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // With both ratios null, neither scale, size nor margins change.
        if (uiData.getWidthUIRatio() == null && uiData.getYOffsetUIRatio() == null) {
            return;
        }
        double widthRatio = uiData.getWidthUIRatio() != null
                ? uiData.getWidthUIRatio().doubleValue()
                : 1.0d;
        double yOffsetRatio = uiData.getYOffsetUIRatio() != null
                ? uiData.getYOffsetUIRatio().doubleValue()
                : 0.0d;

        // Base size in px: 148.8 dp on pads and 130 dp on phones. Both the target size and the
        // vertical offset are multiples of it.
        int px = ScreenUtil.dp2px(ScreenUtil.isPad(getContext()) ? 148.8f : 130.0f);

        // Ratios outside (0, 2] fall back to the original size
        double scale = 1.0d;
        // Out-of-range ratios are only logged. For example, 2.5 or 0 leaves scale at 1.0, so
        // targetSize equals px.
        if (widthRatio > 2.0d || widthRatio <= 0.0d) {
            AiBxLog.L.w(this.TAG, "scale=" + widthRatio + " ,跳过尺寸调整");
        } else {
            scale = widthRatio;
        }

        // The view is both resized and scaled by the same factor. For example, with px 390 and a
        // ratio of 0.76, the params become 296 px (296.4 truncated) and setScaleX/Y get 0.76.
        int targetSize = (int) (px * scale);
        ivBoxGetInfo.setScaleX((float) scale);
        ivBoxGetInfo.setScaleY((float) scale);
        // The cast truncates toward zero. With px 390, a ratio of 0.04 gives 15 (from 15.6) and
        // -0.04 gives -15.
        int yOffset = (int) ((double) px * yOffsetRatio);

        ViewGroup.LayoutParams layoutParams = ivBoxGetInfo.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams =
                layoutParams instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        if (marginLayoutParams != null) {
            marginLayoutParams.width = targetSize;
            marginLayoutParams.height = targetSize;
            // The offset is added to the existing margin, and only on one side: top for positive,
            // bottom for the absolute value of a negative; zero changes neither.
            if (yOffset > 0) {
                marginLayoutParams.topMargin += yOffset;
            } else if (yOffset < 0) {
                marginLayoutParams.bottomMargin += -yOffset;
            }
        }
        ivBoxGetInfo.setLayoutParams(marginLayoutParams);

        AiBxLog.L.d(this.TAG, "调整尺寸完成：父布局宽度=" + px + " px，目标宽度=" + targetSize + " px（比例=" + uiData.getWidthUIRatio() + "）");
    }

    /**
     * Detaches the view from its parent ViewGroup when it has one, then asks IAiBxService to enter
     * the course summary. Any exception is printed and swallowed, so callers such as the timer or
     * audio callback never see it.
     */
    public final void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48957, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        cancelCountdown();
        try {
            AiBxLog.L_BOX_UI.i(this.TAG, "完成任务 UI展示状态:消失");
            ViewParent parent = getParent();
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                viewGroup.removeView(this);
            }
            IAiBxService iAiBxService = ComponentServiceManager.getInstance().getService(IAiBxService.class);
            if (iAiBxService != null) {
                iAiBxService.intoCourseSummary();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48958, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Stops both Lottie effects; this is the only cleanup release performs.
        this.lotBoxGetBackLight.cancelAnimation();
        this.lotBoxGetStar.cancelAnimation();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                48959, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Empties the lookup cache, so the next _$_findCachedViewById call searches the hierarchy
        // again.
        this._$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false,
                48960, new Class[]{Integer.TYPE},
                View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A cache hit returns at once. A miss falls back to findViewById and stores only a found
        // view, so an id that is missing now is searched again on the next call.
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
