/*
 * Shows the login splash screen: on phones it runs a looping guide carousel whose current page
 * sets the indicator colors, a bottom background color animator and a background image, and on
 * pads it adjusts the title layout instead. onCreate picks the layout, reads the intent flags and
 * binds views, and on a fresh start it opens the verify-code screen for a result at once; a
 * canceled result then runs the back path. The login button proceeds only when the agreement
 * checkbox is ticked. Otherwise a privacy tips dialog appears, and its confirm ticks the box and
 * continues. The toIndex flag is shared by back, exit and the forwarded intents, and it decides
 * whether leaving the flow first launches the live home intent. Auto-scroll follows the lifecycle:
 * it starts on resume, stops on pause and is cancelled on destroy.
 */
package com.baidu.homework.activity.user.newpassport;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.baidu.homework.activity.user.livecommon.stats.PageStatistics;
import com.baidu.homework.activity.live.web.deer.router.ActivityTracker;
import com.baidu.homework.activity.user.newpassport.dialog.LoginPrivacyTipsDialog;
import com.baidu.homework.activity.user.newpassport.util.AgreementSpanUtils;
import com.baidu.homework.activity.user.newpassport.widget.NoDispatchTouchFrameLayout;
import com.baidu.homework.activity.user.statistics.LoginStatistics;
import com.baidu.homework.onepass.OnePassConfig;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.syronix.airclass.usercenter.R;
import com.baidu.homework.livecommon.util.ToastUtils;
import com.syronix.services.api.live.LiveNavigator;
import com.syronix.services.provider.ServiceProvider;
import com.syronix.indicator.IndicatorView;

import java.util.List;

/**
 * 描述 自主登录的闪屏
 */
public class LoginSplashNewActivity extends LoginNewBasePadActivity implements View.OnClickListener {

    /**
     * These fields are static, so every instance in the process shares them; statPageTag is
     * attached to each page-show event logged here.
     */
    public static String statPageFrom = "";
    public static String statPageTag = "";

    private RelativeLayout aggrementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementTitle;
    private View loginButton;
    /**
     * Read from the "isShowedUnion" extra and forwarded unchanged to the verify-code screen.
     */
    private boolean showedUnion = false;

    /**
     * When true, leaving through back (with only this activity alive) or exitLogin launches the
     * live intent before finishing.
     */
    private boolean toIndex = false;

    private View loadingView;
    /**
     * Only initGuideViews creates this, so it stays null on the pad layout; every lifecycle use
     * null-checks it.
     */
    private AutoScroller autoPlayHelper = null;

    private ViewPager2 guideViewPager;

    private IndicatorView indicatorView;
    private View bottomBgView2;
    private ImageView guideImageView;
    private NoDispatchTouchFrameLayout guideContainer;


    /**
     * Indexed by the page position modulo the GuidePage count; onPageSelected checks the index
     * against this array's length before use.
     */
    private final int[] guideBgResIds = {
            R.drawable.passport_spash_guide_bg01,
            R.drawable.passport_spash_guide_bg02,
            R.drawable.passport_spash_guide_bg03
    };

    /**
     * The keys FROM_FE and TO_INDEX must match the keys read in parseIntentExtras and forwarded in
     * gotoVerifyCode.
     */
    public static Intent createIntent(Context context, boolean fromFeLogin, boolean toIndex) {
        Intent intent = new Intent(context, LoginSplashNewActivity.class);
        intent.putExtra("FROM_FE", fromFeLogin);
        intent.putExtra("TO_INDEX", toIndex);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(!isPadLayout ? R.layout.activity_new_login_splash : R.layout.activity_new_login_splash_pad, true);
        // Extras are parsed before gotoVerifyCode below, which forwards the parsed flags.
        parseIntentExtras(getIntent());
        scaleBottomBackground();
        PageStatistics.logPageShow(LoginStatistics.SplashPage.SPLASH, statPageTag);
        // Must come after scaleBottomBackground, because it dereferences loadingView and
        // loginButton, which are assigned there.
        resetLoadingState();
        // The launch happens only on a fresh creation; after recreation the result of the earlier
        // launch still arrives in onActivityResult, so no second launch is made.
        if (savedInstanceState == null) {
            gotoVerifyCode(true);
        }
    }

