package com.dradenor.yike.mvp.container.appimpl;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;

/**
 * A native container of the wall: its view draws in the room's container layer (tagged with the
 * container's id) and it is ready as soon as it is made, as it takes its signals natively.
 */
abstract class NaWallContainer extends AbsAppContainer {
    protected final Handler ui = new Handler(Looper.getMainLooper());
    protected final View view;

    NaWallContainer(ContainerManager containerManager, String containerId, ContainerLevel level, View view) {
        super(containerManager, containerId, level, null);
        this.view = view;
        view.setTag(containerId);
        ui.post(() -> {
            containerManager.getContent().addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containerManager.onLevelChanged(this);
        });
        readyCurrentContainer();
    }

    /** Page data has nowhere to go in a native container. */
    @Override
    protected boolean deliverData(String action, String data) {
        return true;
    }

    @Override
    public void release() {
        super.release();
        ui.post(() -> containerManager.getContent().removeView(view));
    }
}
