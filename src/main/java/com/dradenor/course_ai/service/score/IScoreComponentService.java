/*
 * Declares score reading and updating for a component service that also inherits load-more events.
 */
package com.dradenor.course_ai.service.score;

import com.baidu.homework.livecommon.baseroom.component.service.LoadMoreEvent;

public interface IScoreComponentService extends LoadMoreEvent {
    int getScore();

    void updateScore(long userId, int score, int totalScore);
}