    /**
     * Binds the title buttons, the login button, the agreement row and the loading view, which
     * both layouts use, then sets up the guide carousel on phones or the title layout on pads.
     */
    private void scaleBottomBackground() {
        findViewById(R.id.ib_title_left_image).setOnClickListener(this);

        loginButton = findViewById(R.id.btn_login_splash);
        loginButton.setOnClickListener(this);

        TextView tvLoginPass = findViewById(R.id.tv_title_login_pass);
        // Hidden on pads, but the click listener is still registered.
        tvLoginPass.setVisibility(isPadLayout ? View.GONE : View.VISIBLE);
        tvLoginPass.setOnClickListener(this);

        aggrementLayout = findViewById(R.id.act_login_aggrement_ll);
        agreementTitle = findViewById(R.id.act_login_agree_title);
        agreementCheckBox = findViewById(R.id.act_login_agreement_tg);
        // Starts unchecked on every creation, so the first press of the login button always goes
        // through isAgreementChecked and the privacy tips.
        agreementCheckBox.setChecked(false);
        aggrementLayout.setVisibility(View.VISIBLE);
        agreementTitle.setText(AgreementSpanUtils.getAgreementText(activity));
        // 区分部分点击区域，拦截全部点击事件需要setMovementMethod
        agreementTitle.setMovementMethod(AgreementSpanUtils.SpanClickMovementMethod.getInstance());

        loadingView = findViewById(R.id.section_loading);

        if (!isPadLayout) {
            initGuideViews();
        } else {
            setupTitleLayout();
        }
    }

