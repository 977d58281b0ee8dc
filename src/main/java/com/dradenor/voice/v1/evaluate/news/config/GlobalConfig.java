package com.dradenor.voice.v1.evaluate.news.config;

import android.content.Context;

/** What the speech SDK is initialised with once: the app, the device id and the cloud config. */
public class GlobalConfig {
    /** Where the cloud config (on-device models and their switches) is fetched from. */
    public static final String DEFAULT_CONFIG_URL = "https://speech.voice.example/voice/config/android";

    public final Context context;
    public String cuid = "";
    public String config_url = DEFAULT_CONFIG_URL;
    /** Fetch the on-device models even for users who never ran the on-device evaluator. */
    public boolean downloadModelIfExist;
    public boolean useCronetHttp;
    public boolean useCronetWebSocket;

    public GlobalConfig(Context context) {
        this.context = context;
    }
}
