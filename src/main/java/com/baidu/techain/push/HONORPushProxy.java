/*
 * Connects the app to the Honor push service and turns token results into onReceiveRegister events
 * through CommonUtils.notifyPushEvent, always with type 5. Calling init sets up HonorPushClient
 * with the application context and then requests a token. The callback reports either the token
 * with the SDK version and errCode 0, or the Honor error code with an empty token. One instance is
 * shared through InstanceHolder.
 */
package com.baidu.techain.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.techain.ac.TH;
import com.baidu.techain.common.CommonUtils;
import com.baidu.techain.diag.DebugFlags;
import com.baidu.techain.logging.Logger;
import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;

public class HONORPushProxy {
    private HONORPushProxy() {
    }

    public static HONORPushProxy getInstance() {
        return InstanceHolder.instance;
    }

    public void init(final Context context) {
        if (TH.sDebug) {
            Logger.debug("HONORPush init start");
        }
        HonorPushClient.getInstance().init(context.getApplicationContext(), true);
        this.getToken(context);
    }

    private void getToken(final Context context) {
        if (TH.sDebug) {
            // The app id is read here only for the log message. loadManifestForHonor returns null
            // on any failure, so this line never throws.
            Logger.debug("HONORPush get token appId:" + loadManifestForHonor(context));
        }
        HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // A null or empty token is logged as a failed connection, but no event is sent.
                // Listeners therefore hear neither success nor failure for this case.
                if (TextUtils.isEmpty(token)) {
                    if (TH.sDebug) {
                        Logger.debug("HONORPush getPushToken connect fail");
                    }
                    return;
                }
                if (TH.sDebug) {
                    Logger.debug("HONORPush getPushToken connect success");
                }
                Intent intent = new Intent();
                intent.putExtra("type", 5);
                intent.putExtra("token", token);
                intent.putExtra("sdkVersion", CommonUtils.getSdkVersion(context, 5));
                intent.putExtra("extra", "");
                intent.putExtra("errCode", 0);
                CommonUtils.notifyPushEvent(context,
                        "onReceiveRegister",
                        intent);
            }

            @Override
            public void onFailure(int errorEnum, String errorStr) {
                if (TH.sDebug) {
                    Logger.debug("HONORPush getPushToken connect onFailure errorString:" + errorStr);
                }
                // The failure event carries the Honor error code in errCode, but no sdkVersion or
                // extra, unlike the success event.
                reportRegisterFail(context, errorEnum);
            }
        });
    }

    /**
     * Reads com.hihonor.push.app_id from the host app's manifest meta-data. Any exception,
     * including a missing package or an app with no meta-data bundle, makes it return null. An
     * empty value also gives null.
     */
    private String loadManifestForHonor(Context context) {
        try {
            ApplicationInfo info = getHostApplicationInfo(context);
            String appId = info.metaData.getString("com.hihonor.push.app_id");
            // strip the "appid=" prefix if present
            if (!TextUtils.isEmpty(appId)) {
                if (appId.contains("appid=")) {
                    // substring(6) keeps everything after the first six characters, which is the
                    // length of "appid=" when that prefix starts the value; for example,
                    // "appid=12345" becomes "12345".
                    appId = appId.substring(6);
                }
                return appId;
            }
        } catch (Exception e) {
            int unused = DebugFlags.level;
        }
        return null;
    }

    /**
     * Public so that other code can report a registration failure with its own error code. The
     * event has the same shape as the one onFailure sends.
     */
    public void reportRegisterFail(Context context, int errorEnum) {
        Intent intent = new Intent();
        intent.putExtra("type", 5);
        intent.putExtra("token", "");
        intent.putExtra("errCode", errorEnum);
        CommonUtils.notifyPushEvent(context,
                "onReceiveRegister",
                intent);
    }

    /**
     * Throws NameNotFoundException if the package cannot be found. The only caller here catches
     * it.
     */
    public ApplicationInfo getHostApplicationInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    }

    public static class InstanceHolder {
        public static final HONORPushProxy instance = new HONORPushProxy();
    }
}
