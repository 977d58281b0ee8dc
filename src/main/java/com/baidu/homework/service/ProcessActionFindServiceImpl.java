/*
 * ARouter provider that turns an action name into an object by delegating to ActionRegistry.find,
 * after first offering the call to the Robust patch hook.
 */
package com.baidu.homework.service;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.action.ActionRegistry;
import com.syronix.airclass.services.in.mvp.IProcessActionFindService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IProcessActionFindService")
public class ProcessActionFindServiceImpl implements IProcessActionFindService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {
    }

    @Override
    public Object findAction(String actionName) {
        // If a patch supports this method, it supplies the returned object itself; otherwise
        // ActionRegistry decides, including what a null or unknown name yields.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actionName}, this, changeQuickRedirect, false, 15840, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return ActionRegistry.find(actionName);
    }
}
