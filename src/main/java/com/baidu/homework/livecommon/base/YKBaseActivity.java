package com.baidu.homework.livecommon.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.homework.activity.base.ZybBaseActivity;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.ui.dialog.CommonDialog;
import com.baidu.homework.livecommon.util.ScreenUtil;

/**
 * The base of the app's screens: it reads the start intent through
 * {@link #receiveInputBundleParameter}, lays the window out under a translucent status bar when
 * a screen asks for it and keeps phones in portrait unless a screen opts out.
 */
public class YKBaseActivity extends ZybBaseActivity {
    /** Set while the "log in again" dialog is up, so that repeated errors show it only once. */
    public boolean reloginDialogShowing = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CommonDialog dialogUtil;
    private boolean swapBackEnabled = true;
    /** Clicks that come sooner than this after the last one handled are dropped, in ms. */
    private static final long DELAY_CLICK_INTERVAL = 500;
    private long lastDelayClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        receiveInputBundleParameter(getIntent());
        if (setPageOrientation() && !ScreenUtil.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        applyWindowStyle();
    }

    /** Reads the parameters of the start intent; screens with parameters override it. */
    public void receiveInputBundleParameter(Intent intent) {
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        if (translucentFull()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (translucentStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** True to lay the content out under a transparent status bar. */
    public boolean translucentFull() {
        return false;
    }

    /** True to show a translucent status bar over the content. */
    public boolean translucentStatusBar() {
        return false;
    }

    /** True (the default) keeps a phone in portrait. */
    public boolean setPageOrientation() {
        return true;
    }

    public void setSwapBackEnabled(boolean enabled) {
        this.swapBackEnabled = enabled;
    }

    public boolean isSwapBackEnabled() {
        return swapBackEnabled;
    }

    /** The dialogs of this screen. */
    public CommonDialog getDialogUtil() {
        if (dialogUtil == null) {
            dialogUtil = new CommonDialog();
        }
        return dialogUtil;
    }

    /** True when this screen may open the login screen after the session is lost. */
    public boolean isNeedToJumpToLoginActivity() {
        return true;
    }

    /** Handles a click through the callback, unless it follows the last handled click too closely. */
    public void doDelayClick(ResultCallback cb) {
        long now = SystemClock.elapsedRealtime();
        if (cb != null && now - lastDelayClickTime > DELAY_CLICK_INTERVAL) {
            lastDelayClickTime = now;
            cb.callback(null);
        }
    }

    /** Runs the task on the main thread. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Drops the task if it has not run yet. */
    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
