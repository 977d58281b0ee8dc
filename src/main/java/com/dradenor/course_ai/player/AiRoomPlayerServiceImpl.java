package com.dradenor.course_ai.player;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.base.ControllerProvider;

/**
 * The AI room's side of its video: while the video's layer is in the room, the screen stays on,
 * so a student who only watches is not left with a dark screen.
 */
public class AiRoomPlayerServiceImpl extends AbsComponentService {
    private final ViewGroup videoRoot;

    public AiRoomPlayerServiceImpl(ControllerProvider provider, long courseId, long lessonId, ViewGroup videoRoot, LiveBaseActivity activity) {
        super(provider);
        this.videoRoot = videoRoot;
        videoRoot.setKeepScreenOn(true);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        videoRoot.setKeepScreenOn(false);
    }
}
