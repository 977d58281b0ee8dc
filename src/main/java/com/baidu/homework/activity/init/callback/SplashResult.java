package com.baidu.homework.activity.init.callback;

/**
 * What a shown splash ad hands the launch screen: the jump to the ad's page, which the launch
 * screen runs when it moves on, and which calls back once done.
 */
public interface SplashResult {
    void doJump(JumpCallback callback);
}
