/*
 * Reports storage figures to the page: the total size StorageHelper gives for the app's external
 * cache directory, and the summed file sizes of videos in state 4. Both values are sent as short
 * text built by format, where 1536 bytes becomes "1.5K", and the total is also sent as a raw
 * number.
 */
package com.syronix.airclass.live.h5.action.h5down;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.AppVersion;
import com.baidu.homework.livecommon.helper.StorageHelper;
import com.baidu.homework.livecommon.util.playback.VideoInfo;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getCacheSpaceInfo")
public class GetCacheSpaceInfoAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "getCacheSpaceInfo";

    @Override
    public void onAction(Activity activity, JSONObject paramsData, HybridWebView.AdInfo adInfo) {
        if (PatchProxy.proxy(new Object[]{activity, paramsData, adInfo}, this, changeQuickRedirect, false, 18717, new Class[]{Activity.class, JSONObject.class, HybridWebView.AdInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(".", ".\n\n");
        AddLiveCacheDownLoadAction.L.e(TAG, "\u83b7\u53d6\u5b58\u50a8\u5927\u5c0f \u3010 params " + paramsData + " \u3011");

        // Without adInfo there is no one to answer, so nothing is computed.
        if (adInfo != null) {
            File externalCacheDir = AppVersion.getContext().getExternalCacheDir();
            // When no external cache directory is available, for example because storage is
            // unavailable, the total is 0, which format reports as "0K".
            long totalSize = externalCacheDir != null ? StorageHelper.getTotalSize(externalCacheDir.getAbsolutePath()) : 0L;
            long cachedSize = 0;
            JSONObject result = new JSONObject();
            // state 4: finished downloads
            for (VideoInfo videoInfo : GuardVideoInfoDispatcher.getInstance().getVideoInfoList()) {
                if (videoInfo.state == 4) {
                    cachedSize += videoInfo.fileSize;
                }
            }
            try {
                result.put("totalSpace", format(totalSize));
                result.put("currentSpace", format(cachedSize));
                // Only the total is also sent as a raw byte count; the cached size goes out as
                // text alone.
                result.put("totalSize", totalSize);
                AddLiveCacheDownLoadAction.L.e(TAG, "\u83b7\u53d6\u5b58\u50a8\u5927\u5c0f \u3010 callback " + result.toString() + " \u3011\n");
                adInfo.call(result);
            } catch (JSONException e) {
                e.printStackTrace();
                AddLiveCacheDownLoadAction.L.e(TAG, "\u5b58\u50a8\u5927\u5c0f callback \u3010 error" + Log.getStackTraceString(e) + " \u3011");
                // Even after a JSON error the page is still answered, with whatever keys were put
                // before the failure.
                adInfo.call(result);
            }
        }
    }

    /**
     * Picks the unit by powers of 1024: below 1024 it prints B, below 1024² K, below 1024³ M,
     * otherwise G, with at most one decimal. For example, 500 gives "500B", 1280 gives 1.25, which
     * HALF_DOWN rounds to "1.2K", and 1048576 gives "1M".
     */
    public static String format(long size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(size)}, null, changeQuickRedirect, true, 18718, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setRoundingMode(RoundingMode.HALF_DOWN);
        // Zero is special-cased as "0K" rather than falling into the byte branch as "0B".
        if (size == 0) {
            return "0K";
        }
        if (size < 1024) {
            return decimalFormat.format(size) + "B";
        } else if (size < 1048576) {
            return decimalFormat.format((((double) size) * 1.0d) / 1024.0d) + "K";
        } else if (size < 1073741824) {
            return decimalFormat.format((((double) size) * 1.0d) / 1048576.0d) + "M";
        } else {
            return decimalFormat.format((((double) size) * 1.0d) / 1.073741824E9d) + "G";
        }
    }
}
