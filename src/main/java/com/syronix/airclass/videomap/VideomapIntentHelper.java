package com.syronix.airclass.videomap;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class VideomapIntentHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * str2 is the extra key for the Bundle, and str is the binder key inside it. Below API 18, str
     * alone is the extra key.
     */
    public static void putVideomaps(ArrayList<Videomap> arrayList, Intent intent, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{arrayList, intent, str, str2}, null, changeQuickRedirect, true, 21870, new Class[]{ArrayList.class, Intent.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Bundle.putBinder exists only from API 18. Older versions serialize the list instead.
        if (Build.VERSION.SDK_INT >= 18) {
            Bundle bundle = new Bundle();
            VideomapBinder videomapBinder = new VideomapBinder();
            videomapBinder.setVideomaps(arrayList);
            bundle.putBinder(str, videomapBinder);
            intent.putExtra(str2, bundle);
            return;
        }
        intent.putExtra(str, arrayList);
    }

    /**
     * Read with the same keys that putVideomaps used. Returns null when the bundle or the binder
     * is missing.
     */
    public static ArrayList<Videomap> getVideomaps(Intent intent, String str, String str2) {
        ArrayList<Videomap> videomaps;
        ArrayList<Videomap> obj;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, str, str2}, null, changeQuickRedirect, true, 21871, new Class[]{Intent.class, String.class, String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            videomaps = null;
            Bundle bundleExtra = intent.getBundleExtra(str2);
            if (bundleExtra == null) {
                return null;
            }
            IBinder binder = bundleExtra.getBinder(str);
            // A binder from another process arrives as a proxy, not a VideomapBinder, so the
            // result is null.
            if (bundleExtra != null && (binder instanceof VideomapBinder)) {
                videomaps = ((VideomapBinder) binder).getVideomaps();
            }
            obj = videomaps;
        } else {
            obj = (ArrayList) intent.getSerializableExtra(str);
        }
        return obj;
    }
}
