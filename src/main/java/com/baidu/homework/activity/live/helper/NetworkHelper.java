/*
 * Maps the active connection to one of the seven codes. The Context overload looks up the
 * connectivity service and passes its active NetworkInfo to the NetworkInfo overload, which
 * decides by connection state, then by transport type, then by mobile subtype.
 */
package com.baidu.homework.activity.live.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of connection as a number, as web pages and Flutter pages are told it: 0 none, 1 wifi,
 * 2 2G, 3 3G, 4 4G, 5 5G, 6 another connection.
 */
public final class NetworkHelper {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE_2G = 2;
    public static final int MOBILE_3G = 3;
    public static final int MOBILE_4G = 4;
    public static final int MOBILE_5G = 5;
    public static final int OTHER = 6;

    private NetworkHelper() {
    }

    public static int getNetworkType(Context context) {
        return getConnType(context);
    }

    public static int getConnType(Context context) {
        // A null context or a missing service yields a null NetworkInfo, which the next overload
        // turns into NONE.
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return getConnType(cm == null ? null : cm.getActiveNetworkInfo());
    }

    public static int getConnType(NetworkInfo info) {
        // A network that exists but is not connected, such as one still connecting, also counts as
        // NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return MOBILE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return MOBILE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return MOBILE_5G;
            // Every mobile subtype not listed above falls here, including the 3G families and
            // unknown values, so an unrecognised radio reports as 3G.
            default:
                return MOBILE_3G;
        }
    }
}
