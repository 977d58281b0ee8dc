/*
 * Runs a one-tap phone login screen. Each resume initialises the one-pass SDK, asks it for a
 * masked phone number, and shows that number with the operator and app agreements. If init or the
 * number lookup fails, or the 6 second timeout fires first, the user goes to the splash page
 * instead. Tapping login with the agreement box checked, or confirming the privacy dialog, runs
 * quickLogin, stores the returned token, loads LiveUserInfo and finishes with RESULT_OK. The
 * fields verifyResult, operator, loginSucceeded and inPauseState carry state between the SDK
 * callbacks and the lifecycle methods. On phone layouts an auto-scrolling guide carousel also runs
 * above the login panel.
 */
package com.baidu.homework.activity.user.newpassport;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.baidu.homework.activity.user.guide.AutoScroller;
import com.baidu.homework.activity.user.guide.GuideAdapter;
import com.baidu.homework.activity.user.guide.splash.GuidePage;
import com.baidu.homework.activity.user.livecommon.service.AgreementCheckService;
import com.baidu.homework.activity.user.livecommon.service.LoginStateService;
import com.baidu.homework.activity.user.livecommon.stat.StatLogger;
import com.baidu.homework.activity.user.livecommon.widget.MaskWidget;
import com.baidu.homework.activity.user.newpassport.dialog.LoginPrivacyTipsDialog;
import com.baidu.homework.activity.user.newpassport.util.AgreementSpanUtils;
import com.baidu.homework.activity.user.newpassport.util.EventBusUtils;
import com.baidu.homework.activity.user.newpassport.util.OnePassUtils;
import com.baidu.homework.activity.user.newpassport.widget.AbsCommitButton;
import com.baidu.homework.activity.user.newpassport.widget.NoDispatchTouchFrameLayout;
import com.baidu.homework.activity.user.newpassport.widget.QuickLoginButton;
import com.baidu.homework.activity.user.passport.UserInfoSession;
import com.baidu.homework.activity.user.passport.event.LoginEvent;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.net.NetError2;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.net.model.v1.LiveUserInfoSuccessListener;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.common.utils.ServerTimeUtils;
import com.baidu.homework.livecommon.util.AppConfig;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.usercenter.R;
import com.syronix.airclass.widget.font.FontManager;
import com.syronix.common.logger.Logger;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.api.preference.PreferenceStore;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.indicator.IndicatorView;
import com.dradenor.approve.QuickCallback;
import com.dradenor.approve.QuickRequestCallback;
import com.dradenor.approve.VerifyResult;
import com.dradenor.approve.YKLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickApproveNewActivity extends LoginNewBasePadActivity implements View.OnClickListener {
    /**
     * Every method begins by passing its arguments, a method id and the parameter types to
     * PatchProxy along with this field. When the returned result reports isSupported, the method
     * returns that result, or just returns, and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Page identifier sent with every StatLogger.log call made from this activity.
     */
    public static String pageCode = "YK_N308";

    /**
     * The number section and the loading section take turns being shown. onResume shows loading
     * and makes the number section INVISIBLE, which keeps its layout space. showVerifyResult swaps
     * them once a masked number arrives.
     */
    private ViewGroup numberSection;
    private ViewGroup loadingSection;
    private TextView phoneNumText;

    private LinearLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView chinaMobileHintOne;
    private TextView chinaMobileHintTwo;

    private ViewGroup rootLayout;
    private QuickLoginButton loginButton;

    /**
     * Filled from intent extras in readIntentExtras and passed on to the pages this one opens.
     * With showSkip, back sends the app to the home screen. With toIndex, the live page is opened
     * on back and on login success.
     */
    private boolean showSkip;
    private boolean toIndex = false;
    private boolean fromFe;

    // 一键登录返回的运营商
    private int operator;

    private boolean newUser;
    /**
     * Becomes true once quickLogin returns a non-empty token. From then on onResume no longer
     * posts the loading timeout, and a timeout that is already queued only hides the mask.
     */
    private boolean loginSucceeded;

    private CommonDialog loginTimer = new CommonDialog();
    /**
     * Records the raw SDK result codes for the init, number lookup and quick login steps under one
     * log tag.
     */
    private Logger logger3 = new Logger("log_quick_login", true);
    /**
     * Holds the last successful masked-number result and stays null until fetchPhoneNumber
     * succeeds. showPrivacyTips and getPrivacyTipsText depend on it, because the dialog text needs
     * its operator.
     */
    private VerifyResult verifyResult;

    /**
     * Background view whose colour is driven by the page animator in the guide page callback.
     */
    private View bottomBgView3;

    private ViewPager2 guideViewPager;
    private ImageView guideImageView;
    private NoDispatchTouchFrameLayout guideContainer;
    private IndicatorView guideIndicator;

    /**
     * Posted on loadingSection with a 6000 ms delay from onResume. It is removed when SDK init
     * fails, when a number result arrives, and in onDestroy. If it runs first, it hides the mask
     * and, unless login has already succeeded, opens the splash page and finishes this one.
     */
    private final Runnable loadingTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4012, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            if (maskController != null) {
                maskController.hide();
            }
            if (loginSucceeded) {
                return;
            }
            navigateToNextPageWithMode(true, true);
        }
    };
    /**
     * True from onPause until the next onResume. The SDK callbacks check it, so a result that
     * arrives in the background neither queries again nor navigates away.
     */
    private boolean inPauseState = false;

    /**
     * Overlay shown over rootLayout while quick login runs. It is hidden on every result path, by
     * the timeout, and on each resume.
     */
    private final MaskWidget.MaskController maskController = MaskWidget.MaskController.create();

    /**
     * Created only in initGuideViews, so it stays null on the pad layout. Every use is
     * null-checked for that reason.
     */
    private AutoScroller guideController = null;

    /**
     * Indexed by the guide page position modulo the GuidePage count. onPageSelected checks the
     * index against this array's length, so pages past the third leave the image unchanged.
     */
    private final int[] guideBackgrounds = {
            R.drawable.passport_spash_guide_bg01,
            R.drawable.passport_spash_guide_bg02,
            R.drawable.passport_spash_guide_bg03
    };

    /**
     * Builds an intent with no extras, so showSkip, toIndex and fromFe all keep their false
     * defaults.
     */
    public static Intent createIntent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3975, new Class[]{Context.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        return new Intent(context, QuickApproveNewActivity.class);
    }

    /**
     * 调转到一键登录页面
     */
    public static Intent createSkipIntent(Context context, boolean toIndex, boolean showSkip, String fr, boolean fromFe) {
        // The SHOW_SKIP, TO_INDEX and FROM_FE keys written below must match the keys
        // readIntentExtras reads back. Booleans reach PatchProxy boxed as bytes of 1 or 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(toIndex ? (byte) 1 : (byte) 0), new Byte(showSkip ? (byte) 1 : (byte) 0), fr, new Byte(fromFe ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 3976, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE, String.class, Boolean.TYPE}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, QuickApproveNewActivity.class);
        intent.putExtra("SHOW_SKIP", showSkip);
        intent.putExtra("TO_INDEX", toIndex);
        intent.putExtra("fr", fr);
        intent.putExtra("FROM_FE", fromFe);
        return intent;
    }

    /**
     * Registers for EventBus, so any LoginEvent closes this page; onDestroy unregisters it. Intent
     * extras are read before initViews, and both run before the first onResume, which relies on
     * the views being bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceBundle) {
        if (PatchProxy.proxy(new Object[]{savedInstanceBundle}, this, changeQuickRedirect, false, 3977, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceBundle);
        EventBusUtils.register(this);

        // isPadLayout comes from the base class. The pad layout has no guide views, so initViews
        // makes the same check to choose between setupTitleLayout and initGuideViews.
        int layoutId = !isPadLayout ? R.layout.activity_quick_approve : R.layout.activity_quick_approve_pad;
        setContentView(layoutId, true);
        setSwapBackEnabled(false);
        readIntentExtras(getIntent());
        initViews();
    }

    /**
     * Every resume resets the screen to the loading state and restarts the whole SDK flow.
     * Returning from another page therefore queries the number again. The login button stays
     * disabled until showVerifyResult enables it.
     */
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3978, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        if (guideController != null) {
            guideController.startAutoScroll();
        }
        inPauseState = false;
        maskController.hide();
        loginButton.setEnabled(false);
        loadingSection.setVisibility(View.VISIBLE);
        numberSection.setVisibility(View.INVISIBLE);

        agreementLayout.setVisibility(View.GONE);
        // Once login has succeeded, no new timeout is scheduled, so a late resume cannot send the
        // user to the splash page.
        if (!loginSucceeded) {
            loadingSection.postDelayed(loadingTimeoutTask, 6000);
        }
        // This call starts SDK init, and a successful init chains straight into fetchPhoneNumber.
        scaleBottomBackground();
        StatLogger.log(LoginStatistics.oneKeyLoginPageShow.eventId, pageCode);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3979, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Initialises the one-pass SDK with the app secret key and the application context. The
     * callback logs the elapsed init time. On CODE_SUCCESS it continues to fetchPhoneNumber(true).
     * Any other code cancels the timeout, hides the loading section, and goes to the splash page
     * unless the activity is paused.
     */
    private void scaleBottomBackground() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3980, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        YKLog.i("Onepass#Login", "initJiguangSDk start>>>>>");
        // elapsedRealtime is monotonic, so the initTime logged in the callback is not affected by
        // wall-clock changes.
        final long startTime = SystemClock.elapsedRealtime();
        final String secretKey = AppConfig.getSecretKey();
        OnePassUtils.init(AppContextHolder.getContext(), secretKey, new QuickRequestCallback() {
            @Override
            public void onResult(int code, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 4015, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventLogger.log("H49_001", new String[]{"initTime", String.valueOf(SystemClock.elapsedRealtime() - startTime), "code", String.valueOf(code), "msg", msg});
                YKLog.i("Onepass#Login", "initJiguangSDk end>>>>>");
                logger3.e("initJiguangSDk", "code:" + code + " msg:" + msg);

                YKLog.i("Onepass#Login", "initJiguangSDk result, code:" + code + " msg:" + msg);
                if (code == OnePassUtils.CODE_SUCCESS) {
                    fetchPhoneNumber(true);
                } else {
                    // Removing the timeout first keeps the queued task from navigating a second
                    // time after this failure path has already done so.
                    loadingSection.removeCallbacks(loadingTimeoutTask);
                    maskController.hide();
                    // The visibility change is wrapped in runOnUiThread so it runs on the main
                    // thread, whichever thread delivers the SDK callback.
                    runOnUiThread(() -> {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4016, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }

                        loadingSection.setVisibility(View.GONE);
                        numberSection.setVisibility(View.INVISIBLE);

                    });

                    // If init fails while paused, no navigation happens. The next onResume resets
                    // the screen and runs init again.
                    if (inPauseState) {
                        return;
                    }
                    navigateToNextPageWithMode(true, true);
                }
            }
        });
    }

    /**
     * A null intent, or any missing key, leaves that field at its default of false. hasExtra keeps
     * an absent key from overwriting a value already set.
     */
    private void readIntentExtras(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3981, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("SHOW_SKIP")) {
            showSkip = intent.getBooleanExtra("SHOW_SKIP", false);
        }
        if (intent.hasExtra("TO_INDEX")) {
            toIndex = intent.getBooleanExtra("TO_INDEX", false);
        }
        if (intent.hasExtra("FROM_FE")) {
            fromFe = intent.getBooleanExtra("FROM_FE", false);
        }
    }

    /**
     * Stops the carousel and marks the page paused. The loading timeout stays queued, so it can
     * still fire while the page is in the background.
     */
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3982, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (guideController != null) {
            guideController.stopAutoScroll();
        }
        inPauseState = true;
    }

    /**
     * isInit is only written to the log. When the activity is paused, it returns without sending a
     * request, and the queued timeout is then what ends the loading state.
     */
    private void fetchPhoneNumber(boolean isInit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isInit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3983, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        YKLog.i("Onepass#Login", "proLoginPhoneNum start, isInit:" + isInit + " isInPauseState:" + inPauseState);
        if (inPauseState) {
            return;
        }
        final long startTime = SystemClock.elapsedRealtime();

        OnePassUtils.getPhoneNumber(AppContextHolder.getContext(), new QuickCallback() {
            @Override
            public void loginResult(VerifyResult verifyResult) {
                if (PatchProxy.proxy(new Object[]{verifyResult}, this, changeQuickRedirect, false, 4017, new Class[]{VerifyResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                EventLogger.log("H49_004", new String[]{"initTime", String.valueOf(SystemClock.elapsedRealtime() - startTime)});
                String msg = "获取掩码结果 getOperator:" + verifyResult.getOperator() + ", getCode:" + verifyResult.getCode();
                logger3.e("proLoginPhoneNum", msg);
                YKLog.i("Onepass#Login", "proLoginPhoneNum loginResult, " + msg);

                // Every result, success or not, cancels the timeout and hides the mask. operator
                // is stored even on failure, so a later quick-login failure event can still report
                // it.
                loadingSection.removeCallbacks(loadingTimeoutTask);
                maskController.hide();
                operator = verifyResult.getOperator();
                if (verifyResult.getCode() == OnePassUtils.CODE_SUCCESS) {
                    EventLogger.log("H49_003", new String[]{"msg", msg});
                    // The result is stored in the field before showVerifyResult, because that
                    // method and the privacy dialog methods read it from there.
                    QuickApproveNewActivity.this.verifyResult = verifyResult;

                    showVerifyResult();
                } else {
                    EventLogger.log("H49_002", new String[]{"msg", msg});
                    // A failed lookup while paused does nothing further. The page stays on the
                    // loading state until the next resume restarts the flow.
                    if (inPauseState) {
                        return;
                    }
                    navigateToNextPageWithMode(true, true);
                }
            }
        });
    }

    /**
     * 展示获取到的掩码手机号及协议
     */
    private void showVerifyResult() {
        // Enables the button and shows the masked number. It fills two hint views: one with the
        // operator-specific agreement text, and one with the app agreements.
        // SpanClickMovementMethod lets the link spans inside those texts receive taps. The check
        // box is handed to AgreementCheckService after the layout becomes visible.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3984, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        final VerifyResult verifyResult = this.verifyResult;
        loginButton.setEnabled(true);
        loadingSection.setVisibility(View.GONE);
        numberSection.setVisibility(View.VISIBLE);
        phoneNumText.setText(verifyResult.getSecureNum());
        int operator = verifyResult.getOperator();

        chinaMobileHintOne.setText(AgreementSpanUtils.buildOperatorAgreementText(this, operator));
        chinaMobileHintOne.setMovementMethod(AgreementSpanUtils.SpanClickMovementMethod.getInstance());

        chinaMobileHintTwo.setText(AgreementSpanUtils.buildAgreementText(this));
        chinaMobileHintTwo.setMovementMethod(AgreementSpanUtils.SpanClickMovementMethod.getInstance());
        agreementLayout.setVisibility(View.VISIBLE);
        ServiceProvider.getService(AgreementCheckService.class).bindAgreementCheckBox(this, agreementCheckBox);
    }

    /**
     * Always targets the verify-code page, because toRegist is fixed to false. finish decides
     * whether this page stays in the back stack.
     */
    public void navigateToNextPage(boolean finish) {
        if (PatchProxy.proxy(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3985, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        navigateToNextPageWithMode(finish, false);
    }

    /**
     * toRegist=true opens the splash page with fromFe and toIndex. Otherwise the verify-code page
     * opens. With finish=false, as from the other-login tap, only TO_INDEX and FROM_FE are added.
     * With finish=true, as after a failed quick login, SHOW_SKIP and a fixed fr value are added
     * too. Both verify-code cases set SHOW_ARROW_OR_X. In every case finish alone decides whether
     * this page closes.
     */
    public void navigateToNextPageWithMode(boolean finish, boolean toRegist) {
        if (PatchProxy.proxy(new Object[]{new Byte(finish ? (byte) 1 : (byte) 0), new Byte(toRegist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3986, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent;
        if (toRegist) {
            intent = LoginSplashNewActivity.createIntent(this, fromFe, toIndex);
        } else {
            if (!finish) {
                intent = LoginVerifyCodeNewActivity.createBackIntent(this);
                intent.putExtra("TO_INDEX", toIndex);
                intent.putExtra("FROM_FE", fromFe);
            } else {
                intent = LoginVerifyCodeNewActivity.createBackIntent(this);
                intent.putExtra("TO_INDEX", toIndex);
                intent.putExtra("SHOW_SKIP", showSkip);
                intent.putExtra("FROM_FE", fromFe);
                intent.putExtra("fr", "jiguan");
            }
            intent.putExtra("SHOW_ARROW_OR_X", true);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    /**
     * Releases the SDK before leaving. When both toIndex and showSkip are set, the live page is
     * started and then the home screen is launched.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3987, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        OnePassUtils.release();
        if (toIndex) {
            Intent intent = ServiceProvider.getService(LiveNavigator.class).createLiveIntent(this);
            startActivity(intent);
        }

        // With showSkip, back does not close the page. It launches the launcher home intent, which
        // puts the app in the background. A failure to start that intent is caught and printed.
        if (showSkip) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binds the views, applies the shared typeface to both button labels, and installs the commit
     * callback. The agreement box starts unchecked on every creation, so the user must agree again
     * after the activity is recreated.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3988, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        numberSection = (ViewGroup)findViewById(R.id.section_number);
        loadingSection = (ViewGroup)findViewById(R.id.section_loading);
        phoneNumText = findViewById(R.id.tv_quick_phone_num);

        View otherLoginBtn = findViewById(R.id.tv_quick_other_login);
        otherLoginBtn.setOnClickListener(this);

        findViewById(R.id.ib_title_left_image).setOnClickListener(this);
        StatLogger.log(LoginStatistics.oneKeySkipShow.eventId, pageCode);

        agreementLayout = findViewById(R.id.ll_quick_agreement_layout);
        agreementCheckBox = findViewById(R.id.cb_quick_checkbox_selector);
        agreementCheckBox.setChecked(false);

        chinaMobileHintOne = findViewById(R.id.tv_china_mobile_hint_content_one);
        chinaMobileHintTwo = findViewById(R.id.tv_china_mobile_hint_content_two);

        rootLayout = findViewById(R.id.vg_root);
        loginButton = findViewById(R.id.btn_login);
        FontManager fontManager = FontManager.INSTANCE;
        Typeface typeface = fontManager.loadFzlantyTypeface(QuickApproveNewActivity.this);
        loginButton.tvDone.setTypeface(typeface, Typeface.NORMAL);
        loginButton.tvMore.setTypeface(typeface, Typeface.NORMAL);
        loginButton.setCallback(new AbsCommitButton.CommitCallback() {
            // Returns true on both paths. When the box is unchecked, isAgreementChecked shows the
            // privacy dialog or a toast, and nothing else starts.
            @Override
            public boolean interceptCommit() {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4018, new Class[]{}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                StatLogger.log(LoginStatistics.oneKeyLoginButtonClick.eventId, pageCode);
                if (isAgreementChecked()) {
                    // The mask goes up before the SDK call, so the screen is covered while quick
                    // login is running.
                    maskController.show(rootLayout);
                    startQuickApprove();
                }
                return true;
            }

            @Override
            public void onSuccess(LiveUserInfo output) {
                if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 4019, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                maskController.hide();
            }

            @Override
            public void onFailure(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4020, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                maskController.hide();
            }
        });

        // The phone layout gets the guide carousel, while the pad layout only adjusts its title
        // area.
        if (!isPadLayout) {
            initGuideViews();
        } else {
            setupTitleLayout();
        }

    }

    /**
     * Sets up the guide carousel. It pushes the top container down by the status bar height,
     * pauses auto-scroll while a finger is down, syncs the indicator, background colour and
     * background image with the current page, and schedules a one-time resize of the banner
     * placeholder.
     */
    private void initGuideViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3989, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        bottomBgView3 = findViewById(R.id.fl_bottom_bg);

        final LinearLayout mLayout = findViewById(R.id.ll_quick_container_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        params.topMargin = ScreenUtil.getStatusBarHeight(QuickApproveNewActivity.this);
        mLayout.setLayoutParams(params);

        guideContainer = findViewById(R.id.ll_guide_container);
        guideImageView = findViewById(R.id.ll_image_view);
        guideViewPager = findViewById(R.id.ll_viewPager2);
        guideIndicator = findViewById(R.id.ll_indicator_view);

        // Touch down stops auto-scroll and touch up restarts it, so the carousel does not move
        // under the user's finger.
        guideContainer.setCallback(new NoDispatchTouchFrameLayout.TouchCallback() {
            @Override
            public void onTouchDown() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4021, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (guideController != null) {
                    guideController.stopAutoScroll();
                }
            }

            @Override
            public void onTouchUp() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4022, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if (guideController != null) {
                    guideController.startAutoScroll();
                }
            }
        });

        GuideAdapter guideAdapter = new GuideAdapter();
        guideViewPager.setAdapter(guideAdapter);
        guideViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // pageAnimator is created in onPageSelected and then seeked in onPageScrolled. It is
            // never started, so it only changes colour when the pager scrolls.
            ObjectAnimator pageAnimator;
            long durationMillis = 1000;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 4023, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (guideIndicator != null) {
                    // Adapter positions wrap onto the GuidePage entries. With 3 pages, position 4
                    // gives index 1.
                    int index = position % GuidePage.values().length;
                    guideIndicator.onPageScrolled(index, positionOffset, positionOffsetPixels);
                }

                // Maps scroll progress to animator time as (position + offset) / (itemCount - 1) *
                // 1000 ms. For example, with 4 items, position 1 and offset 0.5 give 1.5 / 3 *
                // 1000 = 500 ms. The maxSize check skips the single-item case, where the divisor
                // would be 0.
                int maxSize = guideAdapter.getItemCount() - 1;

                if (maxSize != 0) {
                    int currentTime = (int) (((float) position + positionOffset) / maxSize * durationMillis);
                    if (pageAnimator != null) {
                        pageAnimator.setCurrentPlayTime(currentTime);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4024, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageSelected(position);
                // The page index is found by taking the position modulo the GuidePage count. The
                // range check guards the array accesses that follow.
                int size = GuidePage.values().length;
                int pagePos = position % size;

                if (pagePos > -1 && pagePos < size) {
                    GuidePage item = GuidePage.values()[pagePos];

                    if (guideIndicator != null) {
                        guideIndicator.onPageSelected(pagePos);
                        // The indicator colours come from the selected page's colour strings,
                        // which Color.parseColor converts to ints.
                        guideIndicator.setSliderColor(Color.parseColor(item.getIndicatorBgColor()), Color.parseColor(item.getIndicatorColor()));
                    }

                    try {
                        int startColor = Color.parseColor(GuidePage.values()[(pagePos + size - 1) % size].getBgColor());
                        int endColor = Color.parseColor(item.getBgColor());

                        // Both keyframes are the selected page's colour, so seeking this animator
                        // sets the background to that colour. ArgbEvaluator treats the int values
                        // as ARGB colours rather than plain numbers.
                        int[] colorArray = {endColor, endColor};

                        pageAnimator = ObjectAnimator.ofInt(bottomBgView3, "backgroundColor", colorArray);
                        pageAnimator.setEvaluator(new ArgbEvaluator());
                        pageAnimator.setRepeatCount(1);
                        pageAnimator.setDuration(durationMillis);

                        // Invalidates the background view on each animation update, so every new
                        // colour value is drawn.
                        pageAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 4026, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (bottomBgView3 != null) {
                                    bottomBgView3.invalidate();
                                }
                            }
                        });
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    if (pagePos > -1 && pagePos < guideBackgrounds.length
                            && guideImageView != null) {
                        guideImageView.setImageResource(guideBackgrounds[pagePos]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 4025, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageScrollStateChanged(state);

            }
        });
        // Sizes the indicator slider at 15 by 6 dp with no gap between sliders, then ties it to
        // the pager with the GuidePage count.
        guideIndicator.setSliderWidth(ScreenUtil.dp2px(15));
        guideIndicator.setSliderHeight(ScreenUtil.dp2px(6));
        guideIndicator.setSliderGap(0);
        guideIndicator.setSlideMode(0);
        guideIndicator.setIndicatorStyle(4);
        guideIndicator.setupWithViewPager(guideViewPager, 1000, GuidePage.values().length);
        guideViewPager.setCurrentItem(0);

        // Auto-scroll moves the pager every 5000 ms. The adapter also gets the scroller. It is
        // started in onResume, stopped in onPause and on touch down, and cancelled in onDestroy.
        guideController = new AutoScroller(guideViewPager);
        guideController.setInterval(5000);
        guideAdapter.setAutoScroller(guideController);
        if (guideImageView != null) {
            guideImageView.setImageResource(guideBackgrounds[0]);
        }

        {
            final LinearLayout loginPanel = findViewWithId(R.id.ll_login_panel);
            final View bannerBottomPlaceHolder = findViewWithId(R.id.banner_bottom_place_holder);
            // Resizes the banner placeholder so that the gap from its top to the login panel's top
            // comes out near 59 dp. The listener removes itself on its first call, so the layout
            // pass that the new height causes does not resize the placeholder again.
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4027, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.i("TAG", "JiguangAppproveNewActivity#onGlobalLayout>>>>>>");
                    try {
                        int[] locLoginPanelLL = new int[2];
                        loginPanel.getLocationOnScreen(locLoginPanelLL);
                        Log.i("TAG", "JiguangAppproveNewActivity#onGlobalLayout, locLoginPanelLL:" + locLoginPanelLL[1]);

                        int[] locBannerBottomPhView = new int[2];
                        bannerBottomPlaceHolder.getLocationOnScreen(locBannerBottomPhView);
                        Log.i("TAG", "JiguangAppproveNewActivity#onGlobalLayout, locBannerBottomPhView:" + locBannerBottomPhView[1]);

                        // heightGap is the placeholder's top minus the login panel's top, in
                        // pixels. It is converted to dp and compared with 59.
                        int heightGap = locBannerBottomPhView[1] - locLoginPanelLL[1];
                        Log.i("TAG", "JiguangAppproveNewActivity#onGlobalLayout, heightGap:" + heightGap);

                        final int heightDp = ScreenUtil.px2dp(heightGap);

                        if (heightGap > 0) {
                            Log.i("TAG", "JiguangAppproveNewActivity#onGlobalLayout, heightGap dp:" + heightDp);

                            // For example, a gap of 80 dp adds 21 dp to the placeholder height,
                            // and a gap of 40 dp removes 19 dp. A gap of exactly 59 dp, or one
                            // that rounds to 0 dp, leaves the height unchanged.
                            if (heightDp > 59) {
                                int distance = heightDp - 59;
                                int px = ScreenUtil.dp2px(distance);
                                ViewGroup.LayoutParams lps = bannerBottomPlaceHolder.getLayoutParams();
                                lps.height += px;
                                bannerBottomPlaceHolder.setLayoutParams(lps);
                            } else if (heightDp > 0 && heightDp < 59) {
                                int distance = 59 - heightDp;
                                int px = ScreenUtil.dp2px(distance);
                                ViewGroup.LayoutParams lps = bannerBottomPlaceHolder.getLayoutParams();
                                lps.height -= px;
                                bannerBottomPlaceHolder.setLayoutParams(lps);
                            }
                        }else{
                            // When the placeholder's top is not below the panel's top, the shrink
                            // is 59 minus the gap in dp. For example, a gap of -10 dp gives 69 dp.
                            // It is applied only when the current height is larger than that
                            // amount, so the height never drops to zero or below.
                            final int dp = 59;
                            int distance = dp - heightDp;
                            int px = ScreenUtil.dp2px(distance);
                            ViewGroup.LayoutParams lps = bannerBottomPlaceHolder.getLayoutParams();
                            if (lps.height > px) {
                                lps.height -= px;
                                bannerBottomPlaceHolder.setLayoutParams(lps);
                            }

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Used only on the pad layout. It first applies the base title setup, then gives the container
     * a bottom margin equal to the status bar height when the screen width divided by height
     * reaches the constant in the condition.
     */
    @Override
    public void setupTitleLayout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3990, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.setupTitleLayout();
        View mLayout = findViewById(R.id.ll_quick_container_layout);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayout.getLayoutParams();
        if ((float) ScreenUtil.getScreenWidth() * 1.0f / (float) ScreenUtil.getScreenHeight() >= 4.096E06F) {
            params.bottomMargin = ScreenUtil.getStatusBarHeight(this);
            mLayout.setLayoutParams(params);
        }
    }

    /**
     * The back icon goes through onBackPressed, so it gets the same SDK release and navigation as
     * the system back key. The other-login link logs a click and opens the verify-code page while
     * keeping this page open.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3991, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ib_title_left_image) {
            onBackPressed();
        } else if (id == R.id.tv_quick_other_login) {
            StatLogger.log(LoginStatistics.oneKeyOtherAccountClick.eventId, pageCode);
            navigateToNextPage(false);
        }
    }

    /**
     * Success is judged by a non-empty token from getZybss, not by the result code. A token is
     * stored in UserInfoSession and followed by loadUserInfo(1). An empty token, or a null result,
     * logs a failure, hides the mask, sets button state 3, shows a toast, and replaces this page
     * with the verify-code page.
     */
    private void startQuickApprove() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3992, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        YKLog.i("Onepass#Login", "quickApprove start>>>>>>>");
        loginButton.settingState(2);
        OnePassUtils.quickLogin(this, new QuickCallback() {
            @Override
            public void loginResult(VerifyResult verifyResult) {
                if (PatchProxy.proxy(new Object[]{verifyResult}, this, changeQuickRedirect, false, 4028, new Class[]{VerifyResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                YKLog.i("Onepass#Login", "quickApprove loginResult>>>" + verifyResult);
                if (verifyResult != null) {
                    String msg = "验证结果 getOperator" + verifyResult.getOperator() + "getCode" + verifyResult.getCode() + "isNewUser:" + verifyResult.isNewUser();
                    logger3.e("proLoginPhoneNum", msg);

                    YKLog.i("Onepass#Login", "quickApprove loginResult, " + msg);

                    String zybss = verifyResult.getZybss();
                    // loginSucceeded is set here, before the user info request returns. This
                    // already stops later resumes from posting the timeout.
                    if (!TextUtils.isEmpty(zybss)) {
                        loginSucceeded = true;
                        newUser = verifyResult.isNewUser();
                        UserInfoSession.getInstance().setZybuss(zybss);
                        loadUserInfo(1);
                        EventLogger.log("H49_005", new String[]{"msg", msg});
                    } else {
                        EventLogger.log(LoginStatistics.suyanLoginSdkError.eventId, new String[]{"OPERATOR", "" + operator, "LOGIN_FAILED_TIME", ServerTimeUtils.format(System.currentTimeMillis()), "ERROR", "" + verifyResult.getCode()});
                        maskController.hide();
                        loginButton.settingState(3);
                        onQuickLoginFailed();
                        navigateToNextPage(true);
                        EventLogger.log("H49_006", new String[]{"msg", msg});
                    }
                } else {
                    maskController.hide();
                    loginButton.settingState(3);
                    onQuickLoginFailed();
                    navigateToNextPage(true);
                    EventLogger.log("H49_006", new String[]{"msg", "VerifyResult is NULL"});
                }
            }
        }, "");
    }

    /**
     * Fetches the user profile with the session token that was just stored. A non-null response
     * saves the phone, user and uid into the shared services, releases the SDK, logs the login
     * type's event, and finishes the flow. A null response only sets button state 3. Only
     * loginType 1 is passed from this class; 2 selects a different statistics event.
     */
    private void loadUserInfo(final int loginType) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 3993, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LiveUserInfo.Input liveUserCheckInput = LiveUserInfo.Input.buildInput();
        NetRequest.send(this, liveUserCheckInput, new LiveUserInfoSuccessListener() {
            @Override
            public void onResponse(LiveUserInfo response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 4029, new Class[]{LiveUserInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response);

                maskController.hide();
                if (response != null) {
                    loginButton.settingState(1);
                    StatLogger.log(LoginStatistics.oneKeyLoginSuccessShow.eventId, pageCode);

                    ServiceProvider.getService(PreferenceStore.class).setAccessToken(response.phone);
                    ServiceProvider.getService(UserCenterBridge.class).setLiveUser(response);
                    ServiceProvider.getService(UserCenterBridge.class).setEnabled(true);

                    // The SDK is released only after the profile has been saved, so a failed
                    // request leaves it initialised for another attempt.
                    OnePassUtils.release();
                    ServiceProvider.getService(LoginStateService.class).setUid("" + response.uid);
                    if (loginType == 1) {
                        EventLogger.log(LoginStatistics.suyanLoginSuccess.eventId, new String[]{"UID", "" + response.uid, "OPERATOR", "" + operator, "LOGIN_SUCCESS_TIME", ServerTimeUtils.format(System.currentTimeMillis())});
                    } else if (loginType == 2) {
                        StatLogger.log(LoginStatistics.homeWorkBucketLoginSuccessShow.eventId, pageCode);
                    }
                    finishLoginFlow();
                } else {
                    loginButton.settingState(3);
                }
            }
        }, new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError2 error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4013, new Class[]{NetError2.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On a network error the page stays open. The mask is hidden and the error code is
                // shown as a toast.
                maskController.hide();
                loginButton.settingState(3);
                ToastUtils.show(String.valueOf(error.getErrorCode().getCode()));

                ServiceProvider.getService(UserCenterBridge.class).setVisible(true);
            }
        });
    }

    /**
     * The successful quick-login path always closes through finishWithResult(false), so a success
     * toast and RESULT_OK are always delivered.
     */
    private void finishLoginFlow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3994, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        finishWithResult(false);
    }

    /**
     * 完成整个登录流程, 跳转到下一个页面
     */

    private void finishWithResult(boolean inviteOppo) {
        // Opens the live page first when toIndex is set. Then, unless inviteOppo is true, it shows
        // a success toast and sets RESULT_OK, and in every case it finishes this activity.
        if (PatchProxy.proxy(new Object[]{new Byte(inviteOppo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3995, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (toIndex) {
            Intent intent = ServiceProvider.getService(LiveNavigator.class).createLiveIntent(this);
            startActivity(intent);
        }
        if (!inviteOppo) {
            ToastUtils.show("登录成功");
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 3996, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onQuickLoginFailed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3997, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        showToast("一键登录失败");
    }

    private void showToast(String toast) {
        if (PatchProxy.proxy(new Object[]{toast}, this, changeQuickRedirect, false, 3998, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(toast);
    }

    /**
     * An unchecked box first tries the privacy dialog. The toast appears only when the dialog is
     * not shown, for example while verifyResult is still null. Both unchecked paths return false,
     * so the caller starts nothing.
     */
    private boolean isAgreementChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3999, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!agreementCheckBox.isChecked()) {
            if (!showPrivacyTips()) {
                ToastUtils.show("同意下方协议才可继续登录哦~");
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean showPrivacyTips() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4000, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (verifyResult == null) {
            return false;
        }
        return super.showPrivacyTips();
    }

    @Override
    public CharSequence getPrivacyTipsText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4001, new Class[0], CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        if (verifyResult == null) {
            return null;
        }
        VerifyResult verifyResult = this.verifyResult;
        int operator = verifyResult.getOperator();
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(AgreementSpanUtils.getAgreementLeadTextShort());
        text.append(AgreementSpanUtils.buildOperatorAgreementText(this, operator));
        text.append(AgreementSpanUtils.buildAgreementText(this));
        return text;
    }

    @Override
    public LoginPrivacyTipsDialog.PrivacyTipsListener getPrivacyTipsCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4002, new Class[0], LoginPrivacyTipsDialog.PrivacyTipsListener.class);
        if (result.isSupported) {
            return (LoginPrivacyTipsDialog.PrivacyTipsListener) result.result;
        }
        // Confirming the dialog checks the box, shows the mask and starts quick login, the same
        // steps as the button path after the check passes. The other callbacks do nothing.
        return new LoginPrivacyTipsDialog.PrivacyTipsListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4014, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                if(agreementCheckBox!=null)
                    agreementCheckBox.setChecked(true);
                if (maskController != null && rootLayout != null) {
                    maskController.show(rootLayout);
                }
                startQuickApprove();
            }

            @Override
            public void onDismissed() {
            }
        };
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4003, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        loadingSection.removeCallbacks(loadingTimeoutTask);
        super.onDestroy();
        if (guideController != null) {
            guideController.cancelAutoScroll();
        }
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread. Any LoginEvent posted on the bus closes this page, whatever
     * step it is in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 4004, new Class[]{LoginEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
