/*
 * Measures the on-screen keyboard height by attaching a transparent, zero-width, full-height popup
 * window that resizes with the soft input. Each global layout of the popup's content recomputes
 * the height from how much of the screen is still visible. That height reaches the listener only
 * when it differs from the last reported value. The popup is shown from a post on the parent view,
 * and an observer on the activity's lifecycle dismisses it on destroy; dismiss then unregisters
 * that observer.
 */
package com.dradenor.yk.js.edit.view.impl;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.homework.livecommon.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @Description: 键盘扭动高度
 */
public final class KeyboardHeightProvider extends PopupWindow {

    public static ChangeQuickRedirect changeQuickRedirect;
    private FragmentActivity activity;
    /**
     * The last height passed to the listener. It starts at 0, so a closed keyboard is not reported
     * until a non-zero height has been seen.
     */
    private int cacheKeyboardHeight;
    private LifecycleObserver lifecycleObserver;

    /**
     * 所有的回调均在主线程回调
     *
     * @param activity      使用的页面
     * @param parentView    popWin的parentView
     * @param listener      键盘状态回调
     * @param includeNavBar 键盘是否包括虚拟键盘
     */
    public KeyboardHeightProvider(final FragmentActivity activity, final View parentView, final KeyboardHeightListener listener, final boolean includeNavBar) {
        super(activity);
        this.activity = activity;
        // Ties the popup's lifetime to the activity: on ON_DESTROY it calls dismiss, which also
        // removes this observer.
        lifecycleObserver = new LifecycleObserver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59156, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                KeyboardHeightProvider.this.dismiss();
            }
        };
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewTreeObserver viewTreeObserver = linearLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public final void onGlobalLayout() {
                LinearLayout popupView = linearLayout;
                boolean includeNavBar2 = includeNavBar;
                KeyboardHeightProvider.KeyboardHeightListener listener2 = listener;
                if (PatchProxy.proxy(new Object[]{KeyboardHeightProvider.this, popupView, new Byte(includeNavBar2 ? (byte) 1 : (byte) 0), listener2}, null, changeQuickRedirect, true, 59154, new Class[]{KeyboardHeightProvider.class, LinearLayout.class, Boolean.TYPE, KeyboardHeightProvider.KeyboardHeightListener.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The height is the screen height minus the visible frame height. Example:
                // heightPixels 2000 and a visible frame from 0 to 1200 give 800; with a 120 px
                // navigation bar and includeNavBar false, the result is 680.
                DisplayMetrics displayMetrics = new DisplayMetrics();
                KeyboardHeightProvider.this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                Rect rect = new Rect();
                popupView.getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = displayMetrics.heightPixels - (rect.bottom - rect.top);
                int navBarHeight = ScreenUtil.getNavigationBarHeight(KeyboardHeightProvider.this.getActivity());
                if (navBarHeight > 0 && !includeNavBar2) {
                    keyboardHeight -= navBarHeight;
                }
                // Heights under 100 px count as no keyboard, so small insets are not reported as
                // an open keyboard; a computed 50 becomes 0, with isVisible false.
                if (keyboardHeight < 100) {
                    keyboardHeight = 0;
                }
                // Orientation is judged from the display metrics, where wider than tall means
                // landscape.
                boolean isLandscape = displayMetrics.widthPixels > displayMetrics.heightPixels;
                boolean isVisible = keyboardHeight > 0;
                if (KeyboardHeightProvider.this.cacheKeyboardHeight != keyboardHeight) {
                    KeyboardHeightProvider.this.cacheKeyboardHeight = keyboardHeight;
                    if (listener2 != null) {
                        listener2.onKeyboardHeightChanged(keyboardHeight, isVisible, isLandscape);
                    }
                }
            }
        });
        setContentView(linearLayout);
        // Resize mode makes the popup's visible frame shrink when the keyboard opens, which is
        // what the layout listener measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering the page, while full height lets its frame
        // follow the keyboard's top edge.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing is deferred by posting to the parent view. Any exception from showAtLocation is
        // swallowed, so a failed show only means no callbacks.
        parentView.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (PatchProxy.proxy(new Object[]{KeyboardHeightProvider.this, parentView}, null, changeQuickRedirect, true, 59155, new Class[]{KeyboardHeightProvider.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    KeyboardHeightProvider.this.showAtLocation(parentView, 0, 0, 0);
                } catch (Exception unused) {
                }
            }
        });
        this.activity.getLifecycle().addObserver(lifecycleObserver);
    }

    public final FragmentActivity getActivity() {
        return this.activity;
    }

    /**
     * The layout listener reads display metrics through this activity, and dismiss removes the
     * lifecycle observer from whichever activity is set at that moment.
     */
    public final void setActivity(FragmentActivity fragmentActivity) {
        if (PatchProxy.proxy(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, 59152, new Class[]{FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = fragmentActivity;
    }

    @Override // android.widget.PopupWindow
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Failures while removing the observer are ignored, so dismiss still completes once the
        // popup has closed.
        try {
            this.activity.getLifecycle().removeObserver(lifecycleObserver);
        } catch (Exception unused) {
        }
    }

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height, boolean isVisible, boolean isLandscape);
    }

    // Default-argument constructor: bit 8 of mask means includeNavBar was omitted
    public KeyboardHeightProvider(FragmentActivity fragmentActivity, View view, KeyboardHeightListener keyboardHeightListener, boolean includeNavBar, int mask, DefaultConstructorMarker marker) {
        // When includeNavBar is omitted it defaults to false, so the navigation bar height is
        // subtracted.
        this(fragmentActivity, view, keyboardHeightListener, (mask & 8) != 0 ? false : includeNavBar);
    }
}
