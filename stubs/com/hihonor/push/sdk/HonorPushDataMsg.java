// Stand-in for the Honor push SDK (com.hihonor.push.sdk), which no registry serves: one pushed message.
package com.hihonor.push.sdk;

public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
