package com.dradenor.course_ai.player;

import com.baidu.homework.livecommon.baseroom.component.service.base.ComponentServiceManager;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.player.interfacePlayer.IAiControllerBarServiceImpl;

/** Finds the AI room's player and its controller bar among the room's installed services. */
public final class AiPlayerUtil {
    private AiPlayerUtil() {
    }

    /** The room's controller bar, or null while none is installed. */
    public static IAiControllerBarServiceImpl getAiControllerService() {
        return ComponentServiceManager.getInstance().getService(IAiControllerBarServiceImpl.class);
    }

    /** The room's player, or null while none is installed. */
    public static IAIPlayService getAiPlayerService() {
        return ComponentServiceManager.getInstance().getService(IAIPlayService.class);
    }
}
