/*
 * Wraps BaseListView so that while the loading state is shown, touches on the SwitchViewUtil are
 * turned off and clicks on the loading view do nothing; every other state turns touches back on.
 * The same SwitchViewUtil that is passed to the superclass is kept in stateHelper so showView can
 * toggle it.
 */
package com.baidu.homework.activity.live.web.deer.loading;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.ui.util.SwitchViewUtil;
import com.baidu.homework.common.ui.list.core.BaseListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 列表状态视图：展示loading时关闭SwitchViewUtil的开关并屏蔽loading view的点击，其他状态重新打开
 */
public class DeerListView extends BaseListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SwitchViewUtil stateHelper;

    /**
     * 构造函数
     *
     * @param activity           Activity context
     * @param topLevelViewParent 放置状态view的布局
     * @param listener           状态切换点击监听
     */
    public DeerListView(Activity activity, View topLevelViewParent, View.OnClickListener listener) {
        // Builds a new SwitchViewUtil over the given parent layout, then delegates to the other
        // constructor.
        this(activity, new SwitchViewUtil(activity, topLevelViewParent), listener);
    }

    /**
     * @param activity         Activity context
     * @param switchViewUtil   SwitchViewUtil
     * @param retryOnClickList 状态切换点击监听
     */
    public DeerListView(Activity activity, SwitchViewUtil switchViewUtil, View.OnClickListener retryOnClickList) {
        super(activity, switchViewUtil, retryOnClickList);
        stateHelper = switchViewUtil;
    }

    @Override
    public void showView(ListViewType viewType) {
        if (PatchProxy.proxy(new Object[]{viewType}, this, changeQuickRedirect, false, 3416, new Class[]{ListViewType.class}, Void.TYPE).isSupported) {
            return;
        }
        // The touch flag and listener are set before super.showView, so the view is already
        // configured when it appears; a new empty listener is installed each time loading is
        // shown.
        if (viewType == ListViewType.LOADING_VIEW) {
            stateHelper.setTouchEnabled(false);
            // 空监听，loading时点击不做处理
            setViewOnClickListener(viewType, new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                }
            });
        } else {
            stateHelper.setTouchEnabled(true);
        }
        super.showView(viewType);
    }
}
