package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework_livecommon.R;

/**
 * The loading and error views of a web page, shown in the place of the page's content: a loading
 * view while it loads, and an error view whose refresh button (or the view itself) retries.
 * No-network and retry states show the error view.
 */
public class SimpleSwitchView extends BaseListView {
    protected final View loadingView;
    protected final View errorView;

    public SimpleSwitchView(Activity activity, View mainView, View.OnClickListener retryListener) {
        this(activity, mainView, retryListener, R.layout.deer_common_loading_view);
    }

    protected SimpleSwitchView(Activity activity, View mainView, View.OnClickListener retryListener, int loadingLayout) {
        super(activity, mainView);
        this.retryListener = retryListener;
        loadingView = View.inflate(activity, loadingLayout, null);
        errorView = View.inflate(activity, R.layout.deer_common_error_view, null);
        View refresh = errorView.findViewById(R.id.btn_refresh);
        if (refresh != null) {
            refresh.setOnClickListener(retryListener);
        }
        setViewForType(ListViewType.LOADING_VIEW, loadingView);
        setViewForType(ListViewType.ERROR_VIEW, errorView);
    }
}
