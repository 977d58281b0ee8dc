package com.dradenor.yike.mvp.people;

/** The digital human SDK's licence of this app: its app id and secret key. */
public final class TxSdkConfig {
    private final String appId;
    private final String secretKey;

    public TxSdkConfig(String appId, String secretKey) {
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
