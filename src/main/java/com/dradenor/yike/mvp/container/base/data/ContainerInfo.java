package com.dradenor.yike.mvp.container.base.data;

import android.view.View;

import com.baidu.homework.activity.base.ZybBaseActivity;

/** What a container view is built with: the room's activity and who hears that the view exists. */
public class ContainerInfo {
    public String containerId;
    public ZybBaseActivity activityContext;
    public StatusListener statusListener;

    public ContainerInfo(String containerId, ZybBaseActivity activityContext, StatusListener statusListener) {
        this.containerId = containerId;
        this.activityContext = activityContext;
        this.statusListener = statusListener;
    }

    public interface StatusListener {
        void onViewCreated(View view);
    }
}
