package com.baidu.homework.activity.user;

/**
 * The user information service, as ServiceProvider hands it out. No caller asks for a member yet.
 */
public interface UserInfoService {
}
