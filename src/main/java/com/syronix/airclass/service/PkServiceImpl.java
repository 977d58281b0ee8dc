/*
 * Answers whether the class PK feature is available for a class. checkClassPk returns a redirect's
 * boolean when one is installed and otherwise delegates to the shared H5Manager check.
 */
package com.syronix.airclass.service;

import android.content.Context;

import com.baidu.homework.livecommon.config.LcsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.h5.H5Manager;
import com.dradenor.yike.IPkService;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/service/IPkService")
public class PkServiceImpl implements IPkService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean checkClassPk(LcsModel classInfo){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{classInfo}, this, changeQuickRedirect, false, 22145, new Class[]{LcsModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            // The redirected result is unboxed here, so a redirect must supply a non-null Boolean.
            return (Boolean) result.result;
        }
        return H5Manager.getInstance().isPkAvailable(classInfo);
    }
}
