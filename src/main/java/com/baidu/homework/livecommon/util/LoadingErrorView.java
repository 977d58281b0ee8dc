/*
 * Builds the loading and error views for a page and registers them with BaseListView, which
 * switches between view types through showView. Both views are inflated in the constructor and
 * take an optional top padding. Their references are kept in public fields so their content can be
 * changed later. The error view's refresh button switches to loading and then calls the listener
 * set through setRetryListener, and setErrorTips changes that view's image and texts in place.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.ui.util.SwitchViewUtil;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework_livecommon.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 加载中、加载失败视图
 */

public class LoadingErrorView extends BaseListView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public View errorView = null;
    public View loadingView = null;
    /**
     * Top padding in pixels for both views. A value of zero or less keeps the layouts' own
     * padding.
     */
    public int paddingTop = 0;
    private View.OnClickListener retryListener;
    private final SwitchViewUtil switchViewUtil = getSwitchViewUtil();

    public LoadingErrorView(Activity activity, View parentView, int paddingTop) {
        super(activity, parentView);
        // Must be assigned before the views are created, because both create methods read it.
        this.paddingTop = paddingTop;
        setViewForType(ListViewType.LOADING_VIEW, createLoadingView(activity));
        setViewForType(ListViewType.ERROR_VIEW, createErrorView(activity));
    }

    public LoadingErrorView(Activity activity, View parentView) {
        this(activity, parentView, 0);
    }

    private View createLoadingView(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14151, new Class[]{Activity.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflated without a parent, so the root's layout attributes from the XML are not turned
        // into LayoutParams here.
        this.loadingView = LayoutInflater.from(activity).inflate(R.layout.deer_common_loading_view, null);
        if (this.paddingTop > 0) {
            this.loadingView.setPadding(0, this.paddingTop, 0, 0);
        }
        ((ImageView) this.loadingView.findViewById(R.id.iv_loading)).setImageResource(R.drawable.deer_loading_anim_gray);
        return this.loadingView;
    }

    private View createErrorView(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 14152, new Class[]{Activity.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.deer_common_error_view, null);
        if (this.paddingTop > 0) {
            inflate.setPadding(0, this.paddingTop, 0, 0);
        }
        inflate.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                // Nothing happens until a retry listener is set. The loading view is shown first,
                // so the listener runs with the page already in the loading state.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14157, new Class[]{View.class}, Void.TYPE).isSupported && LoadingErrorView.this.retryListener != null) {
                    LoadingErrorView.this.showView(ListViewType.LOADING_VIEW);
                    LoadingErrorView.this.retryListener.onClick(v);
                }
            }
        });
        this.errorView = inflate;
        return inflate;
    }

    public void setChildBackgroundColor(View parent, int id, int colorBgID) {
        // Does nothing when parent is null or holds no view with this id. The colour resource is
        // resolved against the activity.
        if (!PatchProxy.proxy(new Object[]{parent, new Integer(id), new Integer(colorBgID)}, this, changeQuickRedirect, false, 14153, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && parent != null && parent.findViewById(id) != null) {
            parent.findViewById(id).setBackgroundColor(ContextCompat.getColor(this.activity, colorBgID));
        }
    }

    public void setChildBackgroundDrawable(View parent, int id, int drawableResId) {
        // Uses the same guards as setChildBackgroundColor(). The drawable is loaded through
        // ContextCompat from the activity.
        if (!PatchProxy.proxy(new Object[]{parent, new Integer(id), new Integer(drawableResId)}, this, changeQuickRedirect, false, 14154, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && parent != null && parent.findViewById(id) != null) {
            parent.findViewById(id).setBackground(ContextCompat.getDrawable(this.activity, drawableResId));
        }
    }

    /**
     * A null drawable or empty text leaves that part of the error view unchanged. Returns this so
     * calls chain, as in setErrorTips(...).setRetryListener(...).
     */
    public LoadingErrorView setErrorTips(Drawable drawable, String tips, String btntips) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{drawable, tips, btntips}, this, changeQuickRedirect, false, 14155, new Class[]{Drawable.class, String.class, String.class}, LoadingErrorView.class);
        if (patchProxyResult.isSupported) {
            return (LoadingErrorView) patchProxyResult.result;
        }
        View view = this.errorView;
        if (view != null) {
            if (drawable != null) {
                ((ImageView) view.findViewById(R.id.iv_tips)).setImageDrawable(drawable);
            }
            if (!TextUtils.isEmpty(tips)) {
                ((TextView) view.findViewById(R.id.tv_tips)).setText(tips);
            }
            if (!TextUtils.isEmpty(btntips)) {
                ((TextView) view.findViewById(R.id.btn_refresh)).setText(btntips);
            }
        }
        return this;
    }

    public LoadingErrorView setRetryListener(View.OnClickListener retryListener) {
        // Replaces any earlier listener. Passing null makes the refresh button do nothing.
        this.retryListener = retryListener;
        return this;
    }

    public void showView(ListViewType type) {
        // Forwards to BaseListView unless a patch takes the call.
        if (!PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 14156, new Class[]{ListViewType.class}, Void.TYPE).isSupported) {
            super.showView(type);
        }
    }
}
