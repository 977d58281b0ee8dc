/*
 * Shows a timed overlay announcing added credit. bindData stores the score, blocks the course
 * area, starts a 3.5 s countdown, writes the score into a PAG animation loaded from assets and
 * plays a sound. When the countdown ends, hide removes the view from its parent and marks the
 * course area ready again. initView must run before bindData or release, since both read
 * pagAddCurrency and throw if it is unset, and uiData must be bound before initPlayPagFile reads
 * it. release stops the PAG view and cancels a pending countdown.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.lib_teaching_mix.R;
import com.dradenor.yike.mvp.aibx.AiBxLog;
import com.dradenor.yike.mvp.aibx.ExtFileKt;
import com.dradenor.yike.mvp.util.AiBxPagFontHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

import org.libpag.PAGComposition;
import org.libpag.PAGFile;
import org.libpag.PAGText;
import org.libpag.PAGView;

/**
 * 翻倍卡加学分 UI
 */
public final class AiBxBoxAddCurrencyView extends AiBxBaseView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in initView; every later read throws an uninitialized-property error if initView never
     * ran.
     */
    private PAGView pagAddCurrency;
    /**
     * Holds only the most recent countdown; cancelCountdown cancels it and sets the field back to
     * null.
     */
    private CountDownTimer countDownTimer;
    private AiBxBoxAddCurrencyView.UiData uiData;
    private final String TAG;
    /**
     * Number of milliseconds the overlay stays before onFinish calls hide.
     */
    private final long defaultMillis;
    /**
     * Backing cache for _$_findCachedViewById, keyed by view id.
     */
    public Map<Integer, View> _$_findViewCache;

    public AiBxBoxAddCurrencyView(Context context) {
        // The mask 6 and the null marker let AiBxBaseView supply defaults for its second and third
        // parameters in place of the null and 0 passed here.
        super(context, null, 0, 6, null);
        this._$_findViewCache = new LinkedHashMap<>();
        this.TAG = "AiBxBoxAddCurrencyView";
        this.defaultMillis = 3500L;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ai_bx_box_add_currency_layout;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48875, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View findViewById = this.findViewById(R.id.pag_box_add_currency);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.pag_box_add_currency)");
        this.pagAddCurrency = (PAGView) findViewById;
    }

    public final void bindData(AiBxBoxAddCurrencyView.UiData uiData) {
        if (PatchProxy.proxy(new Object[]{uiData}, this, changeQuickRedirect, false, 48876, new Class[]{AiBxBoxAddCurrencyView.UiData.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(uiData, "uiData");
        // Nothing happens once pageIsFinish reports true, so a finishing page starts no countdown
        // and blocks nothing.
        if (!this.pageIsFinish()) {
            // The course area stays not ready for as long as the overlay is up; hide sets it back
            // to true when the countdown ends.
            this.setCourseAreaReady(false);
            this.uiData = uiData;
            // The countdown starts before the animation is built, so the 3500 ms runs from binding
            // even when the PAG file has too few texts and nothing is drawn.
            this.startCountdown();
            this.initPlayPagFile();
            this.playAudio();
        }
    }

    private final void initPlayPagFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48877, new Class[0], Void.TYPE).isSupported) {
        } else {
            PAGFile pagFile = PAGFile.Load(this.getContext().getAssets(), "ai_bx_add_currency.pag");
            // The composition needs at least two text layers and a score of at least 1; otherwise
            // the view gets no composition but still waits for hide.
            if (pagFile.numTexts() >= 2) {
                AiBxBoxAddCurrencyView.UiData currentData = this.uiData;
                if (currentData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiData");
                }

                if (currentData.getAiAdditionScore() >= 1) {
                    PAGText pagText0 = pagFile.getTextData(0);
                    PAGText pagText1 = pagFile.getTextData(1);
                    currentData = this.uiData;
                    if (currentData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uiData");
                    }
                    // Both text layers get the same label; for example, a score of 3 becomes +3 in
                    // each.
                    pagText0.text = "+" + currentData.getAiAdditionScore();
                    currentData = this.uiData;
                    if (currentData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uiData");
                    }

                    pagText1.text = "+" + currentData.getAiAdditionScore();
                    // The number font is applied to each PAGText before replaceText, so the
                    // replaced layers carry that font.
                    AiBxPagFontHelper fontHelper = AiBxPagFontHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(pagText0, "pagText0");
                    AssetManager assets = this.getContext().getAssets();
                    Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
                    fontHelper.applyNumberFont(pagText0, assets);
                    fontHelper = AiBxPagFontHelper.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(pagText1, "pagText1");
                    assets = this.getContext().getAssets();
                    Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
                    fontHelper.applyNumberFont(pagText1, assets);
                    pagFile.replaceText(0, pagText0);
                    pagFile.replaceText(1, pagText1);
                    PAGView pagView = this.pagAddCurrency;
                    if (pagView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pagAddCurrency");
                    }

                    // The edited file becomes the view's composition, and only then is
                    // playOrShowLastFrame called on the view.
                    pagView.setComposition((PAGComposition) pagFile);
                    pagView = this.pagAddCurrency;
                    if (pagView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pagAddCurrency");
                    }

                    ExtFileKt.playOrShowLastFrame(pagView);
                }
            }

        }
    }

    private final void playAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48878, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String audioPath = "ai_bx_mix_audio/aibx_box_add_currency_audio.mp3";
        this.playAudioByPath(audioPath);
    }

    private final void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48879, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long millis = this.defaultMillis;
        // The tick interval is 1000 ms but onTick is empty; only onFinish matters, and it calls
        // hide after 3500 ms.
        countDownTimer = new CountDownTimer(millis, 1000L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48885, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AiBxBoxAddCurrencyView.this.hide();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    public final void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48880, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            AiBxLog.L_BOX_UI.i(this.TAG, "\u7ffb\u500d\u5361\u52a0\u5b66\u5206 UI\u5c55\u793a\u72b6\u6001:\u6d88\u5931");
            // getParent may be any ViewParent or null; only a ViewGroup parent is asked to remove
            // this view, and in both cases the course area is marked ready.
            ViewGroup parentGroup = this.getParent() instanceof ViewGroup ? (ViewGroup) this.getParent() : null;
            if (parentGroup != null) {
                parentGroup.removeView((View) this);
            }

            this.setCourseAreaReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48881, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Throws here if initView never ran, and in that case the countdown is not cancelled.
        PAGView pagView = this.pagAddCurrency;
        if (pagView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagAddCurrency");
        }

        ExtFileKt.release(pagView);
        this.cancelCountdown();
    }

    private final void cancelCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48882, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CountDownTimer timer = this.countDownTimer;
        // A null timer is skipped, so repeated calls only set the field to null again.
        if (timer != null) {
            timer.cancel();
        }

        this.countDownTimer = null;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this._$_findViewCache.clear();
    }

    @Override
    public View _$_findCachedViewById(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 48884, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(id);
        // Only non-null lookups are cached, so an id that is absent now is looked up again on the
        // next call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    public static final class UiData {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Defaults to 0, which initPlayPagFile treats as nothing to show.
         */
        private int aiAdditionScore;

        public final int getAiAdditionScore() {
            return this.aiAdditionScore;
        }

        public final void setAiAdditionScore(int aiAdditionScore) {
            this.aiAdditionScore = aiAdditionScore;
        }
    }
}
