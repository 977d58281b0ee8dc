package com.baidu.homework.router.service.common;

/** Closes screens from the top of the app's activity stack. */
public interface IActivityStackService {
    /** Finishes the given number of the newest screens. */
    void finishTopActivities(int count);
}
