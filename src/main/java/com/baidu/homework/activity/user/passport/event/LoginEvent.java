package com.baidu.homework.activity.user.passport.event;

/** Posted on the login screens' bus when a login ends the login flow; the open screens close. */
public class LoginEvent {
}
