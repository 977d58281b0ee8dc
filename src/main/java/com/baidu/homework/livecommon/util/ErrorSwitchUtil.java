package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.baidu.homework.common.ui.list.core.BaseListView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework_livecommon.R;

/**
 * The loading and error views of a page whose error view the page brings itself: its refresh
 * button retries when there is a network, and tells of the missing network when there is none.
 */
public class ErrorSwitchUtil extends BaseListView {

    public ErrorSwitchUtil(Activity activity, View mainView, View errorView, Button refreshButton,
                           View.OnClickListener retryListener, AppVersion config) {
        super(activity, mainView);
        View.OnClickListener retry = v -> {
            if (config.isNetworkAvailable()) {
                retryListener.onClick(v);
            } else {
                config.showNetworkTip(activity);
            }
        };
        if (refreshButton != null) {
            refreshButton.setOnClickListener(retry);
        }
        setViewForType(ListViewType.LOADING_VIEW, View.inflate(activity, R.layout.deer_common_loading_view, null));
        setViewForType(ListViewType.ERROR_VIEW, errorView);
    }
}
