package com.baidu.homework.eventbus.core.event;

/** Posted when a login finishes, for example after the relogin dialog. */
public class LoginEvent {

    private final boolean success;

    public LoginEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
