package com.baidu.homework.activity.user.livecommon.service;

/**
 * The user module's action service, as ServiceProvider hands it out.
 */
public interface UserActionService {
}
