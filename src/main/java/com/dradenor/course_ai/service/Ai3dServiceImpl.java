package com.dradenor.course_ai.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.livecommon.baseroom.PortDataHolder;
import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.data.PortData;
import com.baidu.homework.livecommon.baseroom.util.RoomConfigUtil;
import com.dradenor.coding.unity.IAi3dService;
import com.dradenor.course_ai.service.menu.IAiMenuService;

/**
 * What the Unity build plug-ins ask of the AI room that holds them: its menu, and whether a
 * submitted build shows the interaction result, which the lesson's new interaction result switch
 * decides for every interaction of the room.
 */
@Route(path = LiveAiRouter.LIVE_AI_3D)
public class Ai3dServiceImpl implements IAi3dService {

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isShowFeedback(long interactId) {
        Context room = ComponentServiceManager.getInstance().getContext();
        if (!(room instanceof PortDataHolder)) {
            return false;
        }
        PortData data = ((PortDataHolder) room).getPortData();
        return RoomConfigUtil.INSTANCE.isSwitchOn(data.courseId, data.lessonId, "isNewInteractResult");
    }

    @Override
    public void showMenu(boolean isShow) {
        IAiMenuService menu = ComponentServiceManager.getInstance().getService(IAiMenuService.class);
        if (menu != null) {
            menu.showMenu(isShow);
        }
    }
}
