package com.dradenor.yike.mvp.container.appimpl;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.AbsAppContainer;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.plugin.onwall.write.WriteOnWallData;

/**
 * The native writing pad that the teacher puts on the wall for the in-class quiz or the
 * interaction's result page: it draws in the room's container layer, marked with the page it
 * serves, and is ready as soon as it is made.
 */
public class NaWriteOnWallContainer extends AbsAppContainer {
    private static final int COLOR_WRITE = Color.rgb(0xFF, 0xFF, 0xFF);
    private static final int COLOR_PICTURE = Color.rgb(0xE8, 0xF5, 0xE9);
    private final Handler ui = new Handler(Looper.getMainLooper());
    private final View pad;

    public NaWriteOnWallContainer(ContainerManager containerManager, String containerId, ContainerLevel level) {
        super(containerManager, containerId, level, null);
        pad = new View(containerManager.getContent().getContext());
        pad.setTag(containerId);
        ui.post(() -> {
            containerManager.getContent().addView(pad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            containerManager.onLevelChanged(this);
        });
        readyCurrentContainer();
    }

    /** Opens the pad for the page the signal names (its "on_wall_data" ext). */
    public void requestConsumeSignals(LcsModel model) {
        Object ext = model.getExt("on_wall_data", null);
        if (!(ext instanceof WriteOnWallData)) {
            return;
        }
        WriteOnWallData data = (WriteOnWallData) ext;
        ui.post(() -> {
            pad.setContentDescription(data.getUiType());
            pad.setBackgroundColor(data.getPicture() == 1 ? COLOR_PICTURE : COLOR_WRITE);
        });
    }

    /** The pad takes its signals natively; page data has nowhere to go. */
    @Override
    protected boolean deliverData(String action, String data) {
        return true;
    }

    @Override
    public void release() {
        super.release();
        ui.post(() -> containerManager.getContent().removeView(pad));
    }
}
