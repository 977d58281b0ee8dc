package com.baidu.homework.activity.user.passport.event;

/** Posted on the login screens' bus after a code login or a new password succeeds. */
public class LoginSuccessEvent {
}
