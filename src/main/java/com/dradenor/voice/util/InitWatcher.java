package com.dradenor.voice.util;

/** Collects why the evaluators of a request could not be built, one message after another. */
public class InitWatcher {
    private final StringBuilder errMsg = new StringBuilder();

    public synchronized void appendErrMsg(String msg) {
        if (errMsg.length() > 0) {
            errMsg.append("; ");
        }
        errMsg.append(msg);
    }

    public synchronized String getErrMsg() {
        return errMsg.toString();
    }
}
