package com.syronix.airclass.serviceimpl.usercenter;

import com.baidu.homework.activity.user.UserInfoService;

/**
 * The app's user information service (see UserInfoService).
 */
public class UserInfoServiceImpl implements UserInfoService {
}
