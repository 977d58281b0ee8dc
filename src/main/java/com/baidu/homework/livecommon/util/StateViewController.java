package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.livecommon.AppVersion;

/**
 * Shows a page's own error view (no network, or a failed load) in the place of its content; the
 * view's refresh button runs the retry listener.
 */
public class StateViewController extends BaseListView {

    public StateViewController(Activity activity, View mainView, View errorView, Button refreshButton,
                               View.OnClickListener retryListener, AppVersion appVersion) {
        super(activity, mainView);
        setViewForType(ListViewType.ERROR_VIEW, errorView);
        setViewForType(ListViewType.NO_NETWORK_VIEW, errorView);
        if (refreshButton != null) {
            refreshButton.setOnClickListener(retryListener);
        }
    }
}
