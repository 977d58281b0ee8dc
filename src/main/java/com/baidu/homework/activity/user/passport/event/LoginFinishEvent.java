package com.baidu.homework.activity.user.passport.event;

/** Posted after a password login; every open login screen finishes with RESULT_OK. */
public class LoginFinishEvent {
}
