package com.baidu.homework.activity.user.livecommon.service;

/**
 * The user module's route service, as ServiceProvider hands it out.
 */
public interface UserRouteService {
}
