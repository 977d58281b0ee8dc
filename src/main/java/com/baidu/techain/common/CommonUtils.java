package com.baidu.techain.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import java.security.MessageDigest;

/**
 * Helpers of the push entry points: the check that the app is signed with the certificate that
 * its manifest names, and the hand-over of push events to the app.
 */
public class CommonUtils {
    /** The manifest meta-data that holds the SHA-1 of the certificate the app must be signed with. */
    public static final String META_CERT = "techain_cert";
    /** The broadcast that carries a push event (in the extra "event") to the app's own receivers. */
    public static final String ACTION_PUSH_EVENT = "com.baidu.techain.push.EVENT";

    private CommonUtils() {
    }

    /** {expected certificate SHA-1, package name}; the SHA-1 is empty when the manifest names none. */
    public static String[] getPackageCertInfo(Context context) {
        String cert = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.getString(META_CERT) != null) {
                cert = meta.getString(META_CERT);
            }
        } catch (Exception ignored) {
        }
        return new String[]{cert, context.getPackageName()};
    }

    /** Whether one of the app's signing certificates has the SHA-1 given first in certInfo. */
    public static boolean verifyPackageCert(Context context, String[] certInfo) {
        if (certInfo == null || certInfo.length == 0 || certInfo[0] == null) {
            return false;
        }
        String expected = certInfo[0].replace(":", "");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                if (expected.equalsIgnoreCase(sha1(signature.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    private static String sha1(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** Hands a push event (such as onNotificationClicked) with its extras to the app. */
    public static void notifyPushEvent(Context context, String event, Intent intent) {
        Intent broadcast = intent == null ? new Intent() : new Intent(intent);
        broadcast.setAction(ACTION_PUSH_EVENT);
        broadcast.setComponent(null);
        broadcast.setPackage(context.getPackageName());
        broadcast.putExtra("event", event);
        context.sendBroadcast(broadcast);
    }

    /** Hands a pushed message's event (its "event_type" and "msg" extras) to the app. */
    public static void dispatchEvent(Context context, Bundle event) {
        Intent broadcast = new Intent(ACTION_PUSH_EVENT);
        broadcast.setPackage(context.getPackageName());
        broadcast.putExtras(event);
        context.sendBroadcast(broadcast);
    }

    /**
     * The version that a push channel's events report: the channels' SDKs are built into the app,
     * so it is the app's version for every channel type.
     */
    public static String getSdkVersion(Context context, int type) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
