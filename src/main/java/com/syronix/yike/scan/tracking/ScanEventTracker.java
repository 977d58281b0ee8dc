/*
 * Static helpers record stages of the scan flow: page entry, camera init, album pick, live scan
 * and a check step. Each writes a debug line under the SCEvent tag and an EventLogger event whose
 * extra data is a flat key, value, key, value array. Start and end events both carry the trd value
 * the caller passes. albumCount is shared mutable state set by callers; only the album-end and
 * check events read it, under the "album" key.
 */
package com.syronix.yike.scan.tracking;

import android.util.Log;

import com.baidu.homework.common.statistics.EventLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScanEventTracker {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These event names are public and non-final, so any code can reassign them and change what
     * later calls log.
     */
    public static String EVENT_ALBUM_END = "qr_album_end";
    public static String EVENT_ALBUM_START = "qr_album_start";
    public static String EVENT_CHECK_END = "qr_check_end";
    public static String EVENT_CHECK_START = "qr_check_start";
    public static String EVENT_INIT_END = "qr_init_end";
    public static String EVENT_INIT_START = "qr_init_start";
    public static String EVENT_SCAN_END = "qr_scan_end";
    public static String EVENT_SCAN_START = "qr_scan_start";
    public static String KEY_ALBUM = "album";
    /**
     * Not incremented here; its value at the moment of each call is what gets logged.
     */
    public static int albumCount;

    public static void logEnterScanPage(String trd) {
        if (!PatchProxy.proxy(new Object[]{trd}, null, changeQuickRedirect, true, 30813, new Class[]{String.class}, Void.TYPE).isSupported) {
            Log.d("SCEvent", "进入扫码页trd=" + trd);
            // Page entry is logged as the init-start event, the counterpart of logCameraInitEnd.
            EventLogger.log(EVENT_INIT_START, new String[]{"trd", trd});
        }
    }

    public static void logCameraInitEnd(String trd, int code) {
        if (!PatchProxy.proxy(new Object[]{trd, new Integer(code)}, null, changeQuickRedirect, true, 30814, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Log.d("SCEvent", "初始化相机结束trd=" + trd);
            // The code is sent as its decimal string, for example 0 becomes "0".
            EventLogger.log(EVENT_INIT_END, new String[]{"trd", trd, "code", String.valueOf(code)});
        }
    }

    public static void logAlbumStart(String trd) {
        if (!PatchProxy.proxy(new Object[]{trd}, null, changeQuickRedirect, true, 30815, new Class[]{String.class}, Void.TYPE).isSupported) {
            // The debug text matches logScanStart's, so only the event name tells album starts
            // apart from camera-scan starts.
            Log.d("SCEvent", "扫码开始 trd=" + trd);
            EventLogger.log(EVENT_ALBUM_START, new String[]{"trd", trd});
        }
    }

    public static void logAlbumEnd(String trd, String qrcode, int code) {
        if (!PatchProxy.proxy(new Object[]{trd, qrcode, new Integer(code)}, null, changeQuickRedirect, true, 30816, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // No separator precedes "code=", so trd "a1" with code 2 prints as trd=a1code=2.
            Log.d("SCEvent", "扫码结束 trd=" + trd + "code=" + code);
            EventLogger.log(EVENT_ALBUM_END, new String[]{"trd", trd, "qrcode", qrcode, "code", String.valueOf(code), KEY_ALBUM, String.valueOf(albumCount)});
        }
    }

    public static void logScanStart(String trd) {
        if (!PatchProxy.proxy(new Object[]{trd}, null, changeQuickRedirect, true, 30817, new Class[]{String.class}, Void.TYPE).isSupported) {
            Log.d("SCEvent", "扫码开始 trd=" + trd);
            EventLogger.log(EVENT_SCAN_START, new String[]{"trd", trd});
        }
    }

    public static void logScanEnd(String trd, String qrcode, int code) {
        if (!PatchProxy.proxy(new Object[]{trd, qrcode, new Integer(code)}, null, changeQuickRedirect, true, 30818, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Log.d("SCEvent", "扫码结束 trd=" + trd + "code=" + code);
            // Unlike the album-end event, this event carries no album count.
            EventLogger.log(EVENT_SCAN_END, new String[]{"trd", trd, "qrcode", qrcode, "code", String.valueOf(code)});
        }
    }

    public static void logCheckStart(String trd) {
        if (!PatchProxy.proxy(new Object[]{trd}, null, changeQuickRedirect, true, 30819, new Class[]{String.class}, Void.TYPE).isSupported) {
            Log.d("SCEvent", "鉴权开始 trd=" + trd);
            EventLogger.log(EVENT_CHECK_START, new String[]{"trd", trd, KEY_ALBUM, String.valueOf(albumCount)});
        }
    }

    public static void logCheckEnd(String trd, String qrcode, int code) {
        if (!PatchProxy.proxy(new Object[]{trd, qrcode, new Integer(code)}, null, changeQuickRedirect, true, 30820, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            Log.d("SCEvent", "鉴权结束 trd=" + trd + "code=" + code);
            EventLogger.log(EVENT_CHECK_END, new String[]{"trd", trd, "qrcode", qrcode, "code", String.valueOf(code), KEY_ALBUM, String.valueOf(albumCount)});
        }
    }
}
