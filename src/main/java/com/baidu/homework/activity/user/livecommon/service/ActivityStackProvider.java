package com.baidu.homework.activity.user.livecommon.service;

import android.app.Activity;

import java.util.List;

/** Hands out the app's open screens, the newest last. */
public interface ActivityStackProvider {
    List<Activity> getActivityStack();
}
