/*
 * Routed handler for the index home path that forwards the Activity and URI to IAirclassService
 * through the openUriForResult variant rather than openUri.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.common.IJump2IndexHomeService;
import com.syronix.airclass.services.out.IAirclassService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/index/home")
public class JumpIndexHomePageServiceImpl implements IJump2IndexHomeService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 15835, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is checked or parsed here; the uri, even if null, reaches openUriForResult
        // unchanged.
        ServiceManager.getInstance().getService(IAirclassService.class).openUriForResult(activity, uri);
    }
}
