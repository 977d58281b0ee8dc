/*
 * Tracks soft-keyboard height changes reported by KeyboardMonitor and passes each one to a web
 * page. resize either pushes a view up with a bottom margin and reports the layout after the next
 * layout pass, or reports the height at once. In both cases it then sends the page a keyboard
 * ratio and type. setup, run from each constructor, clears FLAG_LAYOUT_NO_LIMITS and starts the
 * monitor. release adds the flag back, releases the monitor and nulls the view references, which
 * every view or page call checks before use.
 */
package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.baidu.homework.livecommon.log.LiveLog;
import com.baidu.homework.livecommon.util.KeyboardMonitor;
import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 键盘弹出/收起时调整布局并通知网页
 */
public class KeyboardHeightHelper implements KeyboardMonitor.Listener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, that
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<CacheHybridWebView> webViewRef;
    private WeakReference<View> viewRef;
    private WeakReference<Activity> activityRef;
    private KeyboardMonitor keyboardMonitor;
    /**
     * Pixels subtracted from the keyboard height before it becomes a bottom margin; the default
     * -1, or any negative value, turns the margin off so resize only reports the height to the
     * page.
     */
    private int hideHeight = -1;
    /**
     * When false, resize also skips the bottom margin, whatever hideHeight is.
     */
    private boolean adjustEnabled = true;

    public KeyboardHeightHelper(Activity activity, View view, CacheHybridWebView webView) {
        viewRef = new WeakReference<>(view);
        webViewRef = new WeakReference<>(webView);
        setup(activity);
    }

    /**
     * The web view is both the view that gets the bottom margin and the page that receives the
     * scripts.
     */
    public KeyboardHeightHelper(Activity activity, CacheHybridWebView webView) {
        viewRef = new WeakReference<>(webView);
        webViewRef = new WeakReference<>(webView);
        setup(activity);
    }

    private void setup(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 13317, new Class[]{Activity.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Without an activity or a live view the monitor is never created, so start does nothing
        // and release only clears references.
        if (activity == null || viewRef == null || viewRef.get() == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        // release adds this flag back if the activity is still reachable then.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        keyboardMonitor = new KeyboardMonitor(activity, this);
        keyboardMonitor.attach(viewRef.get());
        keyboardMonitor.start();
    }

    /** Follows the keyboard again after setup; a helper already following it is left as it is. */
    public void start() {
        if (keyboardMonitor != null) {
            keyboardMonitor.start();
        }
    }

    public void setHideHeight(int height) {
        hideHeight = height;
    }

    public void setAdjustEnabled(boolean enabled) {
        adjustEnabled = enabled;
    }

    @Override
    public void resize(boolean visible, int height, int animationDuration) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0), height, animationDuration}, this, changeQuickRedirect, false, 13318, new
                Class[]{boolean.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveLog.debug("LiveKeyBoardHelper" + "isAdjust: " + adjustEnabled
                + " keyboardHeight: " + height + " mHideHeight: " + hideHeight);
        // Example: hideHeight 100 and an 800 px keyboard give a 700 px bottom margin; hideHeight 0
        // uses the full 800; a hidden keyboard (0) resets the margin to 0. With the default -1 or
        // adjust disabled, no margin changes and the page is told the raw height at once.
        if (adjustEnabled && hideHeight >= 0) {
            if (height > 0 && hideHeight > 0) {
                height -= hideHeight;
            }
            applyBottomMargin(height);
        } else {
            notifyViewLayout(height);
        }
        // Runs after either branch with the possibly reduced height, so the ratio sent to the page
        // reflects the subtracted hideHeight too.
        notifyKeyboardHeight(height);
    }

    private void applyBottomMargin(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 13319, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        View view = (viewRef == null) ? null : viewRef.get();
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null || !(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) params).bottomMargin = (height > 0) ? height : 0;
        view.requestLayout();

        final View finalView = view;
        final int finalHeight = height;
        // The page is told only after the new margin has been laid out; the listener removes
        // itself on its first call, so each resize notifies once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGlobalLayout() {
                        if (PatchProxy
                                .proxy(new Object[]{}, this, changeQuickRedirect, false, 13324,
                                        new Class[]{},
                                        Void.TYPE).isSupported) {
                            return;
                        }
                        notifyViewLayout(finalHeight);
                        // removeOnGlobalLayoutListener exists from API 16; older releases only
                        // have removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            finalView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            finalView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    private void notifyViewLayout(int height) {
        if (PatchProxy.proxy(new Object[]{height}, this, changeQuickRedirect, false, 13320, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Zero or negative heights are sent as 0.
        String script = "javascript:NATIVE_CALLBACK({\"action_type\":\"viewLayout\",\"data\":" + ((height > 0) ? height : 0)
                + "});void(0);";
        if (webViewRef != null && webViewRef.get() != null) {
            webViewRef.get().loadUrl(script);
        }
    }

    private void notifyKeyboardHeight(int keyboardHeight) {
        if (PatchProxy.proxy(new Object[]{keyboardHeight}, this, changeQuickRedirect, false, 13321, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        try {
            int height = Math.max(Math.abs(keyboardHeight), 0);
            int orientation = activityRef.get().getResources().getConfiguration().orientation;
            boolean isLand = orientation == Configuration.ORIENTATION_LANDSCAPE;
            // Fraction of the screen height the keyboard takes; type 1 is sent when it lies
            // strictly between 0.1 and 0.7 in landscape or between 0.1 and 0.5 in portrait,
            // otherwise type 2.
            float keyboardRatio = (float) height / (float) ScreenUtil.getScreenHeight();
            int type = 2;
            float ratio;
            // Locale.US keeps '.' as the decimal separator, so Float.parseFloat can read the
            // two-decimal string back.
            DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            if (isLand) {
                // 横屏
                if (keyboardRatio < 0.7 && keyboardRatio > 0.1) {
                    type = 1;
                }
                if (ScreenUtil.hasNavigationBar(activityRef.get())) {
                    // Example: a 500 px keyboard on a 1080 px high screen gives 0.463 and type 1;
                    // 0.41 is sent when a navigation bar is present, 0.46 without.
                    ratio = Float.parseFloat(df.format(keyboardRatio - 0.05));
                } else {
                    ratio = Float.parseFloat(df.format(keyboardRatio));
                }
            } else {
                // 竖屏
                if (keyboardRatio < 0.5 && keyboardRatio > 0.1) {
                    type = 1;
                }
                // Example: 600 of 2000 px is 0.3, type 1, sent as 0.4; 300 of 2000 is 0.15, and
                // the resulting 0.25 is raised to 0.36.
                ratio = Float.parseFloat(df.format(keyboardRatio + 0.1));
                if (ratio < 0.34) {
                    ratio = 0.36f;
                }
            }
            LiveLog.event("FeKeyBoardShow", " isLand:" + isLand + ", height: " + height + " ,type: " + type + " keyboardRatio: " + keyboardRatio + ",resultRatio:" + ratio);
            // animationTime is always 250, whatever animationDuration resize received; the script
            // calls the page function only when it is defined.
            String script = "javascript:if(window&&window.KeyboardNotificationAction){window.KeyboardNotificationAction({\"type\":" + type + ",\"keyboardRatio\":" + ratio + ",\"animationTime\":" + 250 + "})};void(0);";

            if (webViewRef != null && webViewRef.get() != null) {
                webViewRef.get().loadUrl(script);
            }
        } catch (Exception e) {
            // Any exception, including the one raised when activityRef was never set because setup
            // returned early, is logged and no ratio is sent.
            LiveLog.debug("LiveKeyBoardHelper"
                    + "callBackFeKeyBoardHeight :" + e);
        }

    }

    public void release() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 13322, new Class[]{},
                Void.TYPE).isSupported) {
            return;
        }
        LiveLog.debug("LiveKeyBoardHelper" + "release webView clear");
        Activity activity = (activityRef == null) ? null : activityRef.get();
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (keyboardMonitor != null) {
            keyboardMonitor.release();
        }
        // With these references nulled, later resize calls find no view or web view and send
        // nothing.
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
