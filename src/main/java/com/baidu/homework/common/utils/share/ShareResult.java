package com.baidu.homework.common.utils.share;

/** How a share ended, as the web page is told: status 1 shared, 0 failed (with a message), 2 cancelled. */
public class ShareResult {
    private final int status;
    private final String message;

    public ShareResult(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
