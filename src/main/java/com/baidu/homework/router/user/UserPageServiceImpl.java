package com.baidu.homework.router.user;

import com.baidu.homework.activity.user.livecommon.service.UserPageService;

/**
 * The app's user page service (see UserPageService).
 */
public class UserPageServiceImpl implements UserPageService {
}
