/*
 * Registered under a route path, this service supplies an activity's common room fields as a map.
 * init does nothing, and the map comes from the activity itself when that activity provides room
 * info.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.activity.live.base.RoomInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.ICommonLibService;

import java.util.HashMap;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/ICommonLibService")
public class CommonLibServiceImpl implements ICommonLibService {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonLibServiceImpl() {
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public HashMap<String, Object> getRoomCommonInfo(Activity activity) {
        // When a Robust patch takes over this method, its result is returned and the code below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15716, new Class[]{Activity.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (activity instanceof RoomInfoProvider) {
            HashMap<String, Object> commonFieldMap = ((RoomInfoProvider) activity).getRoomCommonInfo();
            if (commonFieldMap != null) {
                return commonFieldMap;
            }
        }
        // An activity that is not a provider, or a provider that returns null, gets a new empty
        // map, so this path does not return null.
        return new HashMap<>();
    }
}