    private void initGuideViews() {
        bottomBgView2 = findViewById(R.id.fl_bottom_bg);

        LinearLayout llQuickContainerLayout = findViewById(R.id.ll_quick_container_layout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llQuickContainerLayout.getLayoutParams();
        // Pushes the quick container below the status bar by exactly that bar's height.
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(this);
        llQuickContainerLayout.setLayoutParams(layoutParams);

        guideContainer = findViewById(R.id.ll_guide_container);
        guideImageView = findViewById(R.id.ll_image_view);
        guideViewPager = findViewById(R.id.ll_viewPager2);
        indicatorView = findViewById(R.id.ll_indicator_view);

        // Touch down stops auto-scroll and touch up restarts it, so the timer does not move pages
        // while the user drags.
        guideContainer.setCallback(new NoDispatchTouchFrameLayout.TouchCallback() {
            @Override
            public void onTouchDown() {
                if (autoPlayHelper != null) {
                    autoPlayHelper.stopAutoScroll();
                }
            }

            @Override
            public void onTouchUp() {
                if (autoPlayHelper != null) {
                    autoPlayHelper.startAutoScroll();
                }
            }
        });

        GuideAdapter guideAdapter = new GuideAdapter();
        guideViewPager.setAdapter(guideAdapter);

        guideViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Replaced on each page selection; onPageScrolled scrubs whichever animator is current
            // by setting its play time.
            ObjectAnimator bgAnimator;
            long animDuration = 1000;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                if (indicatorView != null) {
                    // The modulo maps the adapter position onto the GuidePage count, so the
                    // indicator cycles; with 3 pages, position 4 maps to slot 1.
                    int positionRelativeToTotal = position % GuidePage.values().length;
                    indicatorView.onPageScrolled(positionRelativeToTotal, positionOffset, positionOffsetPixels);
                }

                // Skipped when the adapter holds a single item, since count would be zero.
                int count = guideAdapter.getItemCount() - 1;
                if (count != 0) {
                    // 计算当前是第几页的动画 = (当前位置 + 位置偏移) / (总数 - 1) * 单页动画总时长
                    int curPlayTime = (int) ((position + positionOffset) / count * animDuration);

                    if (bgAnimator != null) {
                        bgAnimator.setCurrentPlayTime(curPlayTime);
                    }
                }

            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                int listSize = GuidePage.values().length;
                int positionRelativeToTotal = position % listSize;

                if (positionRelativeToTotal > -1 && positionRelativeToTotal < listSize) {
                    // The enum order defines the page order shared by the indicator colors, the
                    // bottom color and the background image.
                    GuidePage guidePage = GuidePage.values()[positionRelativeToTotal];

                    if (indicatorView != null) {
                        indicatorView.onPageSelected(positionRelativeToTotal);
                        indicatorView.setSliderColor(Color.parseColor(guidePage.getIndicatorBgColor()), Color.parseColor(guidePage.getIndicatorColor()));

                    }

                    View srcView = bottomBgView2;

                    try {
                        int previousPosition = (positionRelativeToTotal + listSize - 1) / listSize;
                        int srcColor = Color.parseColor(GuidePage.values()[previousPosition].getBgColor());
                        int destColor = Color.parseColor(guidePage.getBgColor());

                        // 取目标色的颜色作为起始色
                        bgAnimator = ObjectAnimator.ofInt(bottomBgView2, "backgroundColor", destColor, destColor);
                        // ArgbEvaluator interpolates each color channel separately rather than the
                        // packed int; with one repeat the animation covers twice animDuration.
                        bgAnimator.setEvaluator(new ArgbEvaluator());
                        bgAnimator.setRepeatCount(1);
                        bgAnimator.setDuration(animDuration);

                        // Invalidates the bottom view on each frame so the new background color is
                        // redrawn.
                        bgAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animator) {

                                if (bottomBgView2 != null) {
                                    bottomBgView2.invalidate();
                                }
                            }
                        });

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    // Pages whose index falls outside the three drawables keep the image that is
                    // already shown.
                    if (positionRelativeToTotal > -1 && positionRelativeToTotal < guideBgResIds.length) {

                        if (guideImageView != null) {
                            guideImageView.setImageResource(guideBgResIds[positionRelativeToTotal]);
                        }
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }
        });

        // Slider sizes are given in dp and converted to pixels for the indicator.
        indicatorView.setSliderWidth(ScreenUtil.dp2px(15));
        indicatorView.setSliderHeight(ScreenUtil.dp2px(6));
        indicatorView.setSliderGap(0);
        indicatorView.setSlideMode(0);
        indicatorView.setIndicatorStyle(4);

        indicatorView.setupWithViewPager(guideViewPager, 1000, GuidePage.values().length);
        guideViewPager.setCurrentItem(0);

        autoPlayHelper = new AutoScroller(guideViewPager);
        // The AutoScroller is handed to the adapter as well, so the adapter and this activity
        // control the same scroller.
        autoPlayHelper.setInterval(5000L);// 每5秒轮询
        guideAdapter.setAutoScroller(autoPlayHelper);

        // 初始显示第一张背景图
        if (guideImageView != null) {
            // Sets the first image directly, because the page-selected callback may not fire for
            // the initial item.
            guideImageView.setImageResource(guideBgResIds[0]);
        }


        // Both views are captured for the one-shot layout listener below, which needs their
        // on-screen positions.
        LinearLayout loginPanel = findViewWithId(R.id.ll_login_panel);
        final View bannerPlaceHolder = findViewWithId(R.id.banner_bottom_place_holder);

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // 只在首次布局时调整一次：调整高度会再次布局，不移除会反复调整
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        Log.i("TAG", "");
                        try {
                            int[] loginPanelLocations = new int[2];
                            loginPanel.getLocationOnScreen(loginPanelLocations);
                            Log.i("TAG", "" + loginPanelLocations[1]);
                            int[] bannerPlaceHolderLocation = new int[2];
                            bannerPlaceHolder.getLocationOnScreen(bannerPlaceHolderLocation);
                            Log.i("TAG", "" + bannerPlaceHolderLocation[1]);

                            // The distance is the placeholder's top minus the login panel's top,
                            // in pixels; it is converted to dp, and the placeholder height is then
                            // moved toward a 59 dp gap.
                            int distance = bannerPlaceHolderLocation[1] - loginPanelLocations[1];
                            Log.i("TAG", "" + distance);

                            // 占位高度按 59dp 调整
                            int distanceDp = ScreenUtil.px2dp(distance);

                            if (distance > 0) {
                                Log.i("TAG", "" + distanceDp);
                                // Example: distanceDp 70 adds dp2px(11); distanceDp 50 removes
                                // dp2px(9); exactly 59, or a positive pixel distance that rounds
                                // to 0 dp, leaves the height unchanged.
                                if (distanceDp > 59) {
                                    int addHeight = ScreenUtil.dp2px((float) (distanceDp - 59));
                                    ViewGroup.LayoutParams layoutParams = bannerPlaceHolder.getLayoutParams();
                                    layoutParams.height += addHeight;
                                    bannerPlaceHolder.setLayoutParams(layoutParams);
                                } else if (distanceDp > 0 && distanceDp < 59) {

                                    int reduceHeight = ScreenUtil.dp2px((float) (59 - distanceDp));
                                    ViewGroup.LayoutParams layoutParams = bannerPlaceHolder.getLayoutParams();
                                    layoutParams.height -= reduceHeight;
                                    bannerPlaceHolder.setLayoutParams(layoutParams);
                                }

                            } else {
                                // For a non-positive distance the reduction is 59 - distanceDp dp,
                                // e.g. 69 dp at -10. It is applied only when the height exceeds
                                // it, so the height never goes negative.
                                int reduceHeight = ScreenUtil.dp2px((float) (59 - distanceDp));
                                ViewGroup.LayoutParams layoutParams = bannerPlaceHolder.getLayoutParams();
                                if (layoutParams.height > reduceHeight) {
                                    layoutParams.height -= reduceHeight;
                                    bannerPlaceHolder.setLayoutParams(layoutParams);
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

        // 欢迎文案
        try {
            // The lookup is wrapped in a catch, so if the service or the view lookup throws, the
            // splash still shows.
            TextView tvPassportWelcome = findViewWithId(R.id.tv_login_passport_welcome);
            if (tvPassportWelcome != null) {
                tvPassportWelcome.setText("" + ServiceProvider.getService(OnePassConfig.class).getAppName());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupTitleLayout() {
        super.setupTitleLayout();

        View bottomQuickContainerLayout = findViewById(R.id.ll_quick_container_layout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomQuickContainerLayout.getLayoutParams();

        // 宽/高
        float rate = ScreenUtil.getScreenWidth() * 1.F / ScreenUtil.getScreenHeight();
        final float RATE_THRESHOLD = 4.096E06F;

        if (rate >= RATE_THRESHOLD) {
            layoutParams.bottomMargin = ScreenUtil.getStatusBarHeight(this);
            bottomQuickContainerLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoPlayHelper != null) {
            autoPlayHelper.startAutoScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (autoPlayHelper != null) {
            autoPlayHelper.stopAutoScroll();
        }
        // Hides the loading view and re-enables the login button, so the screen is usable when the
        // user returns.
        resetLoadingState();
    }

    /**
     * Returning false also shows the privacy tips dialog, so callers only have to act on true.
     */
    private boolean isAgreementChecked() {
        if (!agreementCheckBox.isChecked()) {
            showPrivacyTips();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public LoginPrivacyTipsDialog.PrivacyTipsListener getPrivacyTipsCallback() {
        return new LoginPrivacyTipsDialog.PrivacyTipsListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onCancel() {

            }

            // Confirming ticks the box itself and then starts the verify-code screen with no
            // result expected.
            @Override
            public void onConfirm() {
                if (agreementCheckBox != null) {
                    agreementCheckBox.setChecked(true);
                }
                gotoVerifyCode(false);
            }

            @Override
            public void onDismissed() {

            }
        };
    }


    /**
     * 解析页面参数
     */
    private void parseIntentExtras(Intent intent) {
        // A null intent leaves every flag at its default.
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("FROM_FE")) {
            // FROM_FE is stored in the inherited isSoftInputVisible field and forwarded under the
            // same key in gotoVerifyCode.
            isSoftInputVisible = intent.getBooleanExtra("FROM_FE", false);
        }

        if (intent.hasExtra("isShowedUnion")) {
            showedUnion = intent.getBooleanExtra("isShowedUnion", false);
        }

        if (intent.hasExtra("TO_INDEX")) {
            toIndex = intent.getBooleanExtra("TO_INDEX", false);
        }
    }


    @Override
    public void onBackPressed() {

        // The live intent is started before super.onBackPressed finishes this screen, so the user
        // does not leave the app when no other screen remains.
        if (toIndex && isOnlyLoginActivityLeft()) {
            Intent intent = ServiceProvider.getService(LiveNavigator.class).createLiveIntent(activity);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    /**
     * 判断当前栈上是否只剩下登录页（不计正在关闭的Activity）
     *
     * @return true：栈上只有登录页
     */
    private boolean isOnlyLoginActivityLeft() {
        // Counts the tracked activities that are not finishing. Example: 3 tracked with 2
        // finishing leaves 1, which gives true; an empty list gives false.
        List<Activity> activityList = ActivityTracker.Companion.getActivities();
        if (activityList.size() == 1) {
            return true;
        } else if (activityList.size() > 1) {
            int availableAcCount = activityList.size();
            for (Activity activity : activityList) {
                if (activity.isFinishing()) {
                    availableAcCount--;
                }
            }

            return availableAcCount == 1;
        }

        return false;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_title_left_image) {
            onBackPressed();
        } else if (id == R.id.tv_title_login_pass) {
            // Passing true skips the toast and the RESULT_OK in exitLogin; only toIndex and finish
            // apply.
            exitLogin(true);
        } else if (id == R.id.btn_login_splash) {
            if (isAgreementChecked()) {
                gotoVerifyCode(false);
            }
        }
    }

    /**
     * With isShowArrow true the screen is started for result 1212, so a cancel returns here; with
     * false it is a plain start with no result.
     */
    private void gotoVerifyCode(boolean isShowArrow) {
        PageStatistics.logPageShow(LoginStatistics.VerifyCodePage.VERIFY_CODE, statPageTag);
        Intent intent = LoginVerifyCodeNewActivity.createBackIntent(this);
        intent.putExtra("FROM_FE", isSoftInputVisible);
        intent.putExtra("TO_INDEX", toIndex);
        intent.putExtra("SHOW_ARROW_OR_X", isShowArrow);
        intent.putExtra("isShowedUnion", showedUnion);
        if (isShowArrow) {
            startActivityForResult(intent, 1212);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_CANCELED from request 1212 is handled; it runs the back path, which may
        // launch the live intent and then finishes this screen.
        switch (requestCode) {
            case 1212:
                switch (resultCode) {
                    case Activity.RESULT_CANCELED:
                        onBackPressed();
                        break;
                }
        }
    }


    /**
     * 退出登录流程
     */
    private void exitLogin(boolean needSetDefaultResult) {
        // Every call in this file passes true, so only the live intent launch and finish take
        // effect.
        if (toIndex) {
            Intent intent = ServiceProvider.getService(LiveNavigator.class).createLiveIntent(activity);
            startActivity(intent);
        }
        if (!needSetDefaultResult) {
            ToastUtils.show("");
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels rather than stops, to end the auto-scroll for good once the activity is gone.
        if (autoPlayHelper != null) {
            autoPlayHelper.cancelAutoScroll();
        }
    }

    /**
     * Requires loadingView and loginButton to be bound already, so it cannot run before
     * scaleBottomBackground.
     */
    private void resetLoadingState() {
        loadingView.setVisibility(View.GONE);
        loginButton.setEnabled(true);
    }
}
