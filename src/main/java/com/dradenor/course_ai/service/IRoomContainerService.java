package com.dradenor.course_ai.service;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/** The AI room's layers, from the video at the bottom to the loading view on top, that the room's services draw into. */
public interface IRoomContainerService extends IComponentService {
    FrameLayout getVideoRootContainer();

    FrameLayout getInteractContainer();

    FrameLayout getNaInteractContainer();

    FrameLayout getFuncsContainer();

    FrameLayout getIndexContainer();

    FrameLayout getLoadingContainer();
}
