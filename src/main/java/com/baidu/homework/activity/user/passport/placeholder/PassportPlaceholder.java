package com.baidu.homework.activity.user.passport.placeholder;

/**
 * Passport 占位类
 */
public class PassportPlaceholder {
}
