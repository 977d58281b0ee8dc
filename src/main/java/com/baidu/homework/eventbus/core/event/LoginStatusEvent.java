package com.baidu.homework.eventbus.core.event;

/** Posted by LoginManager each time the user logs in or out. */
public class LoginStatusEvent {

    private final boolean login;

    public LoginStatusEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
