/*
 * Supplies the hybrid router with an intent for a URL and with the class name of the pre-class
 * hybrid activity. Each call first defers to a PatchProxy patch when one reports isSupported.
 */
package com.dradenor.yike.mvp.preclass;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.router2.HybridRouteProvider;
import com.baidu.homework.router2.UrlRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.process.MvpEntryStrategy;
import com.dradenor.yike.mvp.resourcedown.preclass.PreClassDownLoadManager;

public class PreTargetIntentImp implements HybridRouteProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.router2.HybridRouteProvider
    public Intent getTargetIntent(Context context, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 54210, new Class[]{Context.class, String.class}, Intent.class);
        // Pre-class URLs open PreLiveCacheHybridActivity, carrying whether PreClassDownLoadManager
        // has finished the framework download at the moment of the call; every other URL opens
        // LiveCacheHybridActivity.
        return result.isSupported ? (Intent) result.result : UrlRouter.isPreClassUrl(url) ? new PreLiveCacheHybridActivity.PreLiveCacheHybridBuilder(context).setUrl(url).setCocosFrameworkDownComplete(PreClassDownLoadManager.getInstance().frameworkDownloadComplete).build() : new LiveCacheHybridActivity.IntentBuilder(context).setUrl(url).getIntent();
    }

    @Override // com.baidu.homework.router2.HybridRouteProvider
    public String getPreHybridActivityClassName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54211, new Class[0], String.class);
        // Returns an empty string, not null, when no record class is available; getRecordClass is
        // called a second time to read the name.
        return result.isSupported ? (String) result.result : MvpEntryStrategy.getRecordClass() == null ? "" : MvpEntryStrategy.getRecordClass().getCanonicalName();
    }
}
