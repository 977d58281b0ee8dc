package com.baidu.homework.router.user;

import com.baidu.homework.activity.user.livecommon.service.UserRouteService;

/**
 * The app's user route service (see UserRouteService).
 */
public class UserRouteServiceImpl implements UserRouteService {
}
