// Stand-in for the Honor push SDK (com.hihonor.push.sdk), which no registry serves. No push service
// runs: there is no Honor push service here, so a token request fails.
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    public static final int ERROR_SERVICE_MISSING = 8001000;
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private Context context;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(ERROR_SERVICE_MISSING, context == null ? "not initialized" : "Honor push service missing");
        }
    }
}
