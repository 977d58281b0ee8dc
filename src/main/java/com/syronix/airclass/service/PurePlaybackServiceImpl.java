/*
 * Launches the plain video playback screen, either from a direct call or from a routed Uri.
 * invokeService maps Uri query keys to playback arguments and calls startPlayback with request
 * code 0. startPlayback marks class entry on the live time service if one is present, builds the
 * PlayActivity intent, and starts it either plainly or for a result. Launch failures are printed
 * and swallowed, so callers never see an error.
 */
package com.syronix.airclass.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.livecommon.util.UriUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ILiveTimeService;
import com.syronix.airclass.services.in.screen.IPurePlaybackService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/purityplayback")
public class PurePlaybackServiceImpl implements IPurePlaybackService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void startPlayback(Context context, String sourceUrl, String videoName, String videoPlayKey, String videoIsEncrypt, int videoPlayStatus, int videoDuration, String from, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, sourceUrl, videoName, videoPlayKey, videoIsEncrypt, new Integer(videoPlayStatus), new Integer(videoDuration), from, new Integer(requestCode)}, this, changeQuickRedirect, false, 22146, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Class entry is recorded before the launch, so it is reported even if starting the
        // Activity below fails.
        ILiveTimeService iLiveTimeService = ServiceManager.getInstance().getService(ILiveTimeService.class);
        if (iLiveTimeService != null) {
            iLiveTimeService.onEnterClass();
        }
        Intent intent = PlayActivity.createIntent(context, sourceUrl, videoName, videoPlayKey, videoIsEncrypt, videoPlayStatus, videoDuration, from);
        try {
            // A result is requested only when requestCode is non-zero and the context is an
            // Activity. For example, requestCode 5 from a non-Activity context still starts
            // plainly, and the code is dropped.
            if (requestCode == 0 || !(context instanceof Activity)) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 22147, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        String sourceUrl = UriUtils.getString(uri, "sourceUrl");
        String videoName = UriUtils.getString(uri, "videoName");
        String videoPlayKey = UriUtils.getString(uri, "videoPlayKey");
        // Key names differ from the argument names: isEncryption feeds videoIsEncrypt, and later
        // currentTime feeds videoDuration.
        String videoIsEncrypt = UriUtils.getString(uri, "isEncryption");
        // Both int keys fall back to 0 when missing.
        int videoPlayStatus = UriUtils.getInt(uri, "playStatus", 0);
        int videoDuration = UriUtils.getInt(uri, "currentTime", 0);
        String from = UriUtils.getString(uri, "from");
        startPlayback(activity, sourceUrl, videoName, videoPlayKey, videoIsEncrypt, videoPlayStatus, videoDuration, from, 0);
    }
}
