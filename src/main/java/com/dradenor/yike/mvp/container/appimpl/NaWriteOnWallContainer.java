package com.dradenor.yike.mvp.container.appimpl;

import android.graphics.Color;
import android.view.View;

import com.baidu.homework.livecommon.config.LcsModel;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.base.ContainerLevel;
import com.dradenor.yike.mvp.plugin.onwall.write.WriteOnWallData;

/**
 * The native writing pad that the teacher puts on the wall for the in-class quiz or the
 * interaction's result page, marked with the page it serves.
 */
public class NaWriteOnWallContainer extends NaWallContainer {
    private static final int COLOR_WRITE = Color.rgb(0xFF, 0xFF, 0xFF);
    private static final int COLOR_PICTURE = Color.rgb(0xE8, 0xF5, 0xE9);

    public NaWriteOnWallContainer(ContainerManager containerManager, String containerId, ContainerLevel level) {
        super(containerManager, containerId, level, new View(containerManager.getContent().getContext()));
    }

    /** Opens the pad for the page the signal names (its "on_wall_data" ext). */
    public void requestConsumeSignals(LcsModel model) {
        Object ext = model.getExt("on_wall_data", null);
        if (!(ext instanceof WriteOnWallData)) {
            return;
        }
        WriteOnWallData data = (WriteOnWallData) ext;
        ui.post(() -> {
            view.setContentDescription(data.getUiType());
            view.setBackgroundColor(data.getPicture() == 1 ? COLOR_PICTURE : COLOR_WRITE);
        });
    }
}
