/*
 * Keeps a map from a type string to a Lottie cache key, with put, lookup and clear. Looking up an
 * unknown type logs the exception and returns an empty string rather than null. clear empties the
 * map and then sets it to null, so afterwards every put is dropped and every lookup returns an
 * empty string.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MixInteractionLottieKeyManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Logger log =
            new Logger("MixInteractionLottieKeyData", true);

    /**
     * Set to null by clear, which is why put and get check it before use.
     */
    private HashMap<String, String> lottieCacheKey = new HashMap<String, String>();

    public MixInteractionLottieKeyManager() {
    }

    public final void putLottieCacheKey(String type, String value) {
        if (PatchProxy.proxy(new Object[]{type, value}, this, changeQuickRedirect, false, 51540, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(value, "value");
        HashMap<String, String> hashMap = this.lottieCacheKey;
        if (hashMap != null) {
            // A repeated type replaces the earlier value; the previous value returned by put is
            // not used.
            hashMap.put(type, value);
        }

        this.log.d("lh", "type: = " + type + "  value: = " + value);
    }

    public final String getLottieKeyCache(String type) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 51541, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Intrinsics.checkNotNullParameter(type, "type");
        try {
            HashMap<String, String> hashMap = this.lottieCacheKey;
            String lottieKey = hashMap != null ? hashMap.get(type) : null;
            // A missing key throws here and falls through to the empty result
            Intrinsics.checkNotNull(lottieKey);
            return lottieKey;
        } catch (Exception exception) {
            this.log.d("lh", Intrinsics.stringPlus("getLottieKeyCache exception", exception));
            // Also the result for any type after clear, since the null map yields a null lookup.
            return "";
        }
    }


    public final void clear() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> hashMap = this.lottieCacheKey;
        if (hashMap != null) {
            hashMap.clear();
        }
        // After this the instance no longer stores anything; a new manager is needed to cache keys
        // again.
        this.lottieCacheKey = null;
    }


}
