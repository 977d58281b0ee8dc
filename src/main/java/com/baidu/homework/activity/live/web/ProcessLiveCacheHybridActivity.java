/*
 * Live hybrid activity that tells a separately registered listener when the user leaves the page.
 * A receiver for ACTION_CLOSE_SYSTEM_DIALOGS is registered in onCreate and unregistered in
 * onDestroy. It detects the home key and calls removeWebView, which marks homeKeyPressed and
 * invokes onTestHomeKey. onStop invokes the same callback when AccountBridge.isBound() is false
 * and no home press was seen, while onResume and onPause call setIntesting(true) and
 * setIntesting(false). The listener lives in a static WeakReference set through
 * HomeKeyListenerHolder, so every instance shares it and it can be collected at any time.
 */
package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.livecommon.util.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.logger.LogcatHelper;
import com.syronix.common.logger.Logger;
import com.syronix.services.api.account.AccountBridge;
import com.syronix.services.provider.ServiceProvider;

import java.lang.ref.WeakReference;

public class ProcessLiveCacheHybridActivity extends LiveCacheHybridActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 是否按下了Home键
    private boolean homeKeyPressed = false;
    private static Logger logger2 = new Logger("ClassPractice", true);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3374, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        // registerHomeKeyReceiver does nothing once a receiver exists, so each instance registers
        // at most one receiver.
        registerHomeKeyReceiver(this);
    }

    /**
     * Set from onCreate until onDestroy clears it; it also serves as the guard against registering
     * twice.
     */
    private HomeKeyBroadcastReceiver homeKeyReceiver;

    /**
     * Implemented elsewhere and stored through HomeKeyListenerHolder; onTestHomeKey fires on a
     * home press or on a non-home onStop, and setIntesting receives true on resume and false on
     * pause.
     */
    public static interface HomeKeyListener {
        public void onTestHomeKey();
        public void setIntesting(boolean inTesting);
    }

    private void registerHomeKeyReceiver(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3375, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (homeKeyReceiver != null) {
            return;
        }
        try {
            // The receiver keeps only a weak reference to the activity, so the receiver by itself
            // does not keep a finished activity reachable.
            homeKeyReceiver = new HomeKeyBroadcastReceiver(context);
            IntentFilter f = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            addListener(context, homeKeyReceiver, f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the receiver on the activity unless ActivityUtil reports the activity as invalid,
     * with no required permission and the main-thread handler; failures are logged, not thrown.
     */
    public static void addListener(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        if (PatchProxy.proxy(new Object[]{activity, receiver, filter}, null, changeQuickRedirect, true, 3376, new Class[]{Activity.class, BroadcastReceiver.class, IntentFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver != null && activity != null && filter != null) {
            // The log line needs all three arguments to be non-null, but registration below is
            // attempted either way.
            LogcatHelper.e(activity.getClass().getSimpleName() + ".addListener activity = [" + activity + "], receiver = [" + receiver + "], filter = [" + filter + "]");
        }
        try {
            if (!ActivityUtil.isActivityInvalid(activity)) {
                activity.registerReceiver(receiver, filter, null, null);
            }
        } catch (Exception e) {
            LogcatHelper.e(e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cleared on every return to the foreground, so a home press affects only the onStop that
        // follows it.
        homeKeyPressed = false;
        super.onResume();

        logger2.e("onResume","onResume");
        if (homeKeyListenerRef != null) {
            HomeKeyListener listener = homeKeyListenerRef.get();
            if (listener != null) {
                listener.setIntesting(true);
            }
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();

        // The callback fires only when isBound() is false, a listener is still set, and no home
        // press was seen since the last onResume. For example, a home key press calls
        // onTestHomeKey from the receiver and sets homeKeyPressed, so onStop then skips and the
        // listener is called once, not twice.
        boolean isOnTop = ServiceProvider.getService(AccountBridge.class).isBound();
        if(!isOnTop){
            logger2.e("onstop","当前页面不在前台了，需要做停留处理");
        }
        if (homeKeyListenerRef != null && !isOnTop && !homeKeyPressed) {
            logger2.e("onstop","非home键的onstop处理");
            HomeKeyListener homeKeyListener = homeKeyListenerRef.get();
            if (homeKeyListener != null) {
                homeKeyListener.onTestHomeKey();
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();

        logger2.e("onPause","onPause");
        // Skipped when no listener was ever set or the listener has been collected; onResume
        // follows the same rule.
        if (homeKeyListenerRef != null) {
            HomeKeyListener listener = homeKeyListenerRef.get();
            if (listener != null) {
                listener.setIntesting(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters once and then nulls the field so that repeat calls skip unregistering;
        // exceptions are ignored here because removeListener already logs its own.
        if (homeKeyReceiver != null) {
            try {
                removeListener(this, homeKeyReceiver);
                homeKeyReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    public static void removeListener(Activity activity, BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{activity, receiver}, null, changeQuickRedirect, true, 3381, new Class[]{Activity.class, BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (receiver != null && activity != null) {
            try {
                // Android throws if the receiver is not registered; that, like any other failure,
                // is caught and logged, and the log line below is written only after a successful
                // unregister.
                activity.unregisterReceiver(receiver);
                LogcatHelper.e(activity.getClass().getSimpleName() + "removeListener activity = [" + activity + "], receiver = [" + receiver + "]");
            } catch (Exception e) {
                LogcatHelper.e(e.getMessage(), e);
            }
        }
    }

    // 按下Home键时调用
    private void removeWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3382, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logger2.e("onHomeKeyEvent","点击了Home键");
        // Set before the listener is notified, so the onStop that follows this home press skips
        // its own onTestHomeKey call; the flag is set even when no listener exists.
        homeKeyPressed = true;
        if (homeKeyListenerRef == null) {
            return;
        }
        HomeKeyListener listener = homeKeyListenerRef.get();
        if (listener != null) {
            listener.onTestHomeKey();
        }
    }

    // 按下最近任务键时调用，不做处理
    private void disableHardwareAcceleration() {

    }

    /**
     * Static nested receiver that holds the activity weakly and casts it to
     * ProcessLiveCacheHybridActivity when dispatching.
     */
    public static class HomeKeyBroadcastReceiver extends BroadcastReceiver {
        public static ChangeQuickRedirect changeQuickRedirect;

        WeakReference<Activity> activityRef;

        public HomeKeyBroadcastReceiver(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3386, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            // Broadcasts that arrive after the activity is collected, or while it is finishing,
            // are dropped.
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            handleSystemDialogIntent(activity, intent);
        }

        private void handleSystemDialogIntent(Activity activity, Intent intent) {
            if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, 3387, new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
                return;
            }
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // The reason extra selects the handler: "homekey" goes to removeWebView and
                // "recentapps" to disableHardwareAcceleration; a missing or empty reason, or any
                // other value, is ignored.
                String reason = intent.getStringExtra("reason");
                if (TextUtils.isEmpty(reason)) {
                    return;
                }
                if (reason.equals("homekey")) {
                    ((ProcessLiveCacheHybridActivity) activity).removeWebView();
                } else if (reason.equals("recentapps")) {
                    ((ProcessLiveCacheHybridActivity) activity).disableHardwareAcceleration();
                }
            }
        }
    }

    /**
     * Static and weak: one listener is shared by every instance of this activity, and once it is
     * collected every notification is skipped.
     */
    private static WeakReference<HomeKeyListener> homeKeyListenerRef;

    public static class HomeKeyListenerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void setHomeKeyListener(HomeKeyListener homeKeyListener) {
            if (PatchProxy.proxy(new Object[]{homeKeyListener}, null, changeQuickRedirect, true, 3385, new Class[]{HomeKeyListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // Each call replaces the previous listener; passing null gives a reference whose get()
            // returns null, which the callers treat as no listener.
            homeKeyListenerRef = new WeakReference<HomeKeyListener>(homeKeyListener);
        }
    }
}
