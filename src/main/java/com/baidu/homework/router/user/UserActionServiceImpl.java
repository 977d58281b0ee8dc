package com.baidu.homework.router.user;

import com.baidu.homework.activity.user.livecommon.service.UserActionService;

/**
 * The app's user action service (see UserActionService).
 */
public class UserActionServiceImpl implements UserActionService {
}
