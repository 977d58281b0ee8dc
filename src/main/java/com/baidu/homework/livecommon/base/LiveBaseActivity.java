package com.baidu.homework.livecommon.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.widget.CacheHybridWebView;
import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.receiver.ActivityFinishBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.HomeKeyEventBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.NetChangeBroadcastReceiver;
import com.baidu.homework.livecommon.receiver.ScreenBroadcastReceiver;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.baidu.homework.livecommon.config.ConfigCenter;
import com.baidu.homework.livecommon.config.keys.PluginSwitch;
import com.syronix.airclass.R;
import com.syronix.plugin.H5PluginController;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the live screens. While it lives it hears the screen going on and off, the Home
 * key, network changes and the broadcast that finishes it by class name, and hands each to its
 * notify hook. It tells whether its window is attached, and lets a screen decline the "log in
 * again" dialog and the jump to the login screen.
 *
 * The content set with setContentView sits in {@link #mBaseContentView} under a title bar
 * ({@link #mTitleBar}: a back button on the left, the title in the middle, a right area with a
 * progress spinner). The bar shows once a title is set, until it is hidden again.
 */
public class LiveBaseActivity extends YKBaseActivity {
    /** The action of the broadcast that finishes the activity whose class its "classname" names. */
    public static final String ACTION_FINISH_ACTIVITY = "com.baidu.homework.livecommon.FINISH_ACTIVITY";

    /** True between onAttachedToWindow and onDetachedFromWindow. */
    public boolean mIsWindowAttach = false;

    /** The title bar over the content; built by setContentView. */
    protected RelativeLayout mTitleBar;
    /** Holds the content below the title bar; built by setContentView. */
    protected FrameLayout mBaseContentView;
    private H5PluginController h5PluginController;

    private final PresenterHolder presenters = new PresenterHolder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private LinearLayout titleLeftLayout;
    private LinearLayout titleRightLayout;
    private TextView titleView;
    private ProgressBar titleRightProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter screen = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screen.addAction(Intent.ACTION_SCREEN_ON);
        register(new ScreenBroadcastReceiver(this), screen);
        register(new HomeKeyEventBroadcastReceiver(this), new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        register(new NetChangeBroadcastReceiver(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        register(new ActivityFinishBroadcastReceiver(this), new IntentFilter(ACTION_FINISH_ACTIVITY));
    }

    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, filter);
            }
            receivers.add(receiver);
        } catch (RuntimeException e) {
            LiveLog.e("register receiver failed", e);
        }
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            try {
                unregisterReceiver(receiver);
            } catch (RuntimeException e) {
                LiveLog.e("unregister receiver failed", e);
            }
        }
        receivers.clear();
        mainHandler.removeCallbacksAndMessages(null);
        presenters.onDestroy();
        if (h5PluginController != null) {
            h5PluginController.onDestroy();
        }
        super.onDestroy();
    }

    /** The web plugin layer of this screen, made on first use; it shows its error page when the switch is on. */
    public H5PluginController getH5PluginController() {
        if (h5PluginController == null) {
            h5PluginController = new H5PluginController(this, ConfigCenter.getSwitch(PluginSwitch.h5PluginErrorPage).match == 1);
        }
        return h5PluginController;
    }

    /** Runs the task on the main thread after the delay, unless removeCallbacks drops it first. */
    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    /** Handles a message of this screen's {@link LiveActivityHandler}; screens with messages override it. */
    public void handleMessage(Message msg) {
        LiveLog.d(getClass().getSimpleName(), "unhandled message " + msg.what);
    }

    /** The screen went on (true) or off (false). */
    public void notifyScreenEvent(boolean screenOn) {
        LiveLog.d(getClass().getSimpleName(), "screen on: " + screenOn);
    }

    /** The Home key was pressed. */
    public void notifyHomeKeyEnent() {
        LiveLog.d(getClass().getSimpleName(), "home key");
    }

    /** The recent-apps key was pressed. */
    public void notifyLongHomeKeyEvent() {
        LiveLog.d(getClass().getSimpleName(), "recent apps key");
    }

    /** The network connection changed. */
    public void notifyNetChange() {
        LiveLog.d(getClass().getSimpleName(), "network changed");
    }

    /** The finish broadcast named this activity; it finishes right after. */
    public void notifyBroadcastFinish() {
        LiveLog.d(getClass().getSimpleName(), "finished by broadcast");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsWindowAttach = true;
    }

    @Override
    public void onDetachedFromWindow() {
        mIsWindowAttach = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, ensureFrame(), false));
    }

    /** Sets the layout as the content, with the title bar hidden when hideTitle is set. */
    public void setContentView(int layoutResID, boolean hideTitle) {
        setContentView(layoutResID);
        setTitleVisible(!hideTitle);
    }

    @Override
    public void setContentView(View view) {
        ensureFrame();
        mBaseContentView.removeAllViews();
        mBaseContentView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureFrame();
        mBaseContentView.removeAllViews();
        mBaseContentView.addView(view, params);
    }

    /** Builds the title bar and the content frame once and makes them the window's content. */
    private FrameLayout ensureFrame() {
        if (mBaseContentView != null) {
            return mBaseContentView;
        }
        int barHeight = ScreenUtil.dp2px(this, 48f);
        FrameLayout root = new FrameLayout(this);
        mBaseContentView = new FrameLayout(this);
        root.addView(mBaseContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mTitleBar = new RelativeLayout(this);
        mTitleBar.setBackgroundColor(Color.WHITE);
        root.addView(mTitleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        titleLeftLayout = new LinearLayout(this);
        titleLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("\u2039");
        back.setTextColor(0xFF333333);
        back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(this::onLeftButtonClicked);
        titleLeftLayout.addView(back, new LinearLayout.LayoutParams(barHeight, barHeight));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mTitleBar.addView(titleLeftLayout, leftParams);

        titleRightLayout = new LinearLayout(this);
        titleRightLayout.setId(R.id.titlebar_right_layout);
        titleRightLayout.setGravity(Gravity.CENTER_VERTICAL);
        titleRightProgress = new ProgressBar(this);
        titleRightProgress.setVisibility(View.GONE);
        int progressSize = ScreenUtil.dp2px(this, 20f);
        titleRightLayout.addView(titleRightProgress, new LinearLayout.LayoutParams(progressSize, progressSize));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.rightMargin = ScreenUtil.dp2px(this, 12f);
        mTitleBar.addView(titleRightLayout, rightParams);

        FrameLayout middle = new FrameLayout(this);
        middle.setId(R.id.titlebar_middle_Layout);
        titleView = new TextView(this);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        titleView.setSingleLine(true);
        middle.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        RelativeLayout.LayoutParams middleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        middleParams.leftMargin = barHeight;
        middleParams.rightMargin = barHeight;
        mTitleBar.addView(middle, middleParams);

        View line = new View(this);
        line.setId(R.id.title_line);
        line.setBackgroundColor(0xFFE5E5E5);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, ScreenUtil.dp2px(this, 0.5f)));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mTitleBar.addView(line, lineParams);

        super.setContentView(root);
        setTitleVisible(false);
        return mBaseContentView;
    }

    /** The title bar's back button: goes back. */
    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    /** Shows the title bar or hides it; the content starts under the bar while it shows. */
    public void setTitleVisible(boolean visible) {
        ensureFrame();
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        ((FrameLayout.LayoutParams) mBaseContentView.getLayoutParams()).topMargin =
                visible ? mTitleBar.getLayoutParams().height : 0;
        mBaseContentView.requestLayout();
    }

    public void hideTitleBar() {
        setTitleVisible(false);
    }

    /** Sets the title and shows the title bar. */
    public void setTitleText(String title) {
        ensureFrame();
        titleView.setText(title);
        setTitleVisible(true);
    }

    public void setTitleText(int titleRes) {
        setTitleText(getString(titleRes));
    }

    public LinearLayout getTitleBarLeftLayout() {
        ensureFrame();
        return titleLeftLayout;
    }

    public LinearLayout getTitleBarRightLayout() {
        ensureFrame();
        return titleRightLayout;
    }

    /** Shows the spinner in the right area of the title bar while something loads. */
    public void showRightProgress(boolean show) {
        ensureFrame();
        titleRightProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The view of the content with the id, as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewWithId(int id) {
        return (T) findViewById(id);
    }

    /** Shows the string resource as a short toast. */
    public void showToast(int resId) {
        android.widget.Toast.makeText(this, resId, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Adds a presenter under its class; it follows this screen's lifecycle from now on. */
    public void addPresenter(Class<?> cls, IPresenter presenter) {
        presenters.add(cls, presenter);
    }

    /** The presenter added under the class, or null. */
    public <T> T getPresenter(Class<T> cls) {
        return presenters.get(cls);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenters.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenters.onResume();
    }

    @Override
    protected void onPause() {
        presenters.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        presenters.onStop();
        super.onStop();
    }

    @Override
    public void finish() {
        presenters.finish();
        super.finish();
    }

    /** True when this screen may show the "log in again" dialog. */
    public boolean isNeedToReLoginDialog() {
        return true;
    }


    /**
     * Hands a screen's result to the actions of the page that wait for one, as the hybrid screen
     * does for its own page; without a page there is no action to hand it to.
     */
    public void onWebActionActivityResult(CacheHybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (webView == null) {
            return;
        }
        for (WebAction action : webView.getPendingActions()) {
            webView.removeAction(action);
            action.onActivityResult(this, webView, requestCode, resultCode, data);
        }
    }
}
