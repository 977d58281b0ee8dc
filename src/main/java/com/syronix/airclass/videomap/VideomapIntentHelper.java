/*
 * Moves a Videomap list through Intent extras, choosing the method by API level. On API 18 and
 * above, the list is wrapped in a VideomapBinder placed inside a Bundle. Below API 18, it goes in
 * directly as a Serializable extra. putVideomaps and getVideomaps must be given the same two keys,
 * and each branches on the same level, so the reader looks where the writer put the list.
 */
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
     * bundleKey is the extra key for the Bundle, and binderKey is the binder key inside it. Below
     * API 18, binderKey alone is the extra key.
     */
    public static void putVideomaps(ArrayList<Videomap> videomaps, Intent intent, String binderKey, String bundleKey) {
        if (PatchProxy.proxy(new Object[]{videomaps, intent, binderKey, bundleKey}, null, changeQuickRedirect, true, 21870, new Class[]{ArrayList.class, Intent.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // JELLY_BEAN_MR2 is API 18, the level where Bundle.putBinder became available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Bundle bundle = new Bundle();
            VideomapBinder videomapBinder = new VideomapBinder();
            videomapBinder.setVideomaps(videomaps);
            bundle.putBinder(binderKey, videomapBinder);
            intent.putExtra(bundleKey, bundle);
            return;
        }
        // ArrayList implements Serializable, so putExtra stores the list under binderKey, and
        // bundleKey is unused.
        intent.putExtra(binderKey, videomaps);
    }

    /**
     * Returns null when the Bundle is missing, when the binder is missing or of another class, or
     * when the wrapped list itself is null.
     */
    public static ArrayList<Videomap> getVideomaps(Intent intent, String binderKey, String bundleKey) {
        ArrayList<Videomap> videomaps;
        ArrayList<Videomap> result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, binderKey, bundleKey}, null, changeQuickRedirect, true, 21871, new Class[]{Intent.class, String.class, String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            videomaps = null;
            Bundle bundle = intent.getBundleExtra(bundleKey);
            if (bundle == null) {
                return null;
            }
            IBinder binder = bundle.getBinder(binderKey);
            // The instanceof test is false for a missing binder, which leaves videomaps at null.
            if (bundle != null && (binder instanceof VideomapBinder)) {
                videomaps = ((VideomapBinder) binder).getVideomaps();
            }
            result = videomaps;
        } else {
            // getSerializableExtra returns null when no extra exists under binderKey, and the cast
            // is unchecked.
            result = (ArrayList) intent.getSerializableExtra(binderKey);
        }
        return result;
    }
}
