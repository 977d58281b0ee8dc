package com.dradenor.course_ai.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.syronix.airclass.services.ai.IAiDependService;

/**
 * What the Unity lessons need from the AI room: the room player's video loading view while a build
 * is submitted, and, once a build closes, the room's next interaction (or its video again).
 */
@Route(path = LiveAiRouter.LIVE_AI_DEPEND)
public class AiDependServiceImpl implements IAiDependService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void showVideoLoading() {
        IAIPlayService player = AiPlayerUtil.getAiPlayerService();
        if (player != null) {
            player.showVideoLoading();
        }
    }

    @Override
    public void removeVideoLoading() {
        IAIPlayService player = AiPlayerUtil.getAiPlayerService();
        if (player != null) {
            player.removeVideoLoading();
        }
    }

    /** As the page's aiClosedContainer action: the closed interaction leaves the queue first. */
    @Override
    public void doNextInteract(long interactId) {
        AiInteractManager.interactClosed(interactId);
        AiInteractManager.doNextInteract();
    }
}
