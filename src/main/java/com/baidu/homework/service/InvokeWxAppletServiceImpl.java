/*
 * Routed handler for the wxapplet path that passes the Activity and URI unchanged to the
 * IAirclassService obtained from ServiceManager, which does the actual opening.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.common.IInvokeWxAppletService;
import com.syronix.airclass.services.out.IAirclassService;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * ARouter registers this class under this path, so a matching URI reaches invokeService.
 */
@Route(path = "/live/native/wxapplet")
public class InvokeWxAppletServiceImpl implements IInvokeWxAppletService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity context, Uri uri) {
        if (PatchProxy.proxy(new Object[]{context, uri}, this, changeQuickRedirect, false, 15833, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole URI, query included, is forwarded as it is; this class reads no parameters
        // from it.
        ServiceManager.getInstance().getService(IAirclassService.class).openUri(context, uri);
    }
}
