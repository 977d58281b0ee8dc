package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.usercenter.IModifyProfileService;
import com.syronix.services.provider.ServiceProvider;

import java.util.HashMap;
import java.util.Set;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/live/native/modifyprofileinfo")
public class ModifyProfileService implements IModifyProfileService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity ctx, Uri uri) {
        if (PatchProxy.proxy(new Object[]{ctx, uri}, this, changeQuickRedirect, false, 15838, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        // With no query parameters the map stays empty, and the route still opens.
        if (queryParameterNames != null && !queryParameterNames.isEmpty()) {
            for (String name : queryParameterNames) {
                String queryParameter = uri.getQueryParameter(name);
                // A null value becomes an empty string, so the map passed to Flutter never holds
                // null; for example, ?a=1 gives {a="1"}.
                if (queryParameter == null) {
                    queryParameter = "";
                }
                hashMap.put(name, queryParameter);
            }
        }
        // Unlike MorSettingService, no switch or Flutter feature check comes first, so the Flutter
        // route is always used.
        ctx.startActivity(ServiceProvider.getService(IFlutterService.class).createRouteIntent(ctx, "flutter://myprofile", hashMap));
    }
}
