package com.baidu.homework.common.ui.list.core;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.util.SwitchViewUtil;

import java.util.EnumMap;
import java.util.Map;

/**
 * The state of a list or page: its content, or a loading, error, empty, no-network or not-logged-in
 * view in the content's place. A view is set for each state; showing a state without a view of
 * its own shows the error view.
 */
public class BaseListView {

    public enum ListViewType {
        MAIN_VIEW,
        LOADING_VIEW,
        ERROR_VIEW,
        EMPTY_VIEW,
        NO_NETWORK_VIEW,
        NO_LOGIN_VIEW,
        LOADING_ERROR_RETRY
    }

    protected final Activity activity;
    private final SwitchViewUtil switchViewUtil;
    protected View.OnClickListener retryListener;
    private final Map<ListViewType, View> views = new EnumMap<ListViewType, View>(ListViewType.class);

    public BaseListView(Activity activity, SwitchViewUtil switchViewUtil, View.OnClickListener retryListener) {
        this.activity = activity;
        this.switchViewUtil = switchViewUtil;
        this.retryListener = retryListener;
    }

    public BaseListView(Activity activity, View mainView) {
        this(activity, new SwitchViewUtil(activity, mainView), null);
    }

    public SwitchViewUtil getSwitchViewUtil() {
        return switchViewUtil;
    }

    /** Sets the view of a state; a retry listener given at construction handles its clicks. */
    public void setViewForType(ListViewType type, View view) {
        views.put(type, view);
        if (view != null && retryListener != null && type != ListViewType.LOADING_VIEW) {
            view.setOnClickListener(retryListener);
        }
    }

    public void setViewOnClickListener(ListViewType type, View.OnClickListener listener) {
        View view = views.get(type);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void showView(ListViewType type) {
        if (type == ListViewType.MAIN_VIEW) {
            switchViewUtil.showMainView();
            return;
        }
        View view = views.get(type);
        if (view == null && type != ListViewType.LOADING_VIEW) {
            view = views.get(ListViewType.ERROR_VIEW);
        }
        if (view != null) {
            switchViewUtil.showCustomView(view);
        }
    }
}
