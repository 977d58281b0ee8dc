/*
 * A PopupWindow that, when built from an Activity whose window is currently hiding the navigation
 * bar, hides that bar again on its own content each time it is shown through showAtLocation. Every
 * public constructor passes its Context, or the anchor view's Context, to init, which samples the
 * Activity's system UI flags once and stores the result. showAtLocation reads that stored flag
 * after the superclass has shown the window.
 */
package com.dradenor.yike.mvp.plugin.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.homework.livecommon.util.NavigationBarUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 宿主Activity隐藏了导航栏时，弹出后同样隐藏导航栏的PopupWindow
 */
public class CompatHideBarPopWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Snapshot taken at construction, so later changes to the Activity's bar state are not seen.
     * It stays false for a non-Activity context and for the two private constructors, which never
     * call init.
     */
    private boolean isHideNavigationBar = false;

    private CompatHideBarPopWindow() {
        super();
    }

    private CompatHideBarPopWindow(int width, int height) {
        super(width, height);
    }

    public CompatHideBarPopWindow(Context context) {
        super(context);
        init(context);
    }

    public CompatHideBarPopWindow(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public CompatHideBarPopWindow(Context context, AttributeSet attr, int defStyleAttr, int defStyleRes) {
        super(context, attr, defStyleAttr, defStyleRes);
        init(context);
    }

    public CompatHideBarPopWindow(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        init(context);
    }

    public CompatHideBarPopWindow(View contentView) {
        super(contentView);
        init(contentView.getContext());
    }

    public CompatHideBarPopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        init(contentView.getContext());
    }

    public CompatHideBarPopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init(contentView.getContext());
    }


    private void init(Context context) {
        // When the PatchProxy call reports isSupported, a patched body has already run and this
        // one is skipped; the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 50005, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Masking with SYSTEM_UI_FLAG_HIDE_NAVIGATION tests only that bit, so other flags such
            // as fullscreen do not change the result.
            isHideNavigationBar = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 50006, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The window is shown first, so the hiding below is applied to the content view of the
        // window just shown.
        super.showAtLocation(parent, gravity, x, y);
        if (isHideNavigationBar) {
            NavigationBarUtil.hideNavigationBar(getContentView());
        }
    }
}
