package com.dradenor.yike.mvp.container.util;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.syronix.common.logger.Logger;

/** Whether a lesson's courseware runs in the new courseware container. */
public class ContainerUtil {
    /** The container layer's log. */
    public static final Logger L = new Logger("Container", true);

    /** So when the lesson's first courseware entry selects a container (its gray switch is on). */
    public static boolean isUseContainer(RoomDownInfoList downInfoList) {
        return downInfoList != null && !downInfoList.downInfoList.isEmpty()
                && downInfoList.downInfoList.get(0).cocosContainerSelect != 0;
    }
}
