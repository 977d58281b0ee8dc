/*
 * Exposes playback entry as an ARouter service at the route path declared below. A caller that
 * resolves that path gets this object and calls invokeService, which passes the whole URI as a
 * string to LoadMoreEvent.openUrl with no PlaybackInfo and no source tag.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.screen.I3ScreenPlaybackService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/playback")
public class PlaybackEnterRouterServiceImpl implements I3ScreenPlaybackService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nothing to prepare here; the service keeps no state of its own.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 14600, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        LoadMoreEvent.openUrl(activity, null, uri.toString(), null);

    }
}
