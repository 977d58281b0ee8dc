package com.dradenor.course_ai.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;

/**
 * The loading status of the AI lesson room, shown over the room until its content is ready; the
 * page's aiLoading action and the signal reload set it.
 */
public interface IRoomLoadingService extends IComponentService {

    /** Shows the loading view in a status; every caller passes 1 as type. */
    void showStatus(int type, int status);

    /** Told when the loading view's back or retry button is clicked. */
    interface OnViewClickListener {
        void onBackClick();

        void onRetryClick(int operative);
    }
}
