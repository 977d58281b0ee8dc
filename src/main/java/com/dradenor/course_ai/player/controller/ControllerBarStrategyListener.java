package com.dradenor.course_ai.player.controller;

/** What a controller bar's layout asks of the bar. */
public interface ControllerBarStrategyListener {
    void hideBar();
}
