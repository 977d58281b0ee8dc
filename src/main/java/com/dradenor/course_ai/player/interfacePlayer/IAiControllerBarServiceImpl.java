package com.dradenor.course_ai.player.interfacePlayer;

import com.baidu.homework.livecommon.baseroom.component.service.LoadMoreEvent;

/**
 * The AI lesson's player control bar as a room component service: building it, showing and hiding
 * it and the speech-credit badge, following the video's time and cache progress and the
 * horizontal seek gesture, marking a question in progress, showing a score, and leaving the room.
 */
public interface IAiControllerBarServiceImpl extends LoadMoreEvent {
    void initView();

    void initListener();

    void initViewModelAndOther();

    void updateInteractStatus(boolean isQuestion);

    void showScore(int score);

    void onFirstVideoOrAudio();

    void onControllerAiInteractFind();

    void afterLeftRightScrollUp();

    void leftRightScroll(float offset);

    void showView();

    void hideView();

    void showOrHide();

    void hideSpeechCredit();

    void showSpeechCredit();

    void updateSeekBarProgress(int position);

    void updateSeekBarCacheProgress(int position);

    void updateAllTime(long duration);

    void updateCurrentTime(long currentPositionMillisecond);

    void exitRoom();
}
