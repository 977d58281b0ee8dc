/*
 * Launch screen that decides how the app starts. It drops push intents handled by
 * PushMessageHandler and repeated launcher starts, checks permissions, runs one-time setup and
 * requests gray-level switches. It then either shows a splash ad or waits briefly. Control runs
 * from onCreate to checkPermissionsThenStart to launchAppFlow, then through SplashChecker and
 * onSplashResult or straight to scheduleDelayedJump, and both paths end in navigateNext, which
 * opens login or the index screen and finishes this activity. bootStartTime is static and is set
 * in initBeforeSplash, so checkColdBoot has to run after it.
 */
package com.baidu.homework.activity.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.index.GraySwitchHelper;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.init.ad2.checker.SplashChecker;
import com.baidu.homework.activity.init.layout.InitLayoutHelper;
import com.baidu.homework.activity.init.callback.SplashResult;
import com.baidu.homework.activity.live.update.AppUpdateStoreInfo;
import com.baidu.homework.base.AppContextHolder;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.LaunchInitializer;
import com.baidu.homework.base.PermissionHelper;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.common.statistics.EventLogger;
import com.baidu.homework.common.utils.ClientInfo;
import com.baidu.homework.common.utils.StatusBarUtils;
import com.baidu.homework.livecommon.LiveCommonConfig;
import com.baidu.homework.livecommon.base.YKBaseActivity;
import com.baidu.homework.livecommon.event.WorkEventUtils;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.task.BackgroundTaskRunner;
import com.baidu.homework.livecommon.task.WorkTask;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.router.WebRouteActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.services.api.usercenter.UserCenterBridge;
import com.syronix.airclass.R;
import com.syronix.airclass.push.PushMessageHandler;
import com.syronix.page.util.UrlParamUtils;
import com.syronix.startup.LaunchTimeMonitor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class InitActivity extends YKBaseActivity implements SplashDataListener {
    /**
     * Set when a patch is loaded. Each PatchProxy.proxy call below passes it, and when the result
     * isSupported the patched code has already run, so the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it outlives the activity instance. It is in elapsedRealtime milliseconds and
     * stays 0 until initBeforeSplash runs; checkColdBoot treats 0 as a fast boot.
     */
    public static long bootStartTime;
    private SplashChecker adController;
    /**
     * Written by checkColdBoot and reported to LaunchTimeMonitor from finish. It stays false if
     * launchAppFlow never ran.
     */
    private boolean isFastBoot;
    private SplashVideoManager startupFlow;
    /**
     * Non-null only after onSplashResult. navigateNext uses it to pick the login entry and to let
     * doJump end the activity.
     */
    private SplashResult splashView;
    /**
     * elapsedRealtime when the ad request started. A value of 0 means no ad was requested, which
     * onSplashResult records as zero splash cost.
     */
    private long splashStartTime = 0;

    /**
     * A denial does not block the launch: both outcomes of PermissionHelper.check lead to
     * launchAppFlow.
     */
    private void onPermissionDenied() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 881, new Class[0], Void.TYPE).isSupported) {
            launchAppFlow();
        }
    }

    @Override
    public boolean translucentFull() {
        return true;
    }

    public static Intent createIntent(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 860, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, InitActivity.class);
        // An InitActivity already in the stack is reused and everything above it is closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 861, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            LaunchTimeMonitor.onInitCreate();
            Bundle extras = getIntent().getExtras();
            // A push payload that PushMessageHandler handles ends the activity at the finish
            // below. A null bundle, or one the handler declines, continues the launch.
            if (extras == null || !PushMessageHandler.handleMessage(BaseApplication.getApplication(), extras)) {
                // If this copy is not the task root but came from the launcher's MAIN entry, the
                // app is already running underneath it, so this extra copy finishes and the
                // existing screens stay as they were.
                if (!isTaskRoot()) {
                    Intent intent = getIntent();
                    String action = intent.getAction();
                    if (intent.hasCategory("android.intent.category.LAUNCHER") && action != null && action.equals("android.intent.action.MAIN")) {
                        finish();
                        return;
                    }
                }
                if (shouldShowSplash()) {
                    setupSplashLayout();
                    StatusBarUtils.applyTranslucent(this);
                    initStartupFlow();
                    return;
                }
                // Permissions are checked before launchAppFlow. The splash branch reaches the same
                // call once its video ends.
                checkPermissionsThenStart();
                return;
            }
            finish();
        }
    }

    private void setupSplashLayout() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 862, new Class[0], Void.TYPE).isSupported) {
            // Any failure here, such as a missing view or LayoutParams of another type, is
            // swallowed so the launch goes on without the pad layout.
            try {
                InitLayoutHelper.inflate(this, R.layout.activity_init, R.id.init_root);
                // On tablets the main image is swapped for the pad drawable, and the logo gets
                // margins and size given in dp and converted to pixels by dp2px so they scale with
                // density.
                if (ScreenUtil.isPad(AppContextHolder.getContext())) {
                    ImageView logoImageView = (ImageView) findViewById(R.id.ivSplashLogo);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) logoImageView.getLayoutParams();
                    ImageView imageView = (ImageView) findViewById(R.id.ivSplashMain);
                    imageView.setImageResource(R.drawable.ic_splash_main_pad);
                    imageView.requestLayout();
                    layoutParams.gravity = 8388659;
                    layoutParams.leftMargin = ScreenUtil.dp2px(56.0f);
                    layoutParams.topMargin = ScreenUtil.dp2px(36.0f);
                    layoutParams.width = ScreenUtil.dp2px(180.0f);
                    layoutParams.height = ScreenUtil.dp2px(32.0f);
                    logoImageView.setLayoutParams(layoutParams);
                }
            } catch (Exception unused) {
            }
        }
    }

    private boolean shouldShowSplash() {
        return false;
    }

    private void checkPermissionsThenStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 863, new Class[0], Void.TYPE).isSupported) {
            // Both callbacks end in launchAppFlow. The update store info is cleared as soon as
            // check returns, which may be before either callback fires.
            PermissionHelper.check(this, () -> onPermissionGranted(), () -> onPermissionDenied());
            AppUpdateStoreInfo.getInstance().clear();
        }
    }

    private void onPermissionGranted() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 882, new Class[0], Void.TYPE).isSupported) {
            launchAppFlow();
        }
    }

    private void initStartupFlow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 864, new Class[0], Void.TYPE).isSupported) {
            this.startupFlow = new SplashVideoManager();
            // When showSplash returns false the flow goes on at once instead of waiting for
            // onSplashFinished.
            if (!this.startupFlow.showSplash(this, new SplashVideoManager.SplashVideoListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSplashFinished() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 885, new Class[0], Void.TYPE).isSupported) {
                        InitActivity.this.checkPermissionsThenStart();
                    }
                }
            })) {
                checkPermissionsThenStart();
            }
        }
    }

    private void launchAppFlow() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 865, new Class[0], Void.TYPE).isSupported) {
            // initBeforeSplash must come first. It sets bootStartTime, which checkColdBoot reads,
            // and it inflates the layout holding init_root, which SplashChecker attaches to.
            initBeforeSplash();
            // The gray-level request is not awaited. Its response is applied whenever it arrives,
            // possibly after this activity has moved on.
            fetchGrayLevel();
            InitLog.logger.e("InitActivity", "闪屏逻辑");
            // The ad is requested only when all of these hold: a fast start, not a tablet, not an
            // isTfDeeplink link, and both the client check and the remote splash ad switch allow
            // it. Any other case goes straight to the delayed jump.
            if (!checkColdBoot() || ScreenUtil.isPad(AppContextHolder.getContext()) || isTfDeeplink() || !ClientInfo.canShowSplashAd() || !LiveCommonConfig.getInstance().isSplashAdSwitchOn()) {
                scheduleDelayedJump();
                return;
            }
            this.splashStartTime = SystemClock.elapsedRealtime();
            // This activity is passed as the SplashDataListener, so the checker reports back
            // through onSplashResult.
            this.adController = new SplashChecker(this, this, (ViewGroup) findViewById(R.id.init_root));
            this.adController.requestSplashAd();
        }
    }

    private void scheduleDelayedJump() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 866, new Class[0], Void.TYPE).isSupported) {
            // Both the no-ad path and onSplashResult go through this fixed 330 ms delay before
            // navigateNext.
            BackgroundTaskRunner.postDelayed(new WorkTask() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 886, new Class[0], Void.TYPE).isSupported) {
                        InitActivity.this.navigateNext();
                    }
                }
            }, 330);
        }
    }

    private boolean isTfDeeplink() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 867, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Starts from the full scheme url as a fallback. The catch keeps that value when parsing
        // fails.
        String url = WebRouteActivity.schemeUrl;
        try {
            // Only look at the part of the scheme starting at its embedded url
            String embeddedUrl = Uri.parse(WebRouteActivity.schemeUrl).getQueryParameter("url");
            // Cuts the raw scheme so the search for the flag starts at the embedded url. If the
            // decoded value does not appear verbatim in the raw string, indexOf gives -1,
            // substring throws, and the catch leaves the whole scheme url in use.
            if (!TextUtils.isEmpty(embeddedUrl)) {
                url = url.substring(url.indexOf(embeddedUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a parameter value of 1 marks the launch as a deeplink. The default passed for the
        // lookup is 0.
        return UrlParamUtils.getIntParam(url, "isTfDeeplink", 0) == 1;
    }

    private boolean checkColdBoot() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 868, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        InitLog.logger.e("InitActivity", "mBootStartTime:" + bootStartTime + " appBootTime:" + (SystemClock.elapsedRealtime() - bootStartTime));
        // Fast when no boot time was recorded or less than 4000 ms have passed since it. For a
        // start at 10000 ms, a check at 12500 gives 2500 < 4000, so true; a check at 15000 gives
        // 5000, so false.
        this.isFastBoot = bootStartTime == 0 || SystemClock.elapsedRealtime() - bootStartTime < 4000;
        return this.isFastBoot;
    }

    @Override
    public void onSplashResult(SplashResult splashResult) {
        if (!PatchProxy.proxy(new Object[]{splashResult}, this, changeQuickRedirect, false, 869, new Class[]{SplashResult.class}, Void.TYPE).isSupported) {
            InitLog.logger.e("InitActivity", "onSplashHide，开始正常流程", Long.valueOf(this.splashStartTime));
            this.splashView = splashResult;
            // splashStartTime is 0 when no ad was requested. Subtracting it would give the time
            // since device boot, so 0 is recorded instead.
            if (this.splashStartTime <= 0) {
                LaunchTimeMonitor.splashCostTime = 0;
            } else {
                LaunchTimeMonitor.splashCostTime = SystemClock.elapsedRealtime() - this.splashStartTime;
            }
            // The ad path rejoins the no-ad path here, with the same delay.
            scheduleDelayedJump();
        }
    }

    private void initBeforeSplash() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 870, new Class[0], Void.TYPE).isSupported) {
            // Runs application setup here if the application has not finished it yet, so the calls
            // that follow can rely on it.
            if (!BaseApplication.HAS_INIT) {
                BaseApplication.getBaseApplication().onCreateInit();
            }
            WorkEventUtils.sendEventData("LIVE_INIT_ACTIVITY", "", "", "", "", new String[0]);
            LaunchInitializer.initialize();
            // Inflates the init layout again in this flow, because onCreate skips
            // setupSplashLayout when no splash is shown.
            setupSplashLayout();
            hideHiddenApiWarning();
            // ARouter fills any injected fields of this activity from the intent.
            ARouter.getInstance().inject(this);
            setSwapBackEnabled(false);
            EventLogger.logPageEnter("LIVE_InitActivity");
            // Prefers the cold-boot time the application recorded. When that is not positive the
            // clock starts now, so checkColdBoot sees this start as fast.
            long coldBootStartTime = BaseApplication.mColdBootStartTime;
            if (coldBootStartTime > 0) {
                bootStartTime = coldBootStartTime;
            } else {
                bootStartTime = SystemClock.elapsedRealtime();
            }
        }
    }

    private void fetchGrayLevel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 871, new Class[0], Void.TYPE).isSupported) {
            // Posted without waiting for a result; the anonymous listener applies the response.
            NetRequest.post(BaseApplication.getApplication(), GrayLevel.Input.buildInput(), new NetRequest.ResponseListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 888, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        applyGrayLevel((GrayLevel) response);
                    }
                }

                public void applyGrayLevel(GrayLevel grayLevel) {
                    if (!PatchProxy.proxy(new Object[]{grayLevel}, this, changeQuickRedirect, false, 887, new Class[]{GrayLevel.class}, Void.TYPE).isSupported) {
                        // The whole response is stored first, then the user center url, then the
                        // switches. A null switchList makes GraySwitchHelper reset all mapped
                        // switches.
                        LivePreferenceUtils.setValue(LiveCommonPreference.KEY_GRAYPLEVEL, grayLevel);
                        LivePreferenceUtils.setValue(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, grayLevel.userCenter.h5url);
                        GraySwitchHelper.applySwitchList(grayLevel.switchList);
                    }
                }
            }, null);
        }
    }

    private void hideHiddenApiWarning() {
        // Only on API 28 and above. Each reflective step has its own try, so a failure in the
        // first does not skip the second.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 872, new Class[0], Void.TYPE).isSupported && Build.VERSION.SDK_INT >= 28) {
            try {
                // Opens the PackageParser$Package constructor taking a String through reflection;
                // a failure is only printed.
                Class.forName("android.content.pm.PackageParser$Package").getDeclaredConstructor(String.class).setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Mark the hidden API warning as already shown so the system dialog stays away
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = activityThreadClass.getDeclaredMethod("currentActivityThread", new Class[0]);
                currentActivityThread.setAccessible(true);
                Object activityThread = currentActivityThread.invoke(null, new Object[0]);
                Field warningShownField = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
                warningShownField.setAccessible(true);
                warningShownField.setBoolean(activityThread, true);
            } catch (Exception unused) {
            }
        }
    }

    private void navigateNext() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 873, new Class[0], Void.TYPE).isSupported) {
            // Login is skipped for an isTfDeeplink launch or a user who is already logged in.
            boolean needsLogin = true;
            boolean noSplashResult = this.splashView == null;
            if (isTfDeeplink() || LoginManager.getInstance().isLoggedIn()) {
                needsLogin = false;
            }
            if (needsLogin) {
                // Without a splash result the plain login screen opens; with one, the splash-aware
                // login entry is used.
                if (noSplashResult) {
                    LoginManager.getInstance().launchLogin(this, false, true);
                } else {
                    LoginManager.getInstance().startLoginSplash(this, true);
                }
            } else {
                InitLog.logger.e("InitActivity", "scheme isTfDeeplink==1 直接跳转首页 || 登录状态");
                jumpToIndex();
            }
            // With a splash result, finishing waits until doJump calls back into finishWithFade.
            // Without one, the activity finishes right away with the same transition pair.
            SplashResult splashResult = this.splashView;
            if (splashResult != null) {
                splashResult.doJump(() -> finishWithFade());
            } else {
                overridePendingTransition(17432576, 17432577);
                finish();
            }
        }
    }

    private void finishWithFade() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 880, new Class[0], Void.TYPE).isSupported) {
            overridePendingTransition(17432576, 17432577);
            finish();
        }
    }

    private void jumpToIndex() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 874, new Class[0], Void.TYPE).isSupported) {
            try {
                // The login state preference is set to 0 before the index screen starts. A failure
                // to start it is only printed, and navigateNext still finishes this activity.
                LivePreferenceUtils.setValue(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, 0);
                startActivity(IndexActivity.createIntent(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 876, new Class[0], Void.TYPE).isSupported) {
            // super.finish runs first. LaunchTimeMonitor then gets the isFastBoot value from
            // checkColdBoot, and any exception it throws is dropped so finishing is not affected.
            super.finish();
            try {
                LaunchTimeMonitor.onInitFinish(this.isFastBoot);
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 877, new Class[0], Void.TYPE).isSupported) {
            // The video manager is detached and the ad checker released before super.onDestroy.
            // adController is then set to null so the released checker is no longer referenced.
            SplashVideoManager splashVideoManager = this.startupFlow;
            if (splashVideoManager != null) {
                splashVideoManager.detach(this);
            }
            SplashChecker splashChecker = this.adController;
            if (splashChecker != null) {
                splashChecker.release();
                this.adController = null;
            }
            super.onDestroy();
        }
    }

    @Override
    public boolean translucentStatusBar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 878, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Returns false on tablets and true otherwise.
        return !ScreenUtil.isPad(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 879, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            // Returning with request code 100 runs launchAppFlow again; other codes go only to the
            // superclass.
            if (requestCode == 100) {
                launchAppFlow();
            }
        }
    }
}
