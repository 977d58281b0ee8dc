/*
 * Settings contract with getter and setter pairs for channel, region, secret and access token,
 * plus a debug switch and key removal.
 */
package com.syronix.services.api.preference;

public interface PreferenceStore {
    public void setChannel(String channel);
    public void setRegion(String region);
    public void setSecret(String secret);

    public void setAccessToken(String accessToken);

    public String getChannel();
    public String getRegion();
    public String getSecret();
    public String getAccessToken();

    public void setDebugMode(boolean debugOn);


    public void removeKey(String key);
}
