/*
 * Routed handler that opens a tab through IAirclassService.launchTab, passing an int taken from
 * the spreadLivingClassList query parameter, or 0 when that value is unusable.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.common.IJump2LiveClassTabService;
import com.syronix.airclass.services.out.IAirclassService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/jumpLiveClass")
public class JumpLiveClassInHomeServiceImpl implements IJump2LiveClassTabService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 15836, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        String queryParameter = uri.getQueryParameter("spreadLivingClassList");
        // Only a non-empty, all-digit value is parsed, so "2" gives 2, while a missing value, "-1"
        // or "abc" gives 0. A very long digit string such as "99999999999" passes isDigitsOnly,
        // but then parseInt throws NumberFormatException.
        int parseInt = (!TextUtils.isEmpty(queryParameter) && TextUtils.isDigitsOnly(queryParameter)) ? Integer.parseInt(queryParameter) : 0;
        ServiceManager.getInstance().getService(IAirclassService.class).launchTab(activity, parseInt);
    }
}
