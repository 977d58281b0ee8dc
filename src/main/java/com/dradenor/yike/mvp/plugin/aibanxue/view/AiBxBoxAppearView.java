/*
 * Shows the AI伴学 blind-box "appear" popup and ends it by claiming the box. initView looks up the
 * child views and wires the close and claim clicks, so it must run before bindData, which reads
 * those fields. bindData fills the views from the skin config or bundled assets, starts a 9-second
 * countdown and plays audio. Closing, tapping claim and the countdown finishing all go through
 * hide, which detaches the view, marks the box area ready and calls boxClaim. Each method first
 * asks PatchProxy.proxy and returns early when it reports the call as supported.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.event.EventBus;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.widget.GradientAppCompatTextView;
import com.syronix.widget.SecureLottieAnimationViewV2;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.aibx.AiBxSkinUtil;
import com.dradenor.yike.mvp.aibx.AiBxStat;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxBoxService;
import com.dradenor.yike.mvp.plugin.aibanxue.IAiBxService;
import com.dradenor.yike.mvp.plugin.aibanxue.ScaleUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 【盲盒logic】 AI伴学 盲盒 出现UI
 */
public final class AiBxBoxAppearView extends AiBxBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backs _$_findCachedViewById: it maps a view id to the view found for it.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    private final String TAG = AiBxBoxAppearView.class.getSimpleName();

    /**
     * The countdown runs for 9000 ms and ticks every 1000 ms, so the claim button counts down from
     * about 9s to 1s.
     */
    private final long defaultMillis = 9000L;
    private CountDownTimer countDownTimer;

    /**
     * Carries the optional audio URL that playAudio plays after the bundled appear sound.
     */
    public static final class UiData {
        private String audio;
        public static ChangeQuickRedirect changeQuickRedirect;

        public final String getAudio() {
            return audio;
        }

        public final void setAudio(String audio) {
            this.audio = audio;
        }
    }

    public AiBxBoxAppearView(Context context) {
        super(context, null, 0, 6, null);
    }

    /**
     * 渐变色颜色
     */
    private final int[] colors = new int[] {Color.parseColor("#5A3701"), Color.parseColor("#8F6002")};
    /**
     * 渐变区间[0,1]
     */
    private final float[] positions = new float[] {0F, 1F};

    /**
     * Set by bindData and read later by playAudio, so bindData must run before playAudio.
     */
    private UiData uiData;

    private AiBxTitleAnimationView ivAppearTitle;
    private ImageView ivAppearIp;
    private SecureLottieAnimationViewV2 lotAppearIp;
    private GradientAppCompatTextView tvToClaim;
    private ConstraintLayout clMain ,clBg;
    private ImageView ivBoxClose;
    private LinearLayout llToClaim;

    @Override
    public int getLayoutId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48886, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Tablets get their own layout. adjustViewScale also skips scaling on tablets.
        return ScreenUtil.isPad(getContext()) ? R.layout.ai_bx_box_appear_layout_pad : R.layout.ai_bx_box_appear_layout;
    }

    /**
     * 1.初始化 控件，背景点击，关闭icon点击，立即领取点击
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ivAppearTitle = findViewById(R.id.iv_appear_title);
        ivAppearIp = findViewById(R.id.iv_appear_ip);
        lotAppearIp = findViewById(R.id.lot_appear_ip);
        tvToClaim = findViewById(R.id.tv_to_claim);
        clMain = findViewById(R.id.cl_appear);
        ivBoxClose = findViewById(R.id.iv_box_close);
        llToClaim = findViewById(R.id.ll_to_claim);

        clBg = findViewById(R.id.cl_ai_bx_box_appear_bg);
        // A clickable background with an empty listener takes in taps so they do not reach views
        // behind the popup.
        clBg.setClickable(true);
        clBg.setOnClickListener(v -> {});
        ivBoxClose.setOnClickListener(v -> {
            AiBxLog.L_BOX_LOGIC.i(TAG, "领取 领取结果:关闭页面");
            hide();
        });
        llToClaim.setOnClickListener(v -> {
            EventBus.send(AiBxStat.JTB_002);
            AiBxLog.L_BOX_LOGIC.i(TAG, "领取 领取结果:点击领取");
            hide();
        });
        // Runs after the lookups above because it scales clMain and ivBoxClose.
        adjustViewScale();
    }

    /**
     * 2.绑定数据：展示【盲盒-出现-提示UI】，根据皮肤配置展示
     */
    public final void bindData(UiData uiData) {
        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 48888, new Class[]{UiData.class}, Void.TYPE).isSupported) {
            return;
        }
        // When pageIsFinish() is true it returns before storing uiData, touching views, starting
        // the timer or playing audio.
        if (pageIsFinish()){
            return;
        }
        this.uiData = uiData;

        ivAppearTitle.setImageResource(R.drawable.aibx_title_appear);
        // Marks the box area not ready while the popup shows. hide sets it back to true.
        setBoxAreaReady(false);
        // If isNotRecommend() is true, a static image is shown and the claim button appears at
        // once. Otherwise playViewAnim plays a Lottie and shows the button after a delay.
        if (isNotRecommend()) {
            // 非推荐时展示静态图片
            String imgUrl = null;
            InClassSkin.AiBxSource aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource;
            if (aiBxSource != null) {
                imgUrl = aiBxSource.aiBlindBoxWaitIpImg;
            }
            // Uses the skin image URL when changeAiBxImageView accepts it. If it returns false,
            // including when no aiBxSource is set, the bundled drawable is used instead.
            if (!AiBxSkinUtil.changeAiBxImageView(ivAppearIp, imgUrl)) {
                ivAppearIp.setImageResource(R.drawable.ai_blind_box_appear);
            }
            llToClaim.setVisibility(VISIBLE);
            ivAppearTitle.setVisibility(VISIBLE);
            ivAppearTitle.startAnimation();
            ivAppearIp.setVisibility(VISIBLE);
        } else {
            playViewAnim();
        }
        // The countdown starts on both branches, so the popup closes and claims by itself even if
        // the user never taps.
        startCountdown();
        playAudio();
    }

    private final void playViewAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String lotUrl = null;
        InClassSkin.AiBxSource aiBxSource = ChangeSkinUtil.getInClassByJsonObject().aiBxSource;
        if (aiBxSource != null) {
            lotUrl = aiBxSource.aiBlindBoxWaitIpLot;
        }
        // A skin Lottie replaces the bundled animation only when changeAiBxLottie returns true.
        // The bundled asset folder and json are the fallback.
        if (!AiBxSkinUtil.changeAiBxLottie(lotAppearIp, lotUrl)) {
            lotAppearIp.setImageAssetsFolder("ai_blind_box_appear");
            lotAppearIp.setAnimation("ai_blind_box_appear.json");
            // 只播放一次
            lotAppearIp.setRepeatCount(0);
        }
        ivAppearTitle.setVisibility(VISIBLE);
        ivAppearTitle.startAnimation();
        lotAppearIp.playAnimation();
        // 66ms后显示领取按钮
        postDelayed(() -> {
            llToClaim.setVisibility(VISIBLE);
            // The claim button appears with a bounce-scale animation.
            AiBxBounceScaleAnimation.Companion.with(llToClaim).start();
        }, 66);
    }

    private final void playAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bundled appear sound always plays. The uiData URL, when not null, is then handed to
        // IAiBxService. If no such service is registered, that second audio is skipped.
        playAudioByPath("ai_bx_mix_audio/aibx_box_appear_audio.mp3");
        AiBxLog.L_BOX_LOGIC.i(TAG, "领取 播放音频" + uiData.getAudio() + '"');
        String audio = uiData.getAudio();
        if (audio != null) {
            IAiBxService service = ComponentServiceManager.getInstance().getService(IAiBxService.class);
            if (service == null) {
                return;
            }
            service.playAudioByUrl(audio, (current, total) -> {
                if (total >= current){
                    AiBxLog.L.i(TAG, "播放完成");
                }
            });
        }
    }

    /**
     * 3.倒计时 开始页面倒计时
     */
    private final void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48891, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The timer is kept in countDownTimer so release can cancel it through cancelCountdown.
        countDownTimer = new CountDownTimer(defaultMillis, 1000L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 48903, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Integer division plus one rounds the remaining time up. For example, 8990 ms
                // left gives 8 + 1 = 9 and shows 立即领取(9s), and 998 ms gives 0 + 1 = 1s. The
                // gradient colors and positions fields are applied again after each text change.
                String tickTip = "立即领取(" + ((millisUntilFinished / 1000 + 1) + "s)");
                AiBxBoxAppearView.this.tvToClaim.setText(tickTip);
                AiBxBoxAppearView.this.tvToClaim.setGradientColor(AiBxBoxAppearView.this.colors, AiBxBoxAppearView.this.positions);
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48904, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // On finish it takes the same hide path as a manual claim, so the box is claimed
                // automatically.
                AiBxLog.L_BOX_LOGIC.i(TAG, "领取 领取结果:自动领取");
                // 倒计时结束，关闭
                AiBxBoxAppearView.this.hide();
            }
        }.start();
    }

    private final void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The field is cleared even when it was already null, so a repeated call is harmless.
        countDownTimer = null;
    }

    /**
     * 隐藏页面
     */
    public final void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48893, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Any exception from detaching, the box-area update or the service call is caught and
        // printed, so a click or timer callback never throws out of here.
        try {
            AiBxLog.L_BOX_UI.i(TAG, "领取 UI展示状态:消失");
            ViewParent viewParent = getParent();
            ViewGroup viewGroup = null;
            if (viewParent instanceof ViewGroup) {
                ViewGroup viewGroup2 = (ViewGroup)
                viewParent;
                viewGroup = viewGroup2;
            }
            if (viewGroup!=null) {
                // Removal happens only when the parent is a ViewGroup. A detached view skips
                // straight to the box-area and claim steps.
                viewGroup.removeView(this);
            }
            setBoxAreaReady(true);
            IAiBxBoxService boxService = ComponentServiceManager.getInstance().getService(IAiBxBoxService.class);
            if (boxService != null) {
                // boxClaim is called for close, claim and timeout alike, and only when
                // IAiBxBoxService is registered.
                boxService.boxClaim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the Lottie and the countdown. Without this, a released view could still reach hide
        // through the timer's onFinish.
        lotAppearIp.cancelAnimation();
        cancelCountdown();
    }

    private final void adjustViewScale() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48895, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only phones are scaled. A scale at or below 1.0 leaves the layout as designed.
        if (!ScreenUtil.isPad(getContext())) {
            float inClassScale = ScaleUtil.INSTANCE.getInClassScale(getContext());
            if (inClassScale <= 1.0f) {
                return;
            }
            clMain.setScaleX(inClassScale);
            clMain.setScaleY(inClassScale);

            // Posted so the icon has been measured and getWidth and getHeight are not zero.
            ivBoxClose.post(() -> {
                ivBoxClose.setScaleX(inClassScale);
                ivBoxClose.setScaleY(inClassScale);
                // Scaling about the view's center makes it grow by half its growth on each side.
                // That amount is added to the margins so the enlarged icon stays inside its
                // corner. For example, scale 1.2 and width 40 give 40 × 0.2 / 2 = 4. A rightMargin
                // of 10 then becomes (int)(10 × 1.2) + 4 = 16.
                float marginRight = (ivBoxClose.getWidth() * (inClassScale - 1)) / 2;
                float marginTop = (ivBoxClose.getHeight() * (inClassScale - 1)) / 2;
                ViewGroup.LayoutParams layoutParams = ivBoxClose.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                // Without margin-aware layout params, the icon stays scaled but its margins are
                // not changed.
                if (marginLayoutParams == null) {
                    return;
                }
                marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin * inClassScale) + (int) marginTop;
                marginLayoutParams.rightMargin =
                        (int) (marginLayoutParams.rightMargin * inClassScale) + (int) marginRight;
                ivBoxClose.setLayoutParams(marginLayoutParams);
            });
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 48897, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(Integer.valueOf(i));
        // Only found views are cached. A missing id returns null and is looked up again on the
        // next call.
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
