package com.baidu.homework.activity.user.livecommon.service;

/**
 * The user module's action service, as ServiceProvider hands it out. No caller asks for a member yet.
 */
public interface UserActionService {
}
