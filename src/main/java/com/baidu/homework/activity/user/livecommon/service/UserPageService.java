package com.baidu.homework.activity.user.livecommon.service;

/**
 * The user module's page service, as ServiceProvider hands it out. No caller asks for a member yet.
 */
public interface UserPageService {
}
