package com.baidu.homework.activity.user.livecommon.service;

/**
 * The user module's page service, as ServiceProvider hands it out.
 */
public interface UserPageService {
}
