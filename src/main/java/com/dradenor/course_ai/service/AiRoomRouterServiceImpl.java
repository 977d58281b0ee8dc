/*
 * Hands a route's activity and uri to the room-entry helper, which starts entering the AI lesson
 * room.
 */
package com.dradenor.course_ai.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradenor.course_ai.utils.LiveAiRoomRouterJumpHelper;
import com.syronix.airclass.services.ai.IAiRoomRouterService;

/** Opens the AI lesson room for the app's route /live/native/ai/video through the room-entry steps. */
@Route(path = LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER)
public class AiRoomRouterServiceImpl implements IAiRoomRouterService {

    /**
     * Nothing to set up at init.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // A null activity or uri is dropped and nothing opens.
        if (activity != null && uri != null) {
            LiveAiRoomRouterJumpHelper.Companion.beginEnterAiRoomStep(activity, uri);
        }
    }
}
